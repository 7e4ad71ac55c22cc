package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A decoded request: the app's form (or multipart) fields sv, salt, json with json decrypted
 * (ShopServer.decrypt), plus every other form field and GET query parameter, all in {@link #json}.
 */
public class Req {
    public final String path;
    public final JsonObject json = new JsonObject();
    /** multipart parts that carry a filename: part name -> bytes */
    public final Map<String, byte[]> files = new LinkedHashMap<>();
    final Map<String, String> fileNames = new LinkedHashMap<>();
    final ShopServer server;

    Req(ShopServer server, String path, String query, String contentType, byte[] body) {
        this.server = server;
        this.path = path;
        Map<String, String> form = new LinkedHashMap<>();
        parseQuery(query, form);
        if (contentType != null && contentType.startsWith("multipart/")) {
            parseMultipart(contentType, body, form);
        } else if (body.length > 0) {
            parseQuery(new String(body, StandardCharsets.UTF_8), form);
        }
        String enc = form.get("json");
        if (enc != null && form.containsKey("salt")) {
            String plain = ShopServer.decrypt(enc, ShopServer.password(form.get("salt")));
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(plain).getAsJsonObject().entrySet()) {
                json.add(e.getKey(), e.getValue());
            }
        }
        for (Map.Entry<String, String> e : form.entrySet()) {
            if (!json.has(e.getKey())) json.addProperty(e.getKey(), e.getValue());
        }
    }

    /** The field as text, null when absent. */
    public String str(String key) {
        JsonElement e = json.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** The field as an int, 0 when absent or empty. */
    public int num(String key) {
        String s = str(key);
        return s == null || s.trim().isEmpty() ? 0 : (int) Double.parseDouble(s.trim());
    }

    /** The seller named by sellerid + token; any other token answers code -4. */
    public Seller seller() {
        Seller s = ShopServer.db().sellers.get(str("sellerid"));
        if (s == null || s.token == null || !s.token.equals(str("token"))) {
            throw Reply.fail(-4, "Your account has logged in on another device");
        }
        return s;
    }

    /** The logged-in seller's store; code 202 when it has none. */
    public Store store() {
        Store st = seller().store();
        if (st == null) throw Reply.fail(202, "Please create your restaurant first");
        return st;
    }

    /** Stores the uploaded part and returns its URL on this server (null when absent). */
    public String upload(String part) {
        byte[] b = files.get(part);
        return b == null ? null : server.saveFile(fileNames.get(part), b);
    }

    private static void parseQuery(String q, Map<String, String> out) {
        if (q == null || q.isEmpty()) return;
        for (String kv : q.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i);
            String v = i < 0 ? "" : kv.substring(i + 1);
            try {
                out.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private void parseMultipart(String contentType, byte[] body, Map<String, String> form) {
        String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF
            int next = indexOf(body, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            int dataStart = headEnd + 4;
            byte[] data = java.util.Arrays.copyOfRange(body, dataStart, next - 2);
            String name = attr(head, "name");
            String filename = attr(head, "filename");
            if (filename != null) {
                files.put(name, data);
                fileNames.put(name, filename);
            } else {
                form.put(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        String k = " " + key + "=\"";
        int i = head.indexOf(k);
        if (i < 0) k = ";" + key + "=\"";
        i = head.indexOf(k);
        if (i < 0) return null;
        int s = i + k.length();
        return head.substring(s, head.indexOf('"', s));
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
