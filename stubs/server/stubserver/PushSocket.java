package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * The push websocket (127.0.0.1, JSON text frames), as the app's pushmsg.SocketManage speaks it:
 * {"type":"login","uid":sellerid,"device":..} is answered {"type":"logined"}; a login of the same
 * uid from another device sends {"type":"morelogin"} to the older connection; {"type":"echo",..}
 * is echoed. The server side pushes with {@link #notifyStore}, {@link #pushOrders} and {@link #appPush}.
 */
public class PushSocket extends WebSocketServer {
    /** logged-in connections -> their sellerid and device */
    private final Map<WebSocket, String[]> logins = new LinkedHashMap<>();
    private final CountDownLatch started = new CountDownLatch(1);

    PushSocket() {
        super(new InetSocketAddress("127.0.0.1", 0));
        setReuseAddr(true);
    }

    /** Starts the socket and returns its ws:// address. */
    String startAndWait() throws InterruptedException {
        start();
        started.await();
        return "ws://127.0.0.1:" + getPort() + "/";
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        ShopServer.log("ws <- " + message);
        JsonObject m = JsonParser.parseString(message).getAsJsonObject();
        String type = m.has("type") ? m.get("type").getAsString() : "";
        if ("login".equals(type)) {
            String uid = m.get("uid").getAsString();
            String device = m.has("device") ? m.get("device").getAsString() : "";
            List<WebSocket> elsewhere = new ArrayList<>();
            synchronized (logins) {
                for (Map.Entry<WebSocket, String[]> e : logins.entrySet()) {
                    if (e.getKey() != conn && e.getValue()[0].equals(uid) && !e.getValue()[1].equals(device)) elsewhere.add(e.getKey());
                }
                for (WebSocket old : elsewhere) logins.remove(old);
                logins.put(conn, new String[]{uid, device});
            }
            for (WebSocket old : elsewhere) send(old, type("morelogin"));
            send(conn, type("logined"));
        } else if ("echo".equals(type)) {
            send(conn, m);
        }
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        synchronized (logins) {
            logins.remove(conn);
        }
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        ShopServer.log("ws error: " + ex);
    }

    private static JsonObject type(String type) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        return o;
    }

    private static void send(WebSocket conn, JsonObject msg) {
        ShopServer.log("ws -> " + msg);
        if (conn.isOpen()) conn.send(msg.toString());
    }

    /** Whether a connection is logged in for this seller. */
    public static boolean isOnline(String sellerid) {
        PushSocket ps = PushRoutes.socket;
        synchronized (ps.logins) {
            for (String[] l : ps.logins.values()) if (l[0].equals(sellerid)) return true;
        }
        return false;
    }

    /** Sends the message to every connection logged in for the store's seller. */
    public static void notifyStore(String storeId, JsonObject msg) {
        Store st = ShopServer.db().stores.get(storeId);
        if (st == null) return;
        PushSocket ps = PushRoutes.socket;
        List<WebSocket> to = new ArrayList<>();
        synchronized (ps.logins) {
            for (Map.Entry<WebSocket, String[]> e : ps.logins.entrySet()) {
                if (e.getValue()[0].equals(st.sellerid)) to.add(e.getKey());
            }
        }
        for (WebSocket c : to) send(c, msg);
    }

    /** New-order push: how many of the store's orders wait for acceptance. */
    public static void pushOrders(String storeId, int waiting) {
        JsonObject m = type("push");
        m.addProperty("order_nums", waiting);
        notifyStore(storeId, m);
    }

    /** A message to the store (Chinese and English text); it counts as unread until read_msg names it. */
    public static String appPush(String storeId, String msg, String emsg) {
        String id = PushRoutes.newMessage(storeId);
        JsonObject m = type("appPush");
        m.addProperty("msg", msg);
        m.addProperty("emsg", emsg);
        m.addProperty("messageid", id);
        notifyStore(storeId, m);
        return id;
    }
}
