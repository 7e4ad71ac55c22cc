/*
 * Logs in a seller and seeds two categories with goods and one banner on the stub server. It then
 * opens the goods page to check the first load: categories in order, the first category's goods,
 * and the sold-out label on a zero-stock item. A pull to refresh, a category switch, a banner tap
 * and an edit through the goods editor follow, with the list checked after each. The page, the
 * editor and the web screen are linked only by started intents and the result handed back, so each
 * launched screen is taken from the shadow activity's queue of started intents.
 */
package com.garremex.edgelessorder.ui.goods;

import static com.garremex.edgelessorder.TestShop.layout;
import static com.garremex.edgelessorder.ui.goods.GoodsUi.row;
import static com.garremex.edgelessorder.ui.goods.GoodsUi.texts;
import static com.garremex.edgelessorder.ui.goods.GoodsUi.titles;
import static com.garremex.edgelessorder.ui.goods.GoodsUi.view;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.TestShop;
import com.garremex.edgelessorder.WebViewActivity;
import com.garremex.edgelessorder.ui.activity.AddProductActivity;
import com.garremex.edgelessorder.ui.main.frag.ManagerFrag;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import stubserver.GoodsRoutes;
import stubserver.Seller;
import stubserver.ShopServer;

/** The goods page loads categories and their goods, refreshes, shows and opens the banner. */
@RunWith(RobolectricTestRunner.class)
public class GoodsPageTest {

    @Test
    public void goodsPageLoadsRefreshesAndOpensTheBanner() throws Exception {
        Seller s = TestShop.login();
        String store = s.store().id;
        GoodsRoutes.Category drinks = GoodsRoutes.addCategory(store, "Drinks");
        GoodsRoutes.Category mains = GoodsRoutes.addCategory(store, "Mains");
        GoodsRoutes.addGoods(store, drinks.id, "Tea", 2.5, 10);
        // A stock of 0 makes Coffee the sold-out item.
        GoodsRoutes.addGoods(store, drinks.id, "Coffee", 3, 0);
        GoodsRoutes.addGoods(store, mains.id, "Noodles", 9, 5);
        // A real PNG from the app's resources is saved on the stub server so the banner has an
        // image to load.
        String img = ShopServer.get().saveFile("spring.png", Files.readAllBytes(Paths.get("src/main/res/mipmap/def_img.png")));
        GoodsRoutes.Banner ad = GoodsRoutes.addBanner(img, "https://promo.example/spring", "Spring offer");

        ManagerFrag page = GoodsUi.openGoodsPage();
        RecyclerView types = view(page, R.id.rvGoodsType);
        RecyclerView goods = view(page, R.id.rvGoods);
        TestShop.waitFor(() -> titles(goods).size() == 2);
        assertEquals(Arrays.asList("Drinks", "Mains"), titles(types));
        assertEquals(Arrays.asList("Tea", "Coffee"), titles(goods));
        // Coffee, at stock 0, shows "Sold out" in its second row, while Tea, at stock 10, hides
        // the label.
        assertEquals("Sold out", texts(goods, R.id.text_no).get(1));
        assertEquals(View.GONE, row(goods, R.id.tvTitle, "Tea").findViewById(R.id.text_no).getVisibility());
        assertEquals(View.VISIBLE, view(page, R.id.position_change_layout).getVisibility());

        // Pull to refresh reads the goods from the server again.
        GoodsRoutes.addGoods(store, drinks.id, "Juice", 4, 3);
        ((SmartRefreshLayout) view(page, R.id.smart_layout)).autoRefresh();
        TestShop.waitFor(() -> titles(goods).size() == 3);
        // Goods added later come last, in the server's order.
        assertEquals("Juice", titles(goods).get(2));

        row(types, R.id.tvTitle, "Mains").performClick();
        TestShop.waitFor(() -> titles(goods).equals(Arrays.asList("Noodles")));
        // The sort bar's visibility follows the category shown: it is visible for Drinks and gone
        // for Mains.
        assertEquals(View.GONE, view(page, R.id.position_change_layout).getVisibility());

        Banner banner = view(page, R.id.banner);
        // The banner becomes visible only once its data has loaded.
        TestShop.waitFor(() -> banner.getVisibility() == View.VISIBLE);
        // Layout is forced so the banner has an image child to click.
        layout(banner);
        TestShop.find(banner, ImageView.class).performClick();
        Intent web = shadowOf(page.getActivity()).getNextStartedActivity();
        while (web.getComponent() == null) web = shadowOf(page.getActivity()).getNextStartedActivity(); // settings pages
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://promo.example/spring", web.getStringExtra("url"));
        assertEquals("Spring offer", web.getStringExtra("title"));
        // The tap is also reported to the server, which counts it on the banner.
        TestShop.waitFor(() -> ad.clicks == 1);

        // Goods edited from the list come back into it.
        row(types, R.id.tvTitle, "Drinks").performClick();
        TestShop.waitFor(() -> titles(goods).size() == 3);
        row(goods, R.id.tvTitle, "Tea").findViewById(R.id.imgEdit).performClick();
        // The edit icon starts the editor for a result, which runForResult builds from the started
        // intent.
        AddProductActivity edit = GoodsUi.runForResult(page.getActivity(), AddProductActivity.class);
        // The editor fills its fields asynchronously; typing before the name arrives would be
        // overwritten.
        TestShop.waitFor(() -> "Tea".equals(((EditText) edit.findViewById(R.id.et_shopname)).getText().toString()));
        ((EditText) edit.findViewById(R.id.et_shopname)).setText("Green tea");
        edit.findViewById(R.id.btn_ok).performClick();
        TestShop.waitFor(edit::isFinishing);
        // handBack delivers the editor's result to the page, which updates the row in place and
        // keeps its position.
        GoodsUi.handBack(page.getActivity(), edit);
        assertEquals(Arrays.asList("Green tea", "Coffee", "Juice"), titles(goods));
    }
}
