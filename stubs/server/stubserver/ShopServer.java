package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The stand-in shop server (127.0.0.1 only). Paths are matched after "public/take.php/" (case
 * does not matter); requests are decoded by {@link Req}, replies are the envelope
 * {"code","msg","data"}, encrypted as {"salt","json"} when the request was. Uploaded files are
 * served at files/N/name. Mail and SMS codes go to the log as "mail to ACCOUNT: code NNNNNN"
 * (or "sms to PHONE: ..."), read back with {@link #lastCode(String)}.
 * Start: java -cp TEST_CLASSPATH stubserver.ShopServer [port]
 */
public class ShopServer {
    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static ShopServer running;

    private final HttpServer http;
    private final Db db = new Db();
    private final Map<String, Route> routes = new HashMap<>();
    private final List<String> log = new ArrayList<>();
    private final List<byte[]> fileData = new ArrayList<>();
    private final List<String> fileNames = new ArrayList<>();
    /** sent as app_websocket in the login reply when set (push area) */
    public String websocketUrl;
    private final AtomicInteger busy = new AtomicInteger();
    private volatile long lastDone;

    private ShopServer(int port) throws Exception {
        AccountRoutes.register(this);
        MainRoutes.register(this);
        GoodsRoutes.register(this);
        OrderRoutes.register(this);
        PushRoutes.register(this);
        StoreRoutes.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serveCounted);
        http.setExecutor(Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "shop-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    /** Starts the server once per JVM on a free port; returns the running one. */
    public static synchronized ShopServer start() {
        return start(0);
    }

    public static synchronized ShopServer start(int port) {
        if (running == null) {
            try {
                running = new ShopServer(port);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return running;
    }

    public static ShopServer get() {
        return start();
    }

    public static Db db() {
        return get().db;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public synchronized void route(String path, Route r) {
        routes.put(path.toLowerCase(), r);
    }

    public static void log(String line) {
        synchronized (get().log) {
            get().log.add(line);
        }
        System.out.println("[shop-server] " + line);
    }

    /** The last code the log shows as sent to this e-mail address or phone, or null. */
    public static String lastCode(String to) {
        Pattern p = Pattern.compile("^(mail|sms) to " + Pattern.quote(to) + ": code (\\d+)");
        synchronized (get().log) {
            for (int i = get().log.size() - 1; i >= 0; i--) {
                Matcher m = p.matcher(get().log.get(i));
                if (m.find()) return m.group(2);
            }
        }
        return null;
    }

    /** Keeps a file and returns the URL it is served at. */
    public synchronized String saveFile(String name, byte[] data) {
        fileData.add(data);
        fileNames.add(name == null ? "file" : name.replaceAll("[^A-Za-z0-9._-]", "_"));
        int n = fileData.size() - 1;
        return baseUrl() + "files/" + n + "/" + fileNames.get(n);
    }

    /** True when no request is in flight and the last one ended at least ms ago. */
    public boolean quietFor(long ms) {
        return busy.get() == 0 && System.currentTimeMillis() - lastDone >= ms;
    }

    private void serveCounted(HttpExchange ex) {
        busy.incrementAndGet();
        try {
            serve(ex);
        } finally {
            lastDone = System.currentTimeMillis();
            busy.decrementAndGet();
        }
    }

    private void serve(HttpExchange ex) {
        try {
            // the raw text: URI would read "//public/..." (the storeInfo address) as a host
            String uri = ex.getRequestURI().toString();
            int q = uri.indexOf('?');
            String path = (q < 0 ? uri : uri.substring(0, q)).replaceAll("^/+", "");
            byte[] body = readAll(ex.getRequestBody());
            Reply reply;
            if (path.startsWith("files/")) {
                String n = path.split("/")[1];
                if (!n.matches("\\d+") || Integer.parseInt(n) >= fileData.size()) {
                    send(ex, 404, "text/plain", ("no file " + path).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                reply = Reply.raw(fileData.get(Integer.parseInt(n)), "application/octet-stream");
            } else {
                int at = path.indexOf("public/take.php/");
                String key = at < 0 ? path : path.substring(at + 16);
                Route r = routes.get(key.replaceAll("/+", "/").toLowerCase());
                if (r == null) {
                    log("no route: " + ex.getRequestMethod() + " " + path);
                    send(ex, 404, "text/plain", ("no route " + path).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                Req req = new Req(this, key, q < 0 ? null : uri.substring(q + 1),
                        ex.getRequestHeaders().getFirst("Content-Type"), body);
                try {
                    reply = r.handle(req);
                } catch (Reply.Fail f) {
                    reply = f.reply;
                }
                log(ex.getRequestMethod() + " " + key + " " + req.json + " -> "
                        + (reply.raw != null ? reply.type : reply.envelope()));
                if (reply.raw == null && req.json.has("salt")) {
                    String salt = randomSalt();
                    JsonObject enc = new JsonObject();
                    enc.addProperty("salt", salt);
                    enc.addProperty("json", encrypt(reply.envelope(), password(salt)));
                    reply = Reply.raw(GSON.toJson(enc).getBytes(StandardCharsets.UTF_8), "application/json");
                }
            }
            if (reply.raw != null) {
                send(ex, 200, reply.type, reply.raw);
            } else {
                send(ex, 200, "application/json", reply.envelope().getBytes(StandardCharsets.UTF_8));
            }
        } catch (Throwable t) {
            t.printStackTrace();
            log("error: " + t);
            try {
                send(ex, 200, "application/json", Reply.code(500, String.valueOf(t), null).envelope().getBytes(StandardCharsets.UTF_8));
            } catch (Exception ignored) {
            }
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] b) throws Exception {
        ex.getResponseHeaders().set("Content-Type", type + (type.startsWith("text") || type.endsWith("json") ? "; charset=utf-8" : ""));
        ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }

    private static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    static String randomSalt() {
        String letters = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        SecureRandom r = new SecureRandom();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 10; i++) sb.append(letters.charAt(r.nextInt(letters.length())));
        return sb.toString();
    }

    // The app's utils.md5.ChatSecure scheme: password = hex MD5 of the salt; AES/CBC/PKCS5 with
    // key = MD5(password) and iv = MD5(key); Base64 text.
    public static String password(String salt) {
        StringBuilder sb = new StringBuilder();
        for (byte b : md5(salt.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    public static String encrypt(String plain, String password) {
        try {
            return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE, password).doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String decrypt(String text, String password) {
        try {
            return new String(cipher(Cipher.DECRYPT_MODE, password).doFinal(Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Cipher cipher(int mode, String password) throws Exception {
        byte[] key = md5(password.getBytes(StandardCharsets.UTF_8));
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(md5(key)));
        return c;
    }

    private static byte[] md5(byte[] b) {
        try {
            return MessageDigest.getInstance("MD5").digest(b);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) {
        ShopServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Shop stand-in server at " + s.baseUrl() + " (run the app with -Dshop.server=" + s.baseUrl() + ")");
        System.out.println("Network printer stand-in at " + PrinterStub.start().host() + ":" + PrinterStub.PORT);
    }
}
