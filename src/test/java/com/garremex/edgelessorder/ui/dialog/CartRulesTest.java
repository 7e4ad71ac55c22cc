/*
 * Checks cart rules through real dialogs and the order form. SelectGoodsDia2 enforces each
 * attribute group's minimum and maximum and prices the choice. BookCarDalog caps line counts at
 * the stock and removes lines that drop to zero. OrderDetailAct totals goods, tax and tip, and
 * keeps the tip in Contants.bookCahce from one launch to the next. Goods are built in code, with
 * tea() giving known limits and prices, and each test logs in through TestShop first.
 */
package com.garremex.edgelessorder.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garremex.edgelessorder.Contants;
import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.TestShop;
import com.garremex.edgelessorder.bean.AttrBean;
import com.garremex.edgelessorder.bean.GoodsAttrBean;
import com.garremex.edgelessorder.bean.GoodsBean;
import com.garremex.edgelessorder.model.GoodsCache;
import com.garremex.edgelessorder.ui.order.OrderDetailAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The cart's rules: attribute choice limits, stock limits, totals with tax and tip. */
@RunWith(RobolectricTestRunner.class)
public class CartRulesTest {

    /**
     * type, min_num and max pass straight through. The options go into an ArrayList, which unlike
     * the Arrays.asList view allows adding and removing.
     */
    static GoodsAttrBean group(String id, String name, int type, int min, int max, AttrBean... options) {
        GoodsAttrBean g = new GoodsAttrBean();
        g.setId(id);
        g.setName(name);
        g.setType(type);
        g.setMin_num(min);
        g.setMax(max);
        g.setAttr(new ArrayList<>(Arrays.asList(options)));
        return g;
    }

    /** Tea 5.00, stock 2: "Toppings" exactly two of three, "Cup" at most one. */
    static GoodsBean tea() {
        List<GoodsAttrBean> attrs = new ArrayList<>();
        // Toppings is type 1, with min 2 and max 2, and options priced 1, 0.5 and 1. Cup is type
        // 2, with min 0 and max 1, and options priced 1 and 0.
        attrs.add(group("1", "Toppings", 1, 2, 2, new AttrBean("Pearl", 1).setId("11"), new AttrBean("Jelly", 0.5).setId("12"), new AttrBean("Foam", 1).setId("13")));
        attrs.add(group("2", "Cup", 2, 0, 1, new AttrBean("Large", 1).setId("21"), new AttrBean("Hot", 0).setId("22")));
        GoodsBean tea = new GoodsBean(0, "", "Tea", 5, "77", 1, attrs);
        // A stock of 2 is what makes the cart refuse a third Tea in cartRefusesMoreThanTheStock.
        tea.setStockNum(2);
        return tea;
    }

    /**
     * RecyclerView binds no rows until it is measured and laid out. An exact 480 by 3000 pass
     * binds the rows used here, so findViewHolderForAdapterPosition returns a holder and not null.
     */
    static View row(RecyclerView rv, int pos) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 3000);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    @Test
    public void attributeChoicesFollowTheirLimits() throws Exception {
        TestShop.login();
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        GoodsBean tea = tea();
        List<GoodsBean> added = new ArrayList<>();
        SelectGoodsDia2 dia = new SelectGoodsDia2(act, tea);
        dia.setGoodsSelectListener(new SelectGoodsDia2.IGoodsSelectListener() {
            public void onAddGoods(GoodsBean selects, GoodsBean goods) { added.add(selects); }
            public void onRemoveGoods(GoodsBean selects, GoodsBean goods) { }
            public void onEventUnderstock() { }
        });
        dia.show();
        RecyclerView rv = dia.findViewById(R.id.recycler_view);
        // rows: 0 Toppings, 1 Pearl (preselected), 2 Jelly, 3 Foam, 4 Cup, 5 Large, 6 Hot
        dia.findViewById(R.id.btn_confirm).performClick();
        // Only Pearl is selected, one short of the two Toppings required, so confirm is refused
        // with a toast and nothing is added.
        assertEquals("Please choose the required number of \"Toppings\"", ShadowToast.getTextOfLatestToast());
        assertTrue(added.isEmpty());
        // Jelly makes two toppings. Foam would make a third, so it is refused with the at-most-2
        // toast, and Pearl and Jelly stay.
        row(rv, 2).performClick();
        row(rv, 3).performClick();
        assertEquals("Choose at most 2", ShadowToast.getTextOfLatestToast());
        // Large is taken. Hot would be a second Cup choice against a max of 1, so it is refused.
        row(rv, 5).performClick();
        row(rv, 6).performClick();
        assertEquals("Choose at most 1", ShadowToast.getTextOfLatestToast());
        // 5 + Pearl 1 + Jelly 0.5 + Large 1 = 7.50.
        assertEquals("7.50", ((TextView) dia.findViewById(R.id.tvPrice)).getText().toString());
        // The first confirm click came less than 500 ms ago, and the dialog drops a second click
        // inside that window, so the test waits past it.
        Thread.sleep(510);
        dia.findViewById(R.id.btn_confirm).performClick();
        assertEquals(1, added.size());
        assertEquals(7.5, added.get(0).getCarPrice(), 0.001);
        // Each chosen option is listed with its price to two decimals, and the options are joined
        // by " + ".
        assertEquals("Pearl(1.00) + Jelly(0.50) + Large(1.00)", added.get(0).getCarAttrStr());
    }

    @Test
    public void cartRefusesMoreThanTheStock() {
        TestShop.login();
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        // Rice costs 3, has a stock of 1 and no attributes.
        GoodsBean rice = new GoodsBean(1, "", "Rice", 3, "78", 0, null).setStockNum(1);
        GoodsBean tea = tea();
        // The key "1:11,12" picks options 11 and 12 in group 1, with a count of 2. The same key
        // then returns that selected line.
        tea.setSelectAttrs("1:11,12", 2);
        GoodsCache.getIns().putCarDatas(tea);
        List<String> events = new ArrayList<>();
        List<GoodsBean> lines = new ArrayList<>(Arrays.asList(rice, tea.getSelectAttrs("1:11,12")));
        BookCarDalog car = new BookCarDalog(act, lines, 3, 16);
        car.setCarDialogLintener(new BookCarDalog.ICarDialogLintener() {
            public void onSubmit() { events.add("submit"); }
            public void onEventUnderstock() { events.add("understock"); }
            public void onClearCar() { events.add("clear"); }
            public void removeGoods(GoodsBean bean) { events.add("remove " + bean.getName()); }
            public void changeGoodsNum(GoodsBean bean) { events.add("change " + bean.getName()); }
        });
        car.show();
        RecyclerView rv = car.findViewById(R.id.recycler);
        // The Tea line is 2 x (5 + 1 + 0.5) = 13.00.
        assertEquals("13.00", ((TextView) row(rv, 1).findViewById(R.id.tvPrice)).getText().toString());
        // Both lines are already at their stock, Rice at 1 of 1 and Tea at 2 of 2. Each add
        // therefore raises understock and leaves the count unchanged.
        row(rv, 0).findViewById(R.id.imgAdd).performClick();
        row(rv, 1).findViewById(R.id.imgAdd).performClick();
        assertEquals(Arrays.asList("understock", "understock"), events);
        assertEquals(1, rice.getNum());
        // Three minus clicks on row 0 trace as follows. Rice goes from 1 to 0 and is removed. Tea
        // then moves to row 0 and drops to 1, a change. The last click takes Tea to 0, which
        // empties the cart, clears it and closes the dialog.
        row(rv, 0).findViewById(R.id.imgJian).performClick();
        row(rv, 0).findViewById(R.id.imgJian).performClick();
        row(rv, 0).findViewById(R.id.imgJian).performClick();
        assertEquals(Arrays.asList("understock", "understock", "remove Rice", "change Tea", "clear"), events);
        assertFalse(car.isShowing());
    }

    @Test
    public void orderFormAddsTaxAndTipAndKeepsTheDraft() {
        TestShop.login();
        // Resets the draft so the first screen opens with no saved tip.
        Contants.bookCahce = null;
        GoodsBean tea = tea();
        // "###" separates groups: Pearl and Foam from group 1 and Large from group 2, with a count
        // of 2.
        tea.setSelectAttrs("1:11,13###2:21", 2);
        ArrayList<GoodsBean> goods = new ArrayList<>(Arrays.asList(new GoodsBean(1, "", "Rice", 3, "78", 0, null), tea.getSelectAttrs("1:11,13###2:21")));
        Bundle bundle = new Bundle();
        // The list travels inside a Bundle under "goodsList", and type 0 is put both in the bundle
        // and on the intent.
        bundle.putSerializable("goodsList", goods);
        bundle.putInt("type", 0);
        Intent intent = new Intent().putExtra("goodsList", bundle).putExtra("type", 0);

        ActivityController<OrderDetailAct> first = Robolectric.buildActivity(OrderDetailAct.class, intent).setup();
        View v = first.get().findViewById(R.id.flRoot);
        // 3 + 2 x (5 + 1 + 1 + 1) = 19; tax 8 % = 1.52
        assertEquals("$19.00", ((TextView) v.findViewById(R.id.tvPriceGoods)).getText().toString());
        // The tax is 8 % of the goods: 0.08 x 19 = 1.52. The total adds the two, giving 20.52.
        assertEquals("$1.52", ((TextView) v.findViewById(R.id.tvPriceTax)).getText().toString());
        assertEquals("$20.52", ((TextView) v.findViewById(R.id.tvOrderTotal)).getText().toString());
        ((EditText) v.findViewById(R.id.etTipPrice)).setText("3.5");
        // The tip updates the total as it is typed: 20.52 + 3.5 = 24.02.
        assertEquals("$24.02", ((TextView) v.findViewById(R.id.tvOrderTotal)).getText().toString());
        // Tearing the screen down saves the draft. The tip is read back from it through getTax().
        first.pause().stop().destroy();
        assertEquals(3.5, Contants.bookCahce.getTax(), 0.001);

        // A new screen with the same intent restores the tip of 3.5 and the total from the draft.
        View again = Robolectric.buildActivity(OrderDetailAct.class, intent).setup().get().findViewById(R.id.flRoot);
        assertEquals("3.5", ((EditText) again.findViewById(R.id.etTipPrice)).getText().toString());
        assertEquals("$24.02", ((TextView) again.findViewById(R.id.tvOrderTotal)).getText().toString());
        ((EditText) again.findViewById(R.id.etTipPrice)).setText("");
        // An empty tip counts as zero, so the total returns to 20.52.
        assertEquals("$20.52", ((TextView) again.findViewById(R.id.tvOrderTotal)).getText().toString());
    }
}
