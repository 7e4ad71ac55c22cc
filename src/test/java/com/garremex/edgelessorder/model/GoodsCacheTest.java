/*
 * Checks the singleton goods cache, which maps a category id to a page of goods. Pages are parsed
 * by Gson from JSON shaped like the list reply, stored with setTypeGoods, changed with updateGoods
 * or updateAllGoods, and read back as lists of names. Each test first calls clear() on the shared
 * instance, because GoodsCache.getIns() keeps its state between tests in the same run.
 */
package com.garremex.edgelessorder.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.garremex.edgelessorder.base.net.bean.PageDataBean;
import com.garremex.edgelessorder.bean.GoodsBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The goods cache rules the goods page and the editor rest on. */
@RunWith(RobolectricTestRunner.class)
public class GoodsCacheTest {

    /** A page as get_list answers it: goods "id:name". */
    static PageDataBean<GoodsBean> page(String... goods) {
        // Builds the JSON by hand, with a comma before every object after the first, so "10:Tea",
        // "11:Coffee" gives two objects whose productid is 10 and 11. An entry with no colon fails
        // at g[1].
        StringBuilder json = new StringBuilder("{\"list\":[");
        for (int i = 0; i < goods.length; i++) {
            String[] g = goods[i].split(":");
            json.append(i > 0 ? "," : "").append("{\"productid\":\"").append(g[0]).append("\",\"name\":\"").append(g[1]).append("\"}");
        }
        // The page block reports page 1 with nothing more to load, and a total equal to the entry
        // count, so page("20:Noodles") has total 1.
        json.append("],\"page\":{\"page\":1,\"more\":0,\"total\":").append(goods.length).append("}}");
        // The anonymous TypeToken subclass keeps the generic argument, so Gson fills the list with
        // GoodsBean objects rather than maps.
        return new Gson().fromJson(json.toString(), new TypeToken<PageDataBean<GoodsBean>>() {}.getType());
    }

    /**
     * Returns the names in list order. getTypeGoods gives null for a category that was never set,
     * so this is only used for cached ones.
     */
    static List<String> names(String cmd) {
        List<String> names = new ArrayList<>();
        for (GoodsBean g : GoodsCache.getIns().getTypeGoods(cmd).getList()) names.add(g.getName());
        return names;
    }

    @Test
    public void savedGoodsReplaceTheirCopyJoinTheirCategoryAndLeaveTheOldOne() {
        GoodsCache cache = GoodsCache.getIns();
        cache.clear();
        cache.setTypeGoods("1", page("10:Tea", "11:Coffee"));
        cache.setTypeGoods("2", page("20:Noodles"));

        // Id 10 already sits in category 1, so the saved bean replaces Tea in its place. Id 12 is
        // new and is appended at the end.
        cache.updateGoods("1", new GoodsBean().setId("10").setName("Green tea"));
        assertEquals(Arrays.asList("Green tea", "Coffee"), names("1"));
        cache.updateGoods("1", new GoodsBean().setId("12").setName("Juice"));
        assertEquals(Arrays.asList("Green tea", "Coffee", "Juice"), names("1"));
        // Coffee moved to category 2.
        cache.updateGoods("2", new GoodsBean().setId("11").setName("Coffee"));
        // Saving id 11 under category 2 removes it from category 1 and appends it to category 2,
        // so the test expects one id in only one category.
        assertEquals(Arrays.asList("Green tea", "Juice"), names("1"));
        assertEquals(Arrays.asList("Noodles", "Coffee"), names("2"));
        // A category never loaded stays so, to be read from the server.
        cache.updateGoods("3", new GoodsBean().setId("30").setName("Cake"));
        // Category 3 has no page, and updateGoods does not create one, so getTypeGoods still
        // returns null.
        assertNull(cache.getTypeGoods("3"));
    }

    @Test
    public void aNewOrderIsKeptAsACopyOfTheListGiven() {
        GoodsCache cache = GoodsCache.getIns();
        cache.clear();
        cache.setTypeGoods("1", page("10:Tea", "11:Coffee", "12:Juice"));
        // The reordering happens on a separate list: remove(2) takes Juice and add(0, ...) puts it
        // first, which gives Juice, Tea, Coffee.
        List<GoodsBean> shown = new ArrayList<>(cache.getTypeGoods("1").getList());
        shown.add(0, shown.remove(2));
        cache.updateAllGoods("1", shown);
        // If the cache kept the caller's reference, this clear would empty it. The next assertion
        // shows the cache holds its own list.
        shown.clear(); // the page reuses its list for the next category
        assertEquals(Arrays.asList("Juice", "Tea", "Coffee"), names("1"));
        // Giving the cached list itself keeps it too.
        cache.updateAllGoods("1", cache.getTypeGoods("1").getList());
        assertEquals(Arrays.asList("Juice", "Tea", "Coffee"), names("1"));
        // clear() also drops the category list, so getTypes() returns null afterwards.
        cache.clear();
        assertNull(cache.getTypeGoods("1"));
        assertNull(cache.getTypes());
    }
}
