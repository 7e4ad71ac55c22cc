package stubserver;

/** A seller account; its fields are sent as the app's UserEntity. */
public class Seller {
    public String sellerid;
    /** the same as sellerid */
    public String id;
    public String account;
    public transient String password;
    public String token;
    public String app_websocket;
    /** null until the restaurant is created */
    public Store storeEntity;

    public Store store() {
        return storeEntity;
    }
}
