package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Orders and customer evaluations (every endpoint of the app's OrderApi), kept per store.
 * <p>Statuses: 1 unpaid, 2 paid, 6 refund requested, 7 cancel requested, 5 refunded, 8 cancelled,
 * 0 closed. A new order is "pending" until the shop sets a preparation time, rejects it, or
 * dismisses the alert (set_no_prepare_time). A request that names a status other than the order's
 * current one is answered 205 (the order changed meanwhile).
 * <p>Customers: {@link #placeCustomerOrder}, {@link #customerRequest}, {@link #addEvaluation}, or
 * over HTTP (plain form fields, no login): customer/order/place (storeid, goods =
 * [{"productid","num"}] or [{"name","price","num"}], table, phone, email, username, paid 0/1),
 * customer/order/request (sno, type refund|cancel, reason), customer/discuss/add (sno, score,
 * content, imgurl = comma-separated urls). Events go to {@link #LISTENERS}.
 */
public class OrderRoutes {
    static final String O = "seller/order/";
    static final int PAGE_SIZE = 10;
    /** pay_type: paid online when ordering; to pay online later; cash (or card) collected by the shop */
    public static final int PAID_ONLINE = 1, PAY_LATER = 2, CASH = 3;

    /** Told of customer events: type "push" (new order), "applyRefund", "cancelOrder", "discuss". */
    public interface Listener {
        void onEvent(String storeId, String type, String sno);
    }

    public static final List<Listener> LISTENERS = new CopyOnWriteArrayList<>();

    public static class Line {
        public String order_goodsid;
        public String productid = "";
        public String name;
        public String thumb = "";
        /** unit price with the chosen options */
        public double price;
        public int num;
        /** 2 = returned */
        public int status;
        public List<GoodsRoutes.Group> attr = new ArrayList<>();

        public Line(String name, double price, int num) {
            this.name = name;
            this.price = price;
            this.num = num;
        }
    }

    public static class Period {
        public String time;
        public String content;
        public String encontent;
        public String type;
    }

    public static class Order {
        public String sno;
        public String storeId;
        public int status;
        /** the status before the customer's refund or cancel request */
        public int before;
        public boolean accepted;
        public String prepare_time = "";
        public double tip;
        public double taxRate;
        public String pay_tag = "$";
        public int pay_type = CASH;
        public String remark = "";
        public String username = "", address = "", phone = "", email = "", table_num = "";
        public long createtime;
        public double refundSubtotal, refundTax;
        public final List<Line> goods = new ArrayList<>();
        public final List<Period> periods = new ArrayList<>();
        /** a merged order's orders; null for a plain order */
        public List<Order> children;
        /** the merged order this one is part of */
        public Order parent;
        /** a merged order that was split up again */
        public boolean dissolved;

        public boolean merged() {
            return children != null;
        }

        /** a merged order's status follows its orders: unpaid while any is unpaid */
        public int status() {
            if (!merged() || status == 0) return status;
            for (Order c : children) if (c.status == 1) return 1;
            for (Order c : children) if (c.status == 2) return 2;
            return children.isEmpty() ? status : children.get(0).status;
        }

        public double subtotal() {
            double s = 0;
            for (Line l : goods) s += l.price * l.num;
            return round(s);
        }

        public double tax() {
            if (merged()) {
                double t = 0;
                for (Order c : children) t += c.tax();
                return round(t);
            }
            return round(subtotal() * taxRate);
        }

        public double tipSum() {
            if (!merged()) return tip;
            double t = 0;
            for (Order c : children) t += c.tip;
            return round(t);
        }

        /** goods + tax + tip */
        public double total() {
            if (merged()) {
                double t = 0;
                for (Order c : children) t += c.total();
                return round(t);
            }
            return round(subtotal() + tax() + tip);
        }

        /** what is left to pay or keep after returned dishes */
        public double net() {
            if (merged()) {
                double t = 0;
                for (Order c : children) t += c.net();
                return round(t);
            }
            boolean allReturned = !goods.isEmpty();
            for (Line l : goods) allReturned &= l.status == 2;
            return allReturned ? 0 : round(total() - refundSubtotal - refundTax);
        }

        boolean pending() {
            return !accepted && parent == null && !merged() && (status == 1 || status == 2);
        }
    }

    public static class Evaluation {
        public int id;
        public String storeId;
        public String ordersno;
        public String content;
        public List<String> imgurl = new ArrayList<>();
        public int score, taste_score, pack_score;
        public long top_time;
        public long createtime;
        public int is_read;
        public List<Map<String, Object>> reply_list = new ArrayList<>();
    }

    static final Map<String, Order> orders = new LinkedHashMap<>();
    static final List<Evaluation> evaluations = new ArrayList<>();
    /** store id -> pending / unread counts already reported to MainRoutes */
    static final Map<String, Integer> reportedPending = new HashMap<>();
    static final Map<String, Integer> reportedUnread = new HashMap<>();
    private static int nextSno = 1, nextLine = 1, nextEval = 1;

    public static void register(ShopServer s) {
        s.route(O + "getorderlist_v4", r -> list(r.store(), r.num("type"), r.num("p")));
        s.route(O + "orderdetail_v4", r -> detail(r));
        s.route(O + "prepare_order", r -> prepareOrders(r.store(), r.num("p")));
        s.route(O + "confirm_receipt", r -> change(r, r.str("ordernum"), OrderRoutes::confirmReceipt));
        s.route(O + "close", r -> change(r, r.str("sno"), OrderRoutes::close));
        s.route(O + "edit", r -> change(r, r.str("sno"), OrderRoutes::edit));
        s.route(O + "Chargeback", r -> change(r, r.str("ordernum"), OrderRoutes::chargeback));
        s.route(O + "agree_cancel", r -> change(r, r.str("ordernum"), (q, o) -> answer(q, o, 7)));
        s.route(O + "agree_refund", r -> change(r, r.str("ordernum"), (q, o) -> answer(q, o, 6)));
        s.route(O + "seller_cancel", r -> change(r, r.str("ordernum"), OrderRoutes::reject));
        s.route(O + "set_prepare_time", r -> change(r, r.str("ordersno"), OrderRoutes::prepareTime));
        s.route(O + "set_no_prepare_time", OrderRoutes::noPrepareTime);
        s.route(O + "show_merge_v1", r -> change(r, r.str("ordernum"), OrderRoutes::showMerge));
        s.route(O + "merge_order_v1", r -> change(r, r.str("ordernum"), OrderRoutes::merge));
        s.route("seller/Order/createOrder_v1", OrderRoutes::createOrder);
        s.route("seller/discuss/get_list", OrderRoutes::evaluationList);
        s.route("seller/discuss/reply", r -> evaluationChange(r, r.num("replyid"), e -> {
            String content = r.str("content") == null ? "" : r.str("content").trim();
            if (content.isEmpty()) return Reply.code(201, "The reply is empty", null);
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("type", 1);
            reply.put("content", content);
            e.reply_list.add(reply);
            return Reply.ok(reply);
        }));
        s.route("seller/discuss/set_top", r -> evaluationChange(r, r.num("discussid"), e -> {
            e.top_time = e.top_time == 0 ? now() : 0;
            return Reply.ok(null);
        }));
        s.route("seller/discuss/del", r -> evaluationChange(r, r.num("discussid"), e -> {
            evaluations.remove(e);
            return Reply.ok(null);
        }));
        // the link of an order's QR code: the customer's view of the order
        s.route("buyer/orderDetails", r -> {
            synchronized (OrderRoutes.class) {
                Order o = orders.get(r.str("ordersno"));
                return o == null ? Reply.code(201, "No such order", null) : Reply.ok(wrap(o));
            }
        });
        s.route("customer/order/place", OrderRoutes::placeOverHttp);
        s.route("customer/order/request", r -> {
            customerRequest(r.str("sno"), "refund".equals(r.str("type")), r.str("reason"));
            return Reply.ok(null);
        });
        s.route("customer/discuss/add", r -> {
            String imgs = r.str("imgurl");
            int id = addEvaluation(r.str("sno"), r.num("score"), r.str("content"),
                    imgs == null || imgs.isEmpty() ? new String[0] : imgs.split(","));
            return Reply.ok(id);
        });
    }

    // ---- customers -------------------------------------------------------------------------

    public static Line line(String name, double price, int num) {
        return new Line(name, price, num);
    }

    /** A customer's order at a table: pending until the shop accepts it; payType PAID_ONLINE, PAY_LATER or CASH. */
    public static synchronized Order placeCustomerOrder(String storeId, String table, String phone, int payType, Line... lines) {
        Order o = newOrder(storeId, Arrays.asList(lines));
        o.table_num = table == null ? "" : table;
        o.phone = phone == null ? "" : phone;
        o.pay_type = payType;
        o.status = payType == PAID_ONLINE ? 2 : 1;
        period(o, "create", "顾客已下单", "The customer placed the order");
        if (o.status == 2) period(o, "pay", "顾客已在线支付", "The customer paid online");
        syncCounts(storeId);
        fire(storeId, "push", o.sno);
        return o;
    }

    /** A customer asks to refund a paid order (refund) or to cancel an unpaid one. */
    public static synchronized void customerRequest(String sno, boolean refund, String reason) {
        Order o = orders.get(sno);
        if (o == null || o.merged() || o.parent != null) throw Reply.fail(201, "This order cannot be changed");
        if (refund ? o.status != 2 : o.status != 1) throw Reply.fail(201, "This order cannot be changed");
        o.before = o.status;
        o.status = refund ? 6 : 7;
        String why = reason == null ? "" : reason;
        if (refund) period(o, "refund_apply", "顾客申请退款：" + why, "The customer asked for a refund: " + why);
        else period(o, "cancel_apply", "顾客申请取消订单：" + why, "The customer asked to cancel: " + why);
        syncCounts(o.storeId);
        fire(o.storeId, refund ? "applyRefund" : "cancelOrder", sno);
    }

    /** A customer's evaluation of an order (score 1-5); returns its id. */
    public static synchronized int addEvaluation(String sno, int score, String content, String... imgurls) {
        Order o = orders.get(sno);
        if (o == null) throw Reply.fail(201, "No such order");
        Evaluation e = new Evaluation();
        e.id = nextEval++;
        e.storeId = o.storeId;
        e.ordersno = sno;
        e.score = e.taste_score = e.pack_score = score;
        e.content = content == null ? "" : content;
        e.imgurl.addAll(Arrays.asList(imgurls));
        e.createtime = now() + e.id; // distinct times keep the newest first
        evaluations.add(e);
        syncCounts(o.storeId);
        fire(o.storeId, "discuss", sno);
        return e.id;
    }

    /** A buyer's answer under an evaluation (reply type 2). */
    public static synchronized void addBuyerReply(int evaluationId, String content) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("type", 2);
        reply.put("content", content);
        evaluation(evaluationId).reply_list.add(reply);
    }

    /** The shop merges orders, as merge_order_v1 does for the first one; returns the merged order. */
    public static synchronized Order shopMerge(String... snos) {
        Reply reply = merge(orders.get(snos[0]), Arrays.asList(snos));
        if (reply.code != 200) throw Reply.fail(reply.code, reply.msg);
        syncCounts(orders.get(snos[0]).storeId);
        return orders.get(((JsonObject) reply.data).get("sno").getAsString());
    }

    /** The order as a list row or detail reply carries it. */
    public static synchronized JsonObject row(Order o) {
        return wrap(o);
    }

    public static synchronized Order order(String sno) {
        return orders.get(sno);
    }

    public static synchronized Evaluation evaluation(int id) {
        for (Evaluation e : evaluations) if (e.id == id) return e;
        return null;
    }

    /** Orders waiting for a preparation time. */
    public static synchronized int pendingCount(String storeId) {
        int n = 0;
        for (Order o : orders.values()) if (o.storeId.equals(storeId) && o.pending()) n++;
        return n;
    }

    private static Reply placeOverHttp(Req r) {
        String storeId = r.str("storeid");
        if (storeId == null || !ShopServer.db().stores.containsKey(storeId)) return Reply.code(201, "No such store", null);
        List<Line> lines = new ArrayList<>();
        for (JsonElement el : JsonParser.parseString(r.str("goods")).getAsJsonArray()) {
            JsonObject g = el.getAsJsonObject();
            int num = g.has("num") ? g.get("num").getAsInt() : 1;
            if (g.has("productid")) {
                GoodsRoutes.Goods goods = GoodsRoutes.goods(storeId, g.get("productid").getAsString());
                if (goods == null) return Reply.code(201, "No such goods", null);
                Line l = new Line(goods.name, goods.price, num);
                l.productid = goods.productid;
                l.thumb = goods.thumb == null ? "" : goods.thumb;
                lines.add(l);
            } else {
                lines.add(new Line(g.get("name").getAsString(), g.get("price").getAsDouble(), num));
            }
        }
        Order o = placeCustomerOrder(storeId, r.str("table"), r.str("phone"), r.num("paid") == 1 ? PAID_ONLINE : CASH,
                lines.toArray(new Line[0]));
        synchronized (OrderRoutes.class) {
            o.email = r.str("email") == null ? "" : r.str("email");
            o.username = r.str("username") == null ? "" : r.str("username");
        }
        return Reply.ok(o.sno);
    }

    // ---- the shop's calls ------------------------------------------------------------------

    interface Change {
        Reply apply(Req r, Order o);
    }

    /** Runs a change of one of the seller's orders; 205 when the named status is not the current one. */
    private static Reply change(Req r, String sno, Change c) {
        Store st = r.store();
        synchronized (OrderRoutes.class) {
            Order o = sno == null ? null : orders.get(sno);
            if (o == null || !o.storeId.equals(st.id)) return Reply.code(201, "No such order", null);
            if (r.json.has("status") && r.num("status") != o.status()) return changed();
            Reply reply = c.apply(r, o);
            syncCounts(st.id);
            return reply;
        }
    }

    private static Reply changed() {
        return Reply.code(205, "The order has changed meanwhile, the list is refreshed", null);
    }

    private static synchronized Reply list(Store st, int type, int p) {
        List<Order> rows = new ArrayList<>();
        for (Order o : orders.values()) {
            if (!o.storeId.equals(st.id) || o.parent != null || o.dissolved) continue;
            int s = o.status();
            boolean open = s == 1 || s == 2 || s == 9 || s == 10;
            boolean in;
            switch (type) {
                case 0: in = open && o.pending(); break;
                case 1: in = open && !o.pending(); break;
                case 2: in = s == 6 || s == 7; break;
                case 3: in = s == 5 || s == 8; break;
                default: in = s == 0 || s == -1 || s == 15 || s == 16;
            }
            if (in) rows.add(o);
        }
        return Reply.ok(page(rows, p));
    }

    private static synchronized Reply prepareOrders(Store st, int p) {
        List<Order> rows = new ArrayList<>();
        for (Order o : orders.values()) if (o.storeId.equals(st.id) && o.pending()) rows.add(o);
        JsonObject data = page(rows, p);
        // the count the main screens poll, which MainRoutes keeps (fed by syncCounts)
        synchronized (MainRoutes.pending) {
            Integer n = MainRoutes.pending.get(st.id);
            data.getAsJsonObject("page").addProperty("total", n == null ? 0 : n);
        }
        return Reply.ok(data);
    }

    private static Reply detail(Req r) {
        Store st = r.store();
        synchronized (OrderRoutes.class) {
            Order o = orders.get(r.str("ordersno"));
            if (o == null || !o.storeId.equals(st.id)) return Reply.code(201, "No such order", null);
            if (o.dissolved) return Reply.ok(new JsonObject()); // no sno: the merged order was split
            return Reply.ok(wrap(o));
        }
    }

    private static Reply confirmReceipt(Req r, Order o) {
        int s = o.status();
        if (s != 1 && s != 10) return changed();
        for (Order c : o.merged() ? o.children : Arrays.asList(o)) {
            if (c.status == 1 || c.status == 10) {
                c.status = 2;
                period(c, "pay", "商家已确认收款", "The shop received the payment");
            }
        }
        if (o.merged()) period(o, "pay", "商家已确认收款", "The shop received the payment");
        return Reply.ok(null);
    }

    private static Reply close(Req r, Order o) {
        int s = o.status();
        if (s != 1 && s != 2 && s != 5 && s != 8 && s != 9 && s != 10) return changed();
        for (Order c : o.merged() ? o.children : new ArrayList<Order>()) {
            c.status = 0;
            period(c, "close", "订单已关闭", "The order was closed");
        }
        o.status = 0;
        o.accepted = true;
        period(o, "close", "订单已关闭", "The order was closed");
        return Reply.code(200, "The order was closed", null);
    }

    private static Reply edit(Req r, Order o) {
        int s = o.status();
        if (o.dissolved || !(s == 1 || s == 2 || s == 6 || s == 7 || s == 9 || s == 10)) return changed();
        String remark = r.str("remark") == null ? "" : r.str("remark");
        if (remark.length() > 100) return Reply.code(201, "The remark is too long", null);
        o.remark = remark;
        return Reply.ok(null);
    }

    /** Agree (type 1) to or refuse (type 2, with a reason) a request of the given status. */
    private static Reply answer(Req r, Order o, int requestStatus) {
        if (o.status != requestStatus) return changed();
        boolean agree = r.num("type") == 1;
        String why = r.str("remark") == null ? "" : r.str("remark").trim();
        if (!agree && why.isEmpty()) return Reply.code(201, "Please give a reason", null);
        boolean refund = requestStatus == 6;
        if (agree) {
            o.status = refund ? 5 : 8;
            o.accepted = true;
            period(o, refund ? "refund_agree" : "cancel_agree", refund ? "商家已同意退款" : "商家已同意取消订单",
                    refund ? "The shop agreed to the refund" : "The shop agreed to cancel the order");
        } else {
            o.status = o.before;
            period(o, refund ? "refund_refuse" : "cancel_refuse", (refund ? "商家拒绝退款：" : "商家拒绝取消订单：") + why,
                    (refund ? "The shop refused the refund: " : "The shop refused to cancel: ") + why);
        }
        return Reply.ok(null);
    }

    /** The shop rejects a new order with a reason. */
    private static Reply reject(Req r, Order o) {
        if (!o.pending()) return changed();
        String why = r.str("remark") == null ? "" : r.str("remark").trim();
        if (why.isEmpty()) return Reply.code(201, "Please give a reason", null);
        o.status = 8;
        o.accepted = true;
        period(o, "seller_cancel", "商家已拒单：" + why, "The shop rejected the order: " + why);
        return Reply.ok(null);
    }

    private static Reply prepareTime(Req r, Order o) {
        if (!o.pending()) return changed();
        int minutes = r.num("prepare_time");
        if (minutes <= 0) return Reply.code(201, "Please choose a preparation time", null);
        o.accepted = true;
        o.prepare_time = String.valueOf(minutes);
        period(o, "prepare_time", "商家已接单，备餐 " + minutes + " 分钟", "The shop accepted the order: ready in " + minutes + " min");
        return Reply.ok(null);
    }

    /** The new-order alert was dismissed: the waiting orders are taken without a preparation time. */
    private static Reply noPrepareTime(Req r) {
        Store st = r.store();
        synchronized (OrderRoutes.class) {
            for (Order o : orders.values()) {
                if (o.storeId.equals(st.id) && o.pending()) {
                    o.accepted = true;
                    period(o, "prepare_time", "商家正在备餐", "The shop is preparing the meal");
                }
            }
            syncCounts(st.id);
        }
        return Reply.ok(null);
    }

    /** Return dishes: order_goods lists the order_goodsid of the returned lines. */
    private static Reply chargeback(Req r, Order o) {
        int s = o.status();
        if (s != 1 && s != 2 && s != 9 && s != 10) return changed();
        String why = r.str("remark") == null ? "" : r.str("remark").trim();
        if (why.isEmpty()) return Reply.code(201, "Please give a reason", null);
        List<Order> own = o.merged() ? o.children : Arrays.asList(o);
        JsonArray ids = JsonParser.parseString(r.str("order_goods")).getAsJsonArray();
        if (ids.size() == 0) return Reply.code(201, "Please choose the dishes", null);
        Map<Line, Order> picked = new LinkedHashMap<>();
        for (JsonElement id : ids) {
            boolean found = false;
            for (Order c : own) {
                for (Line l : c.goods) {
                    if (l.order_goodsid.equals(id.getAsString())) {
                        if (l.status == 2) return changed();
                        picked.put(l, c);
                        found = true;
                    }
                }
            }
            if (!found) return changed();
        }
        for (Map.Entry<Line, Order> e : picked.entrySet()) {
            Line l = e.getKey();
            Order c = e.getValue();
            l.status = 2;
            double amount = round(l.price * l.num);
            c.refundSubtotal = round(c.refundSubtotal + amount);
            c.refundTax = round(c.refundTax + amount * c.taxRate);
        }
        for (Order c : new LinkedHashSet<>(picked.values())) {
            boolean all = true;
            for (Line l : c.goods) all &= l.status == 2;
            if (all) c.status = c.status == 1 || c.status == 10 ? 8 : 5;
            period(c, "chargeback", "已退菜：" + why, "Dishes returned: " + why);
        }
        return Reply.ok(null);
    }

    /** Unpaid plain orders that can join the given order, newest first. */
    private static Reply showMerge(Req r, Order o) {
        int s = o.status();
        if (o.dissolved || !(s == 1 || s == 2 || s == 9 || s == 10)) return changed();
        List<Order> rows = new ArrayList<>();
        for (Order c : orders.values()) {
            if (c.storeId.equals(o.storeId) && c != o && !c.merged() && c.parent == null
                    && (c.status == 1 || c.status == 10) && c.pay_tag.equals(o.pay_tag)) {
                rows.add(c);
            }
        }
        JsonObject data = page(rows, r.num("p"));
        // rows are the orders themselves, as ChooseOrderActivity lists them
        JsonArray plain = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("list")) plain.add(e.getAsJsonObject().get("order_product"));
        data.add("list", plain);
        return Reply.ok(data);
    }

    /** ordersnos become the orders of the merged order ordernum (a new one for a plain order). */
    private static Reply merge(Req r, Order o) {
        List<String> snos = new ArrayList<>();
        for (JsonElement e : JsonParser.parseString(r.str("ordersnos")).getAsJsonArray()) snos.add(e.getAsString());
        return merge(o, snos);
    }

    private static Reply merge(Order o, List<String> snos) {
        List<Order> chosen = new ArrayList<>();
        for (String sno : snos) {
            Order c = orders.get(sno);
            if (c == null || !c.storeId.equals(o.storeId) || c.merged() || chosen.contains(c)) return changed();
            boolean ownPart = c == o || c.parent == o;
            if (!ownPart && (c.parent != null || (c.status != 1 && c.status != 10))) return changed();
            if (!c.pay_tag.equals(o.pay_tag)) return Reply.code(201, "Only orders in the same currency can be merged", null);
            chosen.add(c);
        }
        if (!o.merged()) {
            if (chosen.size() < 2 || !chosen.contains(o)) return Reply.code(201, "Select at least two orders", null);
            if (o.status != 1 && o.status != 10) return Reply.code(201, "A paid order can only be split", null);
            Order m = newOrder(o.storeId, new ArrayList<Line>());
            m.children = new ArrayList<>();
            m.status = 1;
            m.accepted = true;
            m.table_num = "merge";
            for (Order c : chosen) {
                c.parent = m;
                m.children.add(c);
            }
            period(m, "merge", "订单已合并", "Orders merged");
            return Reply.ok(wrap(m));
        }
        for (Order c : chosen) {
            if (c.parent != o && o.status() == 2) return Reply.code(201, "A paid order can only be split", null);
        }
        for (Order c : o.children) if (!chosen.contains(c)) c.parent = null;
        for (Order c : chosen) c.parent = o;
        o.children = chosen;
        if (chosen.size() <= 1) { // nothing left to merge: the orders stand alone again
            o.dissolved = true;
            for (Order c : chosen) c.parent = null;
            return Reply.ok(wrap(chosen.isEmpty() ? o : chosen.get(0)));
        }
        period(o, "merge", "合并订单已更改", "Merged orders changed");
        return Reply.ok(wrap(o));
    }

    /** The shop's own order for a table (booking): taken at once, paid on the spot. */
    private static Reply createOrder(Req r) {
        Store st = r.store();
        List<Line> lines = new ArrayList<>();
        synchronized (GoodsRoutes.class) {
            Map<GoodsRoutes.Goods, Integer> wanted = new LinkedHashMap<>();
            for (JsonElement el : JsonParser.parseString(r.str("productList")).getAsJsonArray()) {
                JsonObject p = el.getAsJsonObject();
                GoodsRoutes.Goods g = GoodsRoutes.goods(st.id, p.get("productid").getAsString());
                if (g == null) return Reply.code(201, "Some goods have changed, please choose again", null);
                int num = p.get("num").getAsInt();
                Line l = new Line(g.name, g.price, num);
                l.productid = g.productid;
                l.thumb = g.thumb == null ? "" : g.thumb;
                JsonArray chosen = p.has("attribute") ? p.getAsJsonArray("attribute") : new JsonArray();
                for (JsonElement ae : chosen) {
                    JsonObject a = ae.getAsJsonObject();
                    for (GoodsRoutes.Group grp : g.attr) {
                        if (!grp.attrid.equals(a.get("id").getAsString())) continue;
                        GoodsRoutes.Group picked = new GoodsRoutes.Group();
                        picked.attrid = grp.attrid;
                        picked.name = grp.name;
                        for (JsonElement opt : a.getAsJsonArray("attrs")) {
                            for (GoodsRoutes.Option op : grp.productAttr) {
                                if (op.attr_proid.equals(opt.getAsString())) {
                                    picked.productAttr.add(op);
                                    l.price = round(l.price + op.extprice);
                                }
                            }
                        }
                        l.attr.add(picked);
                    }
                }
                wanted.put(g, (wanted.containsKey(g) ? wanted.get(g) : 0) + num);
                lines.add(l);
            }
            if (lines.isEmpty()) return Reply.code(201, "Please choose goods", null);
            for (Map.Entry<GoodsRoutes.Goods, Integer> w : wanted.entrySet()) {
                if (w.getKey().inventory < w.getValue()) return Reply.code(201, w.getKey().name + " is out of stock", null);
            }
            for (Map.Entry<GoodsRoutes.Goods, Integer> w : wanted.entrySet()) w.getKey().inventory -= w.getValue();
        }
        synchronized (OrderRoutes.class) {
            Order o = newOrder(st.id, lines);
            o.status = 1;
            o.pay_type = CASH;
            o.accepted = true;
            o.username = text(r, "username");
            o.address = text(r, "address");
            o.table_num = text(r, "tablenum");
            o.remark = text(r, "remark");
            o.phone = text(r, "phone");
            o.tip = round(r.str("tip") == null || r.str("tip").isEmpty() ? 0 : Double.parseDouble(r.str("tip")));
            o.prepare_time = text(r, "prepare_time").matches("\\d+") ? text(r, "prepare_time") : "";
            period(o, "create", "商家已下单", "The shop placed the order");
            period(o, "prepare_time", "商家正在备餐", "The shop is preparing the meal");
            return Reply.code(200, "The order has been placed", wrap(o));
        }
    }

    // ---- evaluations -----------------------------------------------------------------------

    interface EvalChange {
        Reply apply(Evaluation e);
    }

    private static Reply evaluationChange(Req r, int id, EvalChange c) {
        Store st = r.store();
        synchronized (OrderRoutes.class) {
            Evaluation e = evaluation(id);
            if (e == null || !e.storeId.equals(st.id)) return Reply.code(201, "This evaluation no longer exists", null);
            Reply reply = c.apply(e);
            syncCounts(st.id);
            return reply;
        }
    }

    /** The store's evaluations, pinned first, then newest first; reading them marks them read. */
    private static Reply evaluationList(Req r) {
        Store st = r.store();
        synchronized (OrderRoutes.class) {
            List<Evaluation> mine = new ArrayList<>();
            for (Evaluation e : evaluations) if (e.storeId.equals(st.id)) mine.add(e);
            mine.sort(Comparator.comparingLong((Evaluation e) -> -e.top_time).thenComparingLong(e -> -e.createtime));
            int p = Math.max(1, r.num("page"));
            int from = Math.min(mine.size(), (p - 1) * PAGE_SIZE);
            List<Evaluation> rows = new ArrayList<>(mine.subList(from, Math.min(mine.size(), from + PAGE_SIZE)));
            for (Evaluation e : rows) e.is_read = 1;
            JsonObject data = new JsonObject();
            data.addProperty("page", p);
            int pages = Math.max(1, (mine.size() + PAGE_SIZE - 1) / PAGE_SIZE);
            data.addProperty("total", pages);
            data.addProperty("more", p < pages ? 1 : 0);
            data.add("data", ShopServer.GSON.toJsonTree(rows));
            syncCounts(st.id);
            return Reply.ok(data);
        }
    }

    // ---- helpers ---------------------------------------------------------------------------

    private static Order newOrder(String storeId, List<Line> lines) {
        Store st = ShopServer.db().stores.get(storeId);
        Order o = new Order();
        o.sno = String.valueOf(20240000 + nextSno++);
        o.storeId = storeId;
        o.createtime = now();
        if (st != null) {
            o.pay_tag = st.payTag;
            o.taxRate = st.tax == null || st.tax.isEmpty() ? 0 : Double.parseDouble(st.tax) / 100;
        }
        for (Line l : lines) {
            l.order_goodsid = String.valueOf(nextLine++);
            o.goods.add(l);
        }
        orders.put(o.sno, o);
        return o;
    }

    private static void period(Order o, String type, String zh, String en) {
        Period p = new Period();
        p.time = String.valueOf(now());
        p.content = zh;
        p.encontent = en;
        p.type = type;
        o.periods.add(0, p); // newest first
    }

    /** A list row or detail: the order with its own fields in order_product, or its orders in suborder. */
    static JsonObject wrap(Order o) {
        JsonObject w = plain(o);
        if (o.merged()) {
            JsonArray subs = new JsonArray();
            JsonArray products = new JsonArray();
            for (Order c : o.children) {
                JsonObject p = plain(c);
                subs.add(p);
                products.addAll(p.getAsJsonArray("products"));
            }
            w.add("suborder", subs);
            w.add("products", products);
        } else {
            w.add("order_product", plain(o));
        }
        return w;
    }

    private static JsonObject plain(Order o) {
        JsonObject j = new JsonObject();
        j.addProperty("sno", o.sno);
        j.addProperty("status", o.status());
        j.addProperty("total", o.total());
        j.addProperty("net_amount", o.net());
        j.addProperty("tip", o.tipSum());
        j.addProperty("tax", String.format(java.util.Locale.US, "%.2f", o.tax()));
        j.addProperty("tax_rate", String.valueOf(o.taxRate));
        j.addProperty("pay_tag", o.pay_tag);
        j.addProperty("pay_type", o.pay_type);
        j.addProperty("remark", o.remark);
        j.addProperty("username", o.username);
        j.addProperty("address", o.address);
        j.addProperty("phone", o.phone);
        j.addProperty("email", o.email);
        j.addProperty("table_num", o.table_num);
        j.addProperty("prepare_time", o.prepare_time);
        j.addProperty("createtime", String.valueOf(o.createtime));
        j.addProperty("is_merge", o.merged() ? 1 : 0);
        j.addProperty("is_master", o.merged());
        j.addProperty("qrUrl", ShopServer.get().baseUrl() + "public/take.php/buyer/orderDetails?ordersno=" + o.sno);
        JsonObject refund = new JsonObject();
        refund.addProperty("subtotal", String.format(java.util.Locale.US, "%.2f", o.refundSubtotal));
        refund.addProperty("tax", String.format(java.util.Locale.US, "%.2f", o.refundTax));
        j.add("order_refund", refund);
        JsonArray products = new JsonArray();
        for (Line l : o.goods) {
            JsonObject g = ShopServer.GSON.toJsonTree(l).getAsJsonObject();
            g.addProperty("is_attribute", l.attr.isEmpty() ? 0 : 1);
            products.add(g);
        }
        j.add("products", products);
        j.add("order_period", ShopServer.GSON.toJsonTree(o.periods));
        return j;
    }

    /** PageDataBean: {"list":[rows], "page":{"page","more","total"}} with rows newest first. */
    private static JsonObject page(List<Order> rows, int p) {
        rows.sort(Comparator.comparingLong((Order o) -> -o.createtime).thenComparing(o -> o.sno, Comparator.reverseOrder()));
        p = Math.max(1, p);
        int from = Math.min(rows.size(), (p - 1) * PAGE_SIZE);
        int to = Math.min(rows.size(), from + PAGE_SIZE);
        JsonArray list = new JsonArray();
        for (Order o : rows.subList(from, to)) list.add(wrap(o));
        JsonObject page = new JsonObject();
        page.addProperty("page", p);
        page.addProperty("more", to < rows.size() ? 1 : 0);
        page.addProperty("total", rows.size());
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.add("page", page);
        return data;
    }

    /** Keeps MainRoutes' pending-order and unread-evaluation counts in step with this state. */
    private static synchronized void syncCounts(String storeId) {
        int pending = pendingCount(storeId);
        Integer was = reportedPending.put(storeId, pending);
        MainRoutes.addPending(storeId, pending - (was == null ? 0 : was));
        int unread = 0;
        for (Evaluation e : evaluations) if (e.storeId.equals(storeId) && e.is_read == 0) unread++;
        was = reportedUnread.put(storeId, unread);
        MainRoutes.addUnread(storeId, true, unread - (was == null ? 0 : was));
    }

    private static void fire(String storeId, String type, String sno) {
        for (Listener l : LISTENERS) l.onEvent(storeId, type, sno);
    }

    private static String text(Req r, String key) {
        return r.str(key) == null ? "" : r.str(key);
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }
}
