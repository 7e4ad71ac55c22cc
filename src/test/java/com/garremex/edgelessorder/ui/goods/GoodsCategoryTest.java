/*
 * Exercises category management on the goods page against the stub server. Categories are added
 * through the empty-list row and then through the add icon, with blank and duplicate names
 * refused; they are renamed and moved to the top through a long-press action sheet, and deleted
 * after confirmation. After each change the test waits for the on-screen list, then compares it
 * with the server's sorted order from onServer. It also follows which category stays highlighted,
 * on this page and on the booking page found among the sibling fragments, and which category's
 * goods the goods list shows after refreshes and deletions.
 */
package com.garremex.edgelessorder.ui.goods;

import static com.garremex.edgelessorder.TestShop.dialog;
import static com.garremex.edgelessorder.TestShop.layout;
import static com.garremex.edgelessorder.ui.goods.GoodsUi.row;
import static com.garremex.edgelessorder.ui.goods.GoodsUi.titles;
import static com.garremex.edgelessorder.ui.goods.GoodsUi.view;
import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.TestShop;
import com.garremex.edgelessorder.ui.dialog.MyUIAlertDialog;
import com.garremex.edgelessorder.ui.main.frag.BookingFrag;
import com.garremex.edgelessorder.ui.main.frag.ManagerFrag;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.GoodsRoutes;
import stubserver.Seller;

/** Categories added, renamed, moved to the top and deleted from the goods page. */
@RunWith(RobolectricTestRunner.class)
public class GoodsCategoryTest {

    /**
     * Category names in the server's sort order, which is the order the page is expected to list
     * them in.
     */
    static List<String> onServer(String store) {
        List<String> names = new ArrayList<>();
        for (GoodsRoutes.Category c : GoodsRoutes.sortedCategories(GoodsRoutes.shop(store))) names.add(c.name);
        return names;
    }

    /**
     * Looks up the latest dialog on each call, so it also works for a dialog left open after a
     * refused name.
     */
    static void enter(String name) {
        MyUIAlertDialog d = (MyUIAlertDialog) dialog();
        GoodsUi.type(d, name);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * A long press on the category row opens its action sheet; the item is then tapped by its
     * text.
     */
    static void sheet(RecyclerView types, String category, String item) {
        row(types, R.id.tvTitle, category).performLongClick();
        GoodsUi.clickText(item);
    }

    /**
     * Compares text colour ints, so any colour other than the theme text colour counts as not
     * highlighted.
     */
    static boolean highlighted(RecyclerView types, String category) {
        int theme = ContextCompat.getColor(types.getContext(), R.color.apptheme_tv);
        return ((TextView) row(types, R.id.tvTitle, category).findViewById(R.id.tvTitle)).getCurrentTextColor() == theme;
    }

    @Test
    public void categoriesAreAddedRenamedMovedToTopAndDeleted() throws Exception {
        Seller s = GoodsUi.seller();
        String store = s.store().id;
        ManagerFrag page = GoodsUi.openGoodsPage();
        RecyclerView types = view(page, R.id.rvGoodsType);
        RecyclerView goods = view(page, R.id.rvGoods);
        // The "Add a category" row appears only after the first load, and layout is forced on each
        // try so new children exist.
        TestShop.waitFor(() -> {
            layout(types);
            return TestShop.withText(types, "Add a category") != null;
        });

        ((View) TestShop.withText(types, "Add a category").getParent()).performClick();
        // A single space is refused like an empty name.
        enter(" ");
        assertEquals("The category name cannot be empty", ShadowToast.getTextOfLatestToast());
        enter("Drinks");
        TestShop.waitFor(() -> titles(types).equals(Arrays.asList("Drinks")));
        layout(types);
        // Once a category exists, adding goes through the imgAdd icon instead of the empty-list
        // row.
        types.findViewById(R.id.imgAdd).performClick();
        // The duplicate is refused without closing the dialog, so the next enter reuses it.
        enter("Drinks");
        assertEquals("This category already exists", ShadowToast.getTextOfLatestToast());
        enter("Mains");
        TestShop.waitFor(() -> titles(types).size() == 2);
        layout(types);
        types.findViewById(R.id.imgAdd).performClick();
        enter("Desserts");
        TestShop.waitFor(() -> titles(types).size() == 3);
        assertEquals(Arrays.asList("Drinks", "Mains", "Desserts"), onServer(store));

        // The first category is shown; a refresh brings its goods.
        List<GoodsRoutes.Category> cats = GoodsRoutes.sortedCategories(GoodsRoutes.shop(store));
        // Goods added straight on the server show only after a refresh.
        GoodsRoutes.addGoods(store, cats.get(0).id, "Tea", 2, 5);
        ((SmartRefreshLayout) view(page, R.id.smart_layout)).autoRefresh();
        TestShop.waitFor(() -> titles(goods).equals(Arrays.asList("Tea")));

        sheet(types, "Mains", "Rename");
        // The rename dialog's field starts with the category's current name.
        assertEquals("Mains", TestShop.find(dialog().getWindow().getDecorView(), android.widget.EditText.class).getText().toString());
        enter("Main dishes");
        TestShop.waitFor(() -> titles(types).contains("Main dishes"));
        assertEquals(Arrays.asList("Drinks", "Main dishes", "Desserts"), onServer(store));

        sheet(types, "Desserts", "Move to top");
        TestShop.waitFor(() -> titles(types).get(0).equals("Desserts"));
        assertEquals(Arrays.asList("Desserts", "Drinks", "Main dishes"), onServer(store));
        // After Desserts moves above it, Drinks keeps the highlight, so the highlight follows the
        // category and not position 0.
        assertEquals(true, highlighted(types, "Drinks"));
        // A refresh still shows the highlighted category's goods.
        ((SmartRefreshLayout) view(page, R.id.smart_layout)).autoRefresh();
        // The wait is for the refresh to end rather than for new content, since the goods are
        // expected to stay the same.
        TestShop.waitFor(() -> !((SmartRefreshLayout) view(page, R.id.smart_layout)).isRefreshing());
        assertEquals(Arrays.asList("Tea"), titles(goods));

        // Deleting a category before the highlighted one keeps the highlight on it. The booking
        // page, on the last category, falls back to the first.
        RecyclerView booking = null;
        // The booking page is a sibling fragment with its own category list, found by type.
        for (Fragment f : page.getParentFragmentManager().getFragments()) {
            if (f instanceof BookingFrag) booking = view(f, R.id.rvGoodsType);
        }
        // Soup gives Main dishes goods of its own, so a later switch to that category is visible
        // in the goods list.
        GoodsRoutes.addGoods(store, cats.get(1).id, "Soup", 4, 5);
        // On the booking page Main dishes is the last of the three categories when Desserts is
        // deleted.
        row(booking, R.id.tvTitle, "Main dishes").performClick();
        sheet(types, "Desserts", "Delete");
        GoodsUi.click(dialog(), R.id.btn_confirm);
        TestShop.waitFor(() -> titles(types).size() == 2);
        assertEquals(Arrays.asList("Drinks", "Main dishes"), onServer(store));
        assertEquals(true, highlighted(types, "Drinks"));
        assertEquals(true, highlighted(booking, "Drinks"));

        // Deleting the highlighted category shows the next one's goods.
        sheet(types, "Drinks", "Delete");
        // Real time must pass as well, since the looper idling done by click does not advance that
        // clock past the 500 ms gap.
        Thread.sleep(510); // the dialog's own clock
        GoodsUi.click(dialog(), R.id.btn_confirm);
        // Main dishes, the next category, is now shown with its only goods item.
        TestShop.waitFor(() -> titles(goods).equals(Arrays.asList("Soup")));
        assertEquals(true, highlighted(types, "Main dishes"));
    }
}
