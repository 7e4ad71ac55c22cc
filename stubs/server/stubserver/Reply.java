package stubserver;

import com.google.gson.JsonObject;

/** A reply: the envelope {"code","msg","data"}, or a raw body (web pages, uploaded files). */
public class Reply {
    final int code;
    final String msg;
    final Object data;
    byte[] raw;
    String type;

    private Reply(int code, String msg, Object data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public static Reply ok(Object data) {
        return new Reply(200, "ok", data);
    }

    public static Reply code(int code, String msg, Object data) {
        return new Reply(code, msg, data);
    }

    /** A raw body with its content type, sent as is. */
    public static Reply raw(byte[] body, String type) {
        Reply r = new Reply(200, null, null);
        r.raw = body;
        r.type = type;
        return r;
    }

    /** Thrown by a route (or Req.seller()) to answer with this code at once. */
    public static Fail fail(int code, String msg) {
        return new Fail(code(code, msg, null));
    }

    public static class Fail extends RuntimeException {
        public final Reply reply;

        Fail(Reply reply) {
            super(reply.msg);
            this.reply = reply;
        }
    }

    String envelope() {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", ShopServer.GSON.toJsonTree(data));
        return ShopServer.GSON.toJson(o);
    }
}
