package stubserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The main screens' start-up calls: push token, store detail, version check and the unread flags.
 * The latest app version is kept here ({@link #publish} raises it), and so are the counts the
 * main screens poll: unread messages / evaluations (get_read_status) and orders waiting for
 * acceptance (read by OrderRoutes' prepare_order); the push and order routes feed them.
 */
public class MainRoutes {
    /** sellerid -> last push token sent with set_devtoken_v2 */
    static final Map<String, String> pushTokens = new HashMap<>();
    /** store id -> unread message-centre messages / unread evaluations */
    static final Map<String, Integer> unreadMsgs = new HashMap<>();
    static final Map<String, Integer> unreadDiscuss = new HashMap<>();
    /** store id -> orders waiting for acceptance (fed and read by OrderRoutes) */
    static final Map<String, Integer> pending = new HashMap<>();
    static String latestVersion;
    static String latestDescription;
    static String latestUrl;

    public static void register(ShopServer s) {
        s.route("seller/Main/set_devtoken_v2", r -> {
            Seller seller = r.seller();
            synchronized (pushTokens) {
                pushTokens.put(seller.sellerid, r.str("pushtoken"));
            }
            return Reply.ok(null);
        });
        s.route("seller/main/store_detail", r -> Reply.ok(r.store()));
        s.route("seller/User/update", r -> {
            Seller seller = r.seller();
            JsonObject v = new JsonObject();
            String current = r.str("version");
            synchronized (MainRoutes.class) {
                boolean newer = latestVersion != null && compare(latestVersion, current) > 0;
                v.addProperty("hasNewVersion", newer ? 1 : 0);
                v.addProperty("version", latestVersion != null ? latestVersion : current);
                v.addProperty("description", newer ? latestDescription : "");
                v.addProperty("url", newer ? latestUrl : "");
            }
            String ws = ShopServer.get().websocketUrl;
            v.addProperty("app_websocket", ws != null ? ws : seller.app_websocket);
            return Reply.ok(v);
        });
        s.route("seller/main/get_read_status", r -> {
            Store st = r.store();
            JsonObject d = new JsonObject();
            d.addProperty("msg_status", count(unreadMsgs, st.id) > 0 ? 1 : 0);
            d.addProperty("discuss_status", count(unreadDiscuss, st.id) > 0 ? 1 : 0);
            return Reply.ok(d);
        });
    }

    /** Publishes a new app version (null: none); its APK is served by this server at the returned url. */
    public static synchronized String publish(String version, String description, byte[] apk) {
        latestVersion = version;
        latestDescription = description;
        latestUrl = version == null ? null : ShopServer.get().saveFile("GarremexGo_" + version + ".apk",
                apk != null ? apk : "apk".getBytes(StandardCharsets.UTF_8));
        return latestUrl;
    }

    /** The last push token the seller sent, or null. */
    public static String pushToken(String sellerid) {
        synchronized (pushTokens) {
            return pushTokens.get(sellerid);
        }
    }

    /** Changes a store's count of unread messages (msg) or evaluations (discuss) by delta. */
    public static void addUnread(String storeId, boolean discuss, int delta) {
        add(discuss ? unreadDiscuss : unreadMsgs, storeId, delta);
    }

    /** Changes a store's count of orders waiting for acceptance by delta. */
    public static void addPending(String storeId, int delta) {
        add(pending, storeId, delta);
    }

    private static void add(Map<String, Integer> m, String storeId, int delta) {
        synchronized (m) {
            m.put(storeId, Math.max(0, count(m, storeId) + delta));
        }
    }

    private static int count(Map<String, Integer> m, String storeId) {
        synchronized (m) {
            Integer n = m.get(storeId);
            return n == null ? 0 : n;
        }
    }

    /** Compares dotted version names numerically ("1.10.0" > "1.9.2"); a null b is older. */
    static int compare(String a, String b) {
        if (b == null) return 1;
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? num(x[i]) : 0, q = i < y.length ? num(y[i]) : 0;
            if (p != q) return p < q ? -1 : 1;
        }
        return 0;
    }

    private static int num(String s) {
        String d = s.replaceAll("\\D.*", "");
        return d.isEmpty() ? 0 : Integer.parseInt(d);
    }
}
