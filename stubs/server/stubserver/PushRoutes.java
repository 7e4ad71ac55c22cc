package stubserver;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Push: starts {@link PushSocket} (its address goes out as app_websocket), passes the customers'
 * order events on to the store's connection (a new order as "push" with the number of orders
 * waiting for acceptance; "applyRefund", "cancelOrder", "discuss" as they are), and marks pushed
 * messages read (seller/main/read_msg, field ids: comma-joined message ids).
 */
public class PushRoutes {
    static PushSocket socket;
    /** unread pushed message id -> its store id */
    static final Map<String, String> unread = new HashMap<>();
    private static int nextId = 1;

    public static void register(ShopServer s) throws Exception {
        socket = new PushSocket();
        s.websocketUrl = socket.startAndWait();
        OrderRoutes.LISTENERS.add((storeId, type, sno) -> {
            if ("push".equals(type)) {
                PushSocket.pushOrders(storeId, OrderRoutes.pendingCount(storeId));
            } else {
                JsonObject m = new JsonObject();
                m.addProperty("type", type);
                PushSocket.notifyStore(storeId, m);
            }
        });
        s.route("seller/main/read_msg", r -> {
            String storeId = r.store().id;
            for (String id : String.valueOf(r.str("ids")).split(",")) {
                synchronized (unread) {
                    if (storeId.equals(unread.get(id.trim()))) {
                        unread.remove(id.trim());
                        MainRoutes.addUnread(storeId, false, -1);
                    }
                }
            }
            return Reply.ok(null);
        });
    }

    static String newMessage(String storeId) {
        synchronized (unread) {
            String id = String.valueOf(nextId++);
            unread.put(id, storeId);
            MainRoutes.addUnread(storeId, false, 1);
            return id;
        }
    }

    /** Whether the pushed message is still unread. */
    public static boolean isUnread(String messageId) {
        synchronized (unread) {
            return unread.containsKey(messageId);
        }
    }
}
