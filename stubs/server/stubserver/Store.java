package stubserver;

import java.util.ArrayList;
import java.util.List;

/** A seller's restaurant; its fields are sent as the app's StoreEntity. */
public class Store {
    public String id;
    public transient String sellerid;
    public String name = "";
    public String logo = "";
    /** comma-separated image urls, the same as imgs */
    public String img = "";
    public List<String> imgs = new ArrayList<>();
    public String intro = "";
    public String content = "";
    public String address = "";
    public String country = "";
    public String province = "";
    public String city = "";
    public String county = "";
    public String phone = "";
    public String tableNum = "0";
    public String tax = "0";
    public String znoe = "America/New_York";
    public String payAlias = "USD";
    public String payTag = "$";
    public String start_date = "";
    public String end_date = "";
}
