package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Goods: categories, goods with their spec groups, attribute templates, the banner and goods
 * pictures. State is kept per store. Other areas read goods through {@link #goods(String, String)}
 * (the stock count is the field inventory).
 */
public class GoodsRoutes {
    static final String C = "seller/category/";
    static final String P = "seller/product/";
    static final int PAGE_SIZE = 100;

    /** One store's goods state. */
    public static class Shop {
        public final List<Category> categories = new ArrayList<>();
        public final List<Goods> goods = new ArrayList<>();
        public final List<Template> templates = new ArrayList<>();
    }

    public static class Category {
        public int id;
        public String name;
        public int sort;
    }

    /** Sent as the app's GoodsBean. */
    public static class Goods {
        public String productid;
        public int cateid;
        public String name;
        public String thumb;
        public double price;
        public String content = "";
        public int inventory;
        public String start_time = "00:00";
        public String end_time = "00:00";
        public int sort;
        public int is_attribute;
        public List<Group> attr = new ArrayList<>();
    }

    /** A spec group, sent as the app's GoodsAttrBean. */
    public static class Group {
        public String attrid;
        public String name;
        public int type;
        public int selecttype;
        public int max;
        public int min_num;
        public List<Option> productAttr = new ArrayList<>();
    }

    public static class Option {
        public String attr_proid;
        public String ap_name;
        public double extprice;
    }

    /** Sent as the app's TempAttrBean. */
    public static class Template {
        public String template_id;
        public String template_name;
        public List<Group> attrs = new ArrayList<>();
    }

    /** Sent as the app's BannerBean; clicks counts click_adveristy calls. */
    public static class Banner {
        public int id;
        public String img;
        public String url;
        public String name;
        public transient int clicks;
    }

    /**
     * Goods state and banners are kept only in memory in this stub and are lost when the process
     * stops.
     */
    static final Map<String, Shop> shops = new HashMap<>();
    static final List<Banner> banners = new ArrayList<>();
    private static int nextId = 1;

    public static void register(ShopServer s) {
        s.route(C + "index", r -> Reply.ok(sortedCategories(shop(r))));
        s.route(C + "operation", GoodsRoutes::saveCategory);
        s.route(C + "del", r -> {
            Shop shop = shop(r);
            Category c = category(shop, r.num("id"));
            if (c == null) return fail("This category does not exist");
            shop.categories.remove(c);
            shop.goods.removeIf(g -> g.cateid == c.id);
            return Reply.ok(null);
        });
        s.route(C + "topIndex", r -> {
            Shop shop = shop(r);
            for (JsonElement e : JsonParser.parseString(r.str("classid")).getAsJsonArray()) {
                Category c = category(shop, e.getAsJsonObject().get("id").getAsInt());
                if (c != null) c.sort = e.getAsJsonObject().get("sort").getAsInt();
            }
            return Reply.ok(sortedCategories(shop));
        });
        s.route(C + "show_adveristy", r -> {
            r.seller();
            synchronized (banners) {
                return Reply.ok(new ArrayList<>(banners));
            }
        });
        s.route(C + "click_adveristy", r -> {
            r.seller();
            Banner b = banner(r.num("id"));
            if (b == null) return fail("This banner does not exist");
            b.clicks++;
            return Reply.ok(null);
        });
        s.route(P + "get_list", r -> {
            Shop shop = shop(r);
            int p = Math.max(1, r.num("p"));
            return Reply.ok(page(goodsOf(shop, r.num("cateid")), p));
        });
        s.route(P + "proSort", r -> {
            Shop shop = shop(r);
            for (JsonElement e : JsonParser.parseString(r.str("prosort")).getAsJsonArray()) {
                Goods g = find(shop, e.getAsJsonObject().get("proid").getAsString());
                if (g != null) g.sort = e.getAsJsonObject().get("sort").getAsInt();
            }
            return Reply.ok(page(goodsOf(shop, r.num("cateid")), 1));
        });
        s.route(P + "info", r -> {
            Goods g = find(shop(r), r.str("id"));
            return g == null ? fail("These goods do not exist") : Reply.ok(g);
        });
        s.route(P + "get_attr", r -> {
            Goods g = find(shop(r), r.str("productid"));
            return g == null ? fail("These goods do not exist") : Reply.ok(g);
        });
        s.route(P + "addProductAttr", r -> saveGoods(r, false));
        s.route(P + "editProductAttr", r -> saveGoods(r, true));
        s.route(P + "del", r -> {
            Shop shop = shop(r);
            Goods g = find(shop, r.str("id"));
            if (g == null) return fail("These goods do not exist");
            shop.goods.remove(g);
            return Reply.ok(null);
        });
        s.route(P + "product_upload", r -> {
            r.store();
            if (r.files.isEmpty()) return fail("Please choose a picture");
            JsonObject o = new JsonObject();
            o.addProperty("url", r.upload(r.files.keySet().iterator().next()));
            return Reply.ok(o);
        });
        s.route(P + "template_list", r -> Reply.ok(shop(r).templates));
        s.route(P + "edit_template", r -> {
            Template t = template(shop(r), r.str("template_id"));
            String name = r.str("template_name");
            if (t == null) return fail("This template does not exist");
            if (name == null || name.trim().isEmpty()) return fail("Please enter the template name");
            t.template_name = name.trim();
            return Reply.ok(null);
        });
        s.route(P + "delete_template", r -> {
            Shop shop = shop(r);
            Template t = template(shop, r.str("template_id"));
            if (t == null) return fail("This template does not exist");
            shop.templates.remove(t);
            return Reply.ok(null);
        });
    }

    /** Adds a banner (the platform's advertising, not the seller's); returns it. */
    public static Banner addBanner(String img, String url, String name) {
        synchronized (banners) {
            Banner b = new Banner();
            b.id = newId();
            b.img = img;
            b.url = url;
            b.name = name;
            banners.add(b);
            return b;
        }
    }

    public static Banner banner(int id) {
        synchronized (banners) {
            for (Banner b : banners) if (b.id == id) return b;
        }
        return null;
    }

    /** The store's goods state (created empty on first use). */
    public static synchronized Shop shop(String storeId) {
        return shops.computeIfAbsent(storeId, k -> new Shop());
    }

    /** One goods item of a store, or null; other areas read and change its inventory. */
    public static synchronized Goods goods(String storeId, String productId) {
        return find(shop(storeId), productId);
    }

    /** Adds a category at the end of the store's list (as the app's "add category" does). */
    public static synchronized Category addCategory(String storeId, String name) {
        Shop shop = shop(storeId);
        Category c = new Category();
        c.id = newId();
        c.name = name;
        for (Category o : shop.categories) c.sort = Math.max(c.sort, o.sort);
        c.sort++;
        shop.categories.add(c);
        return c;
    }

    /** Adds goods without spec groups, on sale all day, at the end of its category. */
    public static synchronized Goods addGoods(String storeId, int cateid, String name, double price, int inventory) {
        Shop shop = shop(storeId);
        Goods g = new Goods();
        g.productid = String.valueOf(newId());
        g.cateid = cateid;
        g.name = name;
        g.thumb = ShopServer.get().baseUrl() + "files/none";
        g.price = price;
        g.inventory = inventory;
        g.sort = nextSort(shop, cateid);
        shop.goods.add(g);
        return g;
    }

    /** Adds an attribute template whose groups are given as the app sends them (attr JSON). */
    public static synchronized Template addTemplate(String storeId, String name, String attrJson) {
        Template t = new Template();
        t.template_id = String.valueOf(newId());
        t.template_name = name;
        t.attrs = groups(attrJson, new ArrayList<>());
        shop(storeId).templates.add(t);
        return t;
    }

    /** The store's categories in display order. */
    public static synchronized List<Category> sortedCategories(Shop shop) {
        List<Category> list = new ArrayList<>(shop.categories);
        list.sort(Comparator.comparingInt((Category c) -> c.sort).thenComparingInt(c -> c.id));
        return list;
    }

    /** A category's goods in display order. */
    public static synchronized List<Goods> goodsOf(Shop shop, int cateid) {
        List<Goods> list = new ArrayList<>();
        for (Goods g : shop.goods) if (g.cateid == cateid) list.add(g);
        list.sort(Comparator.comparingInt((Goods g) -> g.sort).thenComparing(g -> Integer.parseInt(g.productid)));
        return list;
    }

    private static Shop shop(Req r) {
        return shop(r.store().id);
    }

    private static synchronized Reply saveCategory(Req r) {
        Shop shop = shop(r);
        String name = r.str("name") == null ? "" : r.str("name").trim();
        if (name.isEmpty()) return fail("The category name cannot be empty");
        for (Category c : shop.categories) {
            if (c.name.equals(name) && !String.valueOf(c.id).equals(r.str("id"))) return fail("This category already exists");
        }
        Category c;
        if (r.str("id") == null || r.str("id").isEmpty()) {
            c = new Category();
            c.id = newId();
            int max = 0;
            for (Category o : shop.categories) max = Math.max(max, o.sort);
            c.sort = max + 1;
            shop.categories.add(c);
        } else {
            c = category(shop, r.num("id"));
            if (c == null) return fail("This category does not exist");
        }
        c.name = name;
        return Reply.ok(c);
    }

    private static synchronized Reply saveGoods(Req r, boolean edit) {
        Shop shop = shop(r);
        Goods g;
        if (edit) {
            g = find(shop, r.str("proid"));
            if (g == null) return fail("These goods do not exist");
        } else {
            g = new Goods();
        }
        Category c = category(shop, r.num("cateid"));
        String name = r.str("name") == null ? "" : r.str("name").trim();
        if (c == null) return fail("Please choose a category");
        if (name.isEmpty()) return fail("Please enter the goods name");
        if (r.str("img") == null || r.str("img").isEmpty()) return fail("Please add a picture");
        double price = Double.parseDouble(r.str("newprice"));
        if (price < 0 || price > 100000) return fail("The price must be between 0 and 100000");
        int inventory = r.num("inventory");
        if (inventory < 0 || inventory > 9999) return fail("The stock must be between 0 and 9999");
        List<Group> groups = groups(r.str("attr"), g.attr);
        if (g.productid == null || g.cateid != c.id) g.sort = nextSort(shop, c.id);
        g.cateid = c.id;
        g.name = name;
        g.thumb = r.str("img");
        g.price = price;
        g.content = r.str("content") == null ? "" : r.str("content");
        g.inventory = inventory;
        g.start_time = time(r.str("start_time"));
        g.end_time = time(r.str("end_time"));
        g.attr = groups;
        g.is_attribute = groups.isEmpty() ? 0 : 1;
        if (g.productid == null) {
            g.productid = String.valueOf(newId());
            shop.goods.add(g);
        }
        if (!edit && r.num("is_template") == 1 && !groups.isEmpty()) {
            Template t = new Template();
            t.template_id = String.valueOf(newId());
            String tn = r.str("template_name");
            t.template_name = tn == null || tn.trim().isEmpty() ? name : tn.trim();
            t.attrs = groups(toJson(groups), new ArrayList<>());
            shop.templates.add(t);
        }
        return Reply.ok(g);
    }

    /**
     * Reads the app's attr JSON (title, max_num or name, max; productAttr). Group and option ids
     * the goods already had are kept; any other id is replaced by a new one.
     */
    static List<Group> groups(String json, List<Group> old) {
        List<Group> out = new ArrayList<>();
        if (json == null || json.trim().isEmpty()) return out;
        Map<String, Group> oldGroups = new LinkedHashMap<>();
        Map<String, Option> oldOptions = new LinkedHashMap<>();
        for (Group o : old) {
            oldGroups.put(o.attrid, o);
            for (Option op : o.productAttr) oldOptions.put(op.attr_proid, op);
        }
        JsonArray arr = JsonParser.parseString(json).getAsJsonArray();
        for (JsonElement e : arr) {
            JsonObject o = e.getAsJsonObject();
            Group g = new Group();
            String id = text(o, "attrid");
            g.attrid = id != null && oldGroups.containsKey(id) ? id : String.valueOf(newId());
            g.name = text(o, o.has("title") ? "title" : "name");
            g.type = o.has("type") ? o.get("type").getAsInt() : 2;
            g.selecttype = o.has("selecttype") ? o.get("selecttype").getAsInt() : 2;
            g.max = o.has("max_num") ? o.get("max_num").getAsInt() : o.has("max") ? o.get("max").getAsInt() : 0;
            g.min_num = o.has("min_num") ? o.get("min_num").getAsInt() : 0;
            if (o.has("productAttr")) {
                for (JsonElement pe : o.get("productAttr").getAsJsonArray()) {
                    JsonObject po = pe.getAsJsonObject();
                    Option op = new Option();
                    String pid = text(po, "attr_proid");
                    op.attr_proid = pid != null && oldOptions.containsKey(pid) ? pid : String.valueOf(newId());
                    op.ap_name = text(po, "ap_name");
                    op.extprice = po.has("extprice") ? po.get("extprice").getAsDouble() : 0;
                    g.productAttr.add(op);
                }
            }
            out.add(g);
        }
        return out;
    }

    private static String toJson(List<Group> groups) {
        return ShopServer.GSON.toJson(groups);
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String time(String t) {
        return t == null || !t.matches("\\d{2}:\\d{2}") ? "00:00" : t;
    }

    private static JsonObject page(List<Goods> all, int p) {
        int from = Math.min(all.size(), (p - 1) * PAGE_SIZE);
        int to = Math.min(all.size(), from + PAGE_SIZE);
        JsonObject page = new JsonObject();
        page.addProperty("page", p);
        page.addProperty("more", to < all.size() ? 1 : 0);
        page.addProperty("total", all.size());
        JsonObject o = new JsonObject();
        o.add("list", ShopServer.GSON.toJsonTree(all.subList(from, to)));
        o.add("page", page);
        return o;
    }

    private static int nextSort(Shop shop, int cateid) {
        int max = 0;
        for (Goods g : shop.goods) if (g.cateid == cateid) max = Math.max(max, g.sort);
        return max + 1;
    }

    private static Category category(Shop shop, int id) {
        for (Category c : shop.categories) if (c.id == id) return c;
        return null;
    }

    private static Goods find(Shop shop, String id) {
        for (Goods g : shop.goods) if (g.productid.equals(id)) return g;
        return null;
    }

    private static Template template(Shop shop, String id) {
        for (Template t : shop.templates) if (t.template_id.equals(id)) return t;
        return null;
    }

    private static synchronized int newId() {
        return nextId++;
    }

    static Reply fail(String msg) {
        return Reply.code(0, msg, null);
    }
}
