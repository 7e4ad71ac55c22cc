package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Store settings: opening hours, store info (editStoreInfo_V2 answers with the whole seller),
 * logo and photo uploads, tables, the store phone with its SMS code, payment settings (the
 * values are kept as the app sends them: encrypted), the message centre and the currencies.
 * A store's tables start as "1".."tableNum"; afterwards tableNum follows the table list. Messages
 * come from the customers' order events and from the stock check after each new order.
 */
public class StoreRoutes {
    static final int MSG_PAGE = 10;
    static final int LOW_STOCK = 5;

    public static class Table {
        public long id;
        public String name;
    }

    /** Sent as the app's MsgBean. */
    public static class Msg {
        public String id;
        public int status;
        public String type;
        public String sno;
        public String content;
        public String econtent;
        public long addtime;
    }

    public static class Currency {
        public String alias, tag, desc;

        Currency(String alias, String tag, String desc) {
            this.alias = alias;
            this.tag = tag;
            this.desc = desc;
        }
    }

    static final List<Currency> CURRENCIES = new ArrayList<>();
    static {
        CURRENCIES.add(new Currency("USD", "$", "US Dollar (USD)"));
        CURRENCIES.add(new Currency("CAD", "C$", "Canadian Dollar (CAD)"));
        CURRENCIES.add(new Currency("GBP", "£", "British Pound (GBP)"));
        CURRENCIES.add(new Currency("EUR", "€", "Euro (EUR)"));
        CURRENCIES.add(new Currency("CNY", "¥", "Chinese Yuan (CNY)"));
    }

    /** time zone by area name (deepest known level wins) */
    static final Map<String, String> ZONES = new HashMap<>();
    static {
        ZONES.put("United States", "America/New_York");
        ZONES.put("California", "America/Los_Angeles");
        ZONES.put("New York", "America/New_York");
        ZONES.put("Canada", "America/Toronto");
        ZONES.put("Ontario", "America/Toronto");
        ZONES.put("British Columbia", "America/Vancouver");
        ZONES.put("United Kingdom", "Europe/London");
    }

    /** store id -> tables */
    static final Map<String, List<Table>> tables = new HashMap<>();
    /** store id -> messages, newest last */
    static final Map<String, List<Msg>> msgs = new HashMap<>();
    /** store id -> goods ids already reported as low on stock */
    static final Map<String, Set<String>> stockAlerts = new HashMap<>();
    /** store id -> payment method -> saved (encrypted) values */
    static final Map<String, Map<Integer, JsonObject>> payConfigs = new HashMap<>();
    /** mobile (zone + number) -> last SMS code */
    static final Map<String, String> smsCodes = new HashMap<>();
    static long nextTableId = 1;

    public static void register(ShopServer s) {
        s.route("seller/Main/setStoreDate", r -> {
            Store st = r.store();
            if (isEmpty(st.country)) return Reply.code(202, "Please set the store's area before its opening hours", null);
            JsonObject day = JsonParser.parseString(r.str("date")).getAsJsonArray().get(0).getAsJsonObject();
            String start = day.get("start_date").getAsString(), end = day.get("end_date").getAsString();
            if (!start.matches("\\d\\d:\\d\\d") || !end.matches("\\d\\d:\\d\\d")) return fail("Please choose the opening hours");
            st.start_date = start;
            st.end_date = end;
            JsonObject t = new JsonObject();
            t.addProperty("start_date", start);
            t.addProperty("end_date", end);
            JsonArray list = new JsonArray();
            list.add(t);
            return Reply.ok(list);
        });
        s.route("seller/user/editStoreInfo_V2", StoreRoutes::editStoreInfo);
        s.route("seller/user/uploadImg", r -> {
            r.seller();
            String url = r.upload("img");
            if (url == null) return fail("Please choose a picture");
            JsonObject o = new JsonObject();
            o.addProperty("url", url);
            return Reply.ok(o);
        });
        s.route("seller/user/manyImgs", r -> {
            r.seller();
            List<String> urls = new ArrayList<>();
            for (int i = 0; r.files.containsKey("imgs[" + i + "]"); i++) urls.add(r.upload("imgs[" + i + "]"));
            if (urls.isEmpty()) return fail("Please choose a picture");
            return Reply.ok(urls);
        });
        s.route("seller/main/get_table_list", r -> Reply.ok(tablesOf(r.store())));
        s.route("seller/main/update_table_name", r -> {
            Store st = r.store();
            JsonArray list = JsonParser.parseString(r.str("tablename")).getAsJsonArray();
            synchronized (tables) {
                List<Table> own = tablesOf(st);
                for (JsonElement e : list) {
                    JsonObject o = e.getAsJsonObject();
                    String name = o.has("name") && !o.get("name").isJsonNull() ? o.get("name").getAsString().trim() : "";
                    String id = o.has("id") ? o.get("id").getAsString() : "";
                    if (id.isEmpty()) {
                        if (name.isEmpty()) return fail("Please enter a table name");
                        Table t = new Table();
                        t.id = nextTableId++;
                        t.name = name;
                        own.add(t);
                    } else {
                        // ids the store does not have (the app's "add" cell is -1) are passed over
                        for (Table t : own) {
                            if (String.valueOf(t.id).equals(id) && !name.isEmpty()) t.name = name;
                        }
                    }
                }
                st.tableNum = String.valueOf(own.size());
            }
            return Reply.code(200, "Saved", null);
        });
        s.route("seller/main/del_tables", r -> {
            Store st = r.store();
            Set<String> ids = new HashSet<>();
            for (String id : String.valueOf(r.str("tables")).split(",")) ids.add(id.trim());
            synchronized (tables) {
                List<Table> own = tablesOf(st);
                if (!own.removeIf(t -> ids.contains(String.valueOf(t.id)))) return fail("No such table");
                st.tableNum = String.valueOf(own.size());
            }
            return Reply.code(200, "Deleted", null);
        });
        s.route("seller/main/send_qrcode", r -> {
            Seller seller = r.seller();
            int n = tablesOf(r.store()).size();
            // The mail is only written to the server log, and no message leaves the server, yet
            // the reply still tells the app the QR codes were sent to the seller's account.
            ShopServer.log("mail to " + seller.account + ": " + n + " table QR codes");
            return Reply.code(200, "The QR codes were sent to " + seller.account, null);
        });
        s.route("buyer/user/get_sms", r -> {
            String mobile = r.str("mobile");
            if (isEmpty(mobile) || !mobile.matches("\\+?\\d{5,20}")) return fail("Please enter a correct phone number");
            String code = String.format("%06d", new SecureRandom().nextInt(1000000));
            synchronized (smsCodes) {
                smsCodes.put(mobile, code);
            }
            // The code is only written to the server log, and no SMS goes out, yet the reply tells
            // the app it was sent. checkPhone accepts this logged code, looked up under the phone
            // number with its dashes removed.
            ShopServer.log("sms to " + mobile + ": code " + code);
            return Reply.code(200, "The code was sent", null);
        });
        s.route("seller/main/checkPhone", r -> {
            Store st = r.store();
            String phone = String.valueOf(r.str("phone"));
            String sent;
            synchronized (smsCodes) {
                sent = smsCodes.get(phone.replace("-", ""));
            }
            if (sent == null || !sent.equals(r.str("code"))) return fail("Wrong verification code");
            synchronized (smsCodes) {
                smsCodes.remove(phone.replace("-", ""));
            }
            st.phone = phone;
            return Reply.code(200, "Saved", null);
        });
        s.route("payment/payconfig/show_v1", r -> {
            Store st = r.store();
            int method = r.num("method");
            JsonObject data = new JsonObject();
            synchronized (payConfigs) {
                JsonObject saved = payConfigs.computeIfAbsent(st.id, k -> new HashMap<>()).get(method);
                if (saved != null) data.add(method == 1 ? "stripe_config" : "auth_config", saved.deepCopy());
            }
            return Reply.ok(data);
        });
        s.route("payment/payconfig/save_v1", r -> {
            Store st = r.store();
            int method = r.num("method");
            if (method < 1 || method > 4) return fail("Unknown payment method");
            String[][] keys = method == 4
                    ? new String[][]{{"mid", "mid"}, {"userID", "userID"}, {"password", "password"}, {"developerID", "developerID"}, {"deviceID", "deviceID"}}
                    : new String[][]{{"public_api_key", "PUBLISH_API_KEY"}, {"api_key", "API_KEY"}, {"sign_key", "SIGNKEY"}};
            JsonObject saved = new JsonObject();
            for (String[] k : keys) {
                if (isEmpty(r.str(k[0]))) return fail("Please fill in every field");
                saved.addProperty(k[1], r.str(k[0]));
            }
            synchronized (payConfigs) {
                payConfigs.computeIfAbsent(st.id, k -> new HashMap<>()).put(method, saved);
            }
            return Reply.code(200, "Saved", null);
        });
        s.route("seller/main/get_msg_list", r -> {
            Store st = r.store();
            int p = Math.max(1, r.num("p"));
            List<Msg> all = new ArrayList<>();
            synchronized (msgs) {
                List<Msg> own = msgs.getOrDefault(st.id, new ArrayList<>());
                for (int i = own.size() - 1; i >= 0; i--) all.add(own.get(i));
            }
            List<Msg> list = new ArrayList<>();
            for (int i = (p - 1) * MSG_PAGE; i < Math.min(all.size(), p * MSG_PAGE); i++) {
                Msg m = all.get(i);
                m.status = PushRoutes.isUnread(m.id) ? 1 : 2;
                list.add(m);
            }
            Map<String, Object> page = new LinkedHashMap<>();
            page.put("page", p);
            page.put("more", p * MSG_PAGE < all.size() ? 1 : 0);
            page.put("total", all.size());
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", list);
            data.put("page", page);
            return Reply.ok(data);
        });
        s.route("seller/user/currencyList", r -> {
            r.seller();
            return Reply.ok(CURRENCIES);
        });
        OrderRoutes.LISTENERS.add((storeId, type, sno) -> {
            if ("push".equals(type)) {
                addMsg(storeId, "push", sno, "您有新订单", "You have a new order");
                checkStock(storeId);
            } else if ("applyRefund".equals(type)) {
                addMsg(storeId, type, sno, "顾客申请退款", "The customer asks for a refund");
            } else if ("cancelOrder".equals(type)) {
                addMsg(storeId, type, sno, "顾客申请取消订单", "The customer asks to cancel the order");
            } else if ("discuss".equals(type)) {
                addMsg(storeId, type, sno, "顾客发表了评价", "A customer wrote an evaluation");
            }
        });
    }

    static Reply editStoreInfo(Req r) {
        Seller seller = r.seller();
        Store st = r.store();
        String name = r.str("name");
        if (name != null && (name.trim().length() < 2 || name.trim().length() > 20)) return fail("The store name must be 2 to 20 characters");
        String tax = r.str("tax");
        if (tax != null) {
            double t;
            try {
                t = Double.parseDouble(tax);
            } catch (NumberFormatException e) {
                return fail("Please enter the sales tax rate");
            }
            if (t < 0 || t >= 100) return fail("The sales tax must be less than 100%");
        }
        String tableNum = r.str("tableNum");
        if (tableNum != null && (!tableNum.matches("\\d+") || Integer.parseInt(tableNum) > 10000)) return fail("At most 10000 tables");
        String alias = r.str("pay_alias");
        if (alias != null && currency(alias) == null) return fail("Unknown currency");

        if (name != null) st.name = name.trim();
        if (tax != null) st.tax = tax;
        if (r.str("logo") != null) st.logo = r.str("logo");
        if (r.str("intro") != null) st.intro = r.str("intro");
        if (r.str("content") != null) st.content = r.str("content");
        if (r.str("address") != null) st.address = r.str("address");
        if (r.str("country") != null) {
            st.country = r.str("country");
            st.province = String.valueOf(r.str("province"));
            st.city = String.valueOf(r.str("city"));
            st.county = String.valueOf(r.str("county"));
            for (String area : new String[]{st.country, st.province, st.city}) {
                if (ZONES.containsKey(area)) st.znoe = ZONES.get(area);
            }
        }
        if (r.str("img") != null) {
            st.img = r.str("img");
            st.imgs = new ArrayList<>();
            for (String u : st.img.split(",")) if (!u.isEmpty()) st.imgs.add(u);
        }
        if (alias != null) {
            st.payAlias = alias;
            st.payTag = currency(alias).tag;
        }
        if (tableNum != null) setTableCount(st, Integer.parseInt(tableNum));
        return Reply.code(200, "Saved", seller);
    }

    /** The store's tables; the first call makes "1".."tableNum". */
    public static List<Table> tablesOf(Store st) {
        synchronized (tables) {
            List<Table> own = tables.get(st.id);
            if (own == null) {
                own = new ArrayList<>();
                tables.put(st.id, own);
                int n = st.tableNum == null || !st.tableNum.matches("\\d+") ? 0 : Integer.parseInt(st.tableNum);
                for (int i = 1; i <= n; i++) own.add(newTable(String.valueOf(i)));
            }
            return own;
        }
    }

    /** A new table count: numbered tables are added at the end, or the last ones removed. */
    static void setTableCount(Store st, int n) {
        synchronized (tables) {
            List<Table> own = tablesOf(st);
            while (own.size() > n) own.remove(own.size() - 1);
            while (own.size() < n) own.add(newTable(String.valueOf(own.size() + 1)));
            st.tableNum = String.valueOf(n);
        }
    }

    private static Table newTable(String name) {
        Table t = new Table();
        t.id = nextTableId++;
        t.name = name;
        return t;
    }

    /** A message to the store; it is unread until read_msg (PushRoutes) names its id. */
    public static Msg addMsg(String storeId, String type, String sno, String content, String econtent) {
        Msg m = new Msg();
        m.id = PushRoutes.newMessage(storeId);
        m.status = 1;
        m.type = type;
        m.sno = sno;
        m.content = content;
        m.econtent = econtent;
        m.addtime = System.currentTimeMillis() / 1000;
        synchronized (msgs) {
            msgs.computeIfAbsent(storeId, k -> new ArrayList<>()).add(m);
        }
        return m;
    }

    /** The store's messages, oldest first. */
    public static List<Msg> messages(String storeId) {
        synchronized (msgs) {
            return new ArrayList<>(msgs.getOrDefault(storeId, new ArrayList<>()));
        }
    }

    /** After an order: each goods item whose stock fell to LOW_STOCK or below is reported once. */
    static void checkStock(String storeId) {
        List<String> low = new ArrayList<>();
        synchronized (GoodsRoutes.class) {
            for (GoodsRoutes.Goods g : GoodsRoutes.shop(storeId).goods) {
                if (g.inventory <= LOW_STOCK) low.add(g.productid + "\n" + g.name);
            }
        }
        for (String g : low) {
            String[] idName = g.split("\n", 2);
            synchronized (stockAlerts) {
                if (!stockAlerts.computeIfAbsent(storeId, k -> new HashSet<>()).add(idName[0])) continue;
            }
            addMsg(storeId, "underStock", idName[0], idName[1] + " 库存不足", idName[1] + " is low on stock");
        }
    }

    /** The payment values the store saved for a method, as sent (encrypted), or null. */
    public static JsonObject payConfig(String storeId, int method) {
        synchronized (payConfigs) {
            Map<Integer, JsonObject> m = payConfigs.get(storeId);
            return m == null ? null : m.get(method);
        }
    }

    static Currency currency(String alias) {
        for (Currency c : CURRENCIES) if (c.alias.equals(alias)) return c;
        return null;
    }

    static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    static Reply fail(String msg) {
        return Reply.code(0, msg, null);
    }
}
