/*
 * Seeds two categories on the stub server and deletes one goods item from the first through its
 * row icon and a confirm dialog. The tv_poschange toggle then enters sort mode: refresh is
 * disabled and delete icons hidden, while "to top" and a simulated drag reorder the list on screen
 * only. Pressing the toggle again sends the new order to the server. Switching to the other
 * category and back shows that the sorted order is kept.
 */
package com.garremex.edgelessorder.ui.goods;

import static com.garremex.edgelessorder.TestShop.dialog;
import static com.garremex.edgelessorder.TestShop.layout;
import static com.garremex.edgelessorder.ui.goods.GoodsUi.row;
import static com.garremex.edgelessorder.ui.goods.GoodsUi.titles;
import static com.garremex.edgelessorder.ui.goods.GoodsUi.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseDraggableModule;
import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.TestShop;
import com.garremex.edgelessorder.ui.main.frag.ManagerFrag;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.GoodsRoutes;
import stubserver.Seller;

/** Goods deleted from the goods page, then sorted by "to top" and a drag, and the order kept. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDeleteSortTest {

    /**
     * Names of one category's goods in the server's order, for comparison with the screen.
     */
    static List<String> onServer(String store, int cateid) {
        List<String> names = new ArrayList<>();
        for (GoodsRoutes.Goods g : GoodsRoutes.goodsOf(GoodsRoutes.shop(store), cateid)) names.add(g.name);
        return names;
    }

    @Test
    public void goodsAreDeletedAndSorted() {
        Seller s = GoodsUi.seller();
        String store = s.store().id;
        GoodsRoutes.Category drinks = GoodsRoutes.addCategory(store, "Drinks");
        GoodsRoutes.Category mains = GoodsRoutes.addCategory(store, "Mains");
        // Four drinks so the first load shows four rows; Noodles goes to Mains only.
        for (String name : new String[]{"Tea", "Coffee", "Juice", "Soda"}) GoodsRoutes.addGoods(store, drinks.id, name, 2, 9);
        GoodsRoutes.addGoods(store, mains.id, "Noodles", 9, 5);
        ManagerFrag page = GoodsUi.openGoodsPage();
        RecyclerView types = view(page, R.id.rvGoodsType);
        RecyclerView goods = view(page, R.id.rvGoods);
        // Drinks is the first category, so its goods are the ones loaded.
        TestShop.waitFor(() -> titles(goods).size() == 4);

        row(goods, R.id.tvTitle, "Coffee").findViewById(R.id.imgDele).performClick();
        GoodsUi.click(dialog(), R.id.btn_confirm);
        TestShop.waitFor(() -> titles(goods).equals(Arrays.asList("Tea", "Juice", "Soda")));
        // The delete reached the server, and the remaining order is unchanged.
        assertEquals(Arrays.asList("Tea", "Juice", "Soda"), onServer(store, drinks.id));

        TextView manage = view(page, R.id.tv_poschange);
        manage.performClick();
        assertEquals("Done", manage.getText().toString());
        // Refresh is off in sort mode, so a pull cannot reload over the unsaved order.
        assertFalse(((SmartRefreshLayout) view(page, R.id.smart_layout)).isEnabled());
        View soda = row(goods, R.id.tvTitle, "Soda");
        // INVISIBLE hides the delete icon but keeps its space in the row.
        assertEquals(View.INVISIBLE, soda.findViewById(R.id.imgDele).getVisibility());
        soda.findViewById(R.id.imgTop).performClick();
        // "To top" reorders the list at once, before anything is sent.
        assertEquals(Arrays.asList("Soda", "Tea", "Juice"), titles(goods));
        // A drag of Juice's handle onto Tea, as the touch helper reports it.
        layout(goods);
        // No real touch gesture is delivered; the adapter's ItemTouchHelper callback is called as
        // a drag would call it.
        BaseDraggableModule drag = ((BaseQuickAdapter<?, ?>) goods.getAdapter()).getDraggableModule();
        // After "to top" the rows are Soda at 0, Tea at 1 and Juice at 2.
        RecyclerView.ViewHolder juice = goods.findViewHolderForAdapterPosition(2);
        RecyclerView.ViewHolder tea = goods.findViewHolderForAdapterPosition(1);
        // onMoved follows only if onMove accepts the move, as ItemTouchHelper does.
        if (drag.getItemTouchHelperCallback().onMove(goods, juice, tea)) {
            drag.getItemTouchHelperCallback().onMoved(goods, juice, 2, tea, 1, 0, 0);
        }
        assertEquals(Arrays.asList("Soda", "Juice", "Tea"), titles(goods));
        manage.performClick();
        assertEquals("Sort", manage.getText().toString());
        // The order reaches the server only after sort mode is left.
        TestShop.waitFor(() -> onServer(store, drinks.id).equals(Arrays.asList("Soda", "Juice", "Tea")));
        TestShop.settle(); // the sort's reply lands before another category is picked

        // The new order is kept: back from another category it comes from the cache, unchanged.
        row(types, R.id.tvTitle, "Mains").performClick();
        // Mains shows its single goods item.
        TestShop.waitFor(() -> titles(goods).equals(Arrays.asList("Noodles")));
        row(types, R.id.tvTitle, "Drinks").performClick();
        // Back on Drinks, the order is the sorted one, not the order in which the goods were
        // seeded.
        TestShop.waitFor(() -> titles(goods).equals(Arrays.asList("Soda", "Juice", "Tea")));
    }
}
