package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/** Sellers and stores, in memory. */
public class Db {
    /**
     * Sellers, stores and tokens are kept only in memory here, so they are lost when the process
     * stops.
     */
    public final Map<String, Seller> sellers = new LinkedHashMap<>();
    public final Map<String, Store> stores = new LinkedHashMap<>();
    private int nextId = 1000;

    public synchronized Seller byAccount(String account) {
        for (Seller s : sellers.values()) {
            if (s.account.equalsIgnoreCase(account)) return s;
        }
        return null;
    }

    public synchronized Seller addSeller(String account, String password) {
        Seller s = new Seller();
        s.sellerid = String.valueOf(nextId++);
        s.id = s.sellerid;
        s.account = account;
        s.password = password;
        sellers.put(s.sellerid, s);
        return s;
    }

    public synchronized Store addStore(Seller seller) {
        Store st = new Store();
        st.id = String.valueOf(nextId++);
        st.sellerid = seller.sellerid;
        stores.put(st.id, st);
        seller.storeEntity = st;
        return st;
    }

    /** A new token; the seller's older token stops working (logged in elsewhere). */
    public synchronized String newToken(Seller s) {
        s.token = UUID.randomUUID().toString().replace("-", "");
        return s.token;
    }
}
