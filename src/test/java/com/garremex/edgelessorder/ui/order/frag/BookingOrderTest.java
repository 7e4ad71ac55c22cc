/*
 * Walks the booking page of the main screen end to end. It seeds a category with noodles and a
 * coffee with size and extras, fills the cart and opens the order form. There it picks a table, a
 * time and a phone country, adds a tip and sends the order. The helpers lay lists out at a fixed
 * size to reach their rows, pace clicks to get past ButterKnife's and BaseDialog's click guards,
 * and gather every OrderAdapter list on the main screen. After sending, the order is checked both
 * in the main screen's orders tab and in the stub server's records, including the stock taken and
 * the emptied cart.
 */
package com.garremex.edgelessorder.ui.order.frag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.garremex.edgelessorder.MainPhoneActivity;
import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.TestShop;
import com.garremex.edgelessorder.adapter.BookAda;
import com.garremex.edgelessorder.adapter.OrderAdapter;
import com.garremex.edgelessorder.http.entity.order.OrderEntity;
import com.garremex.edgelessorder.ui.activity.ChooseAreaActivity;
import com.garremex.edgelessorder.ui.dialog.OnStringSureDialog;
import com.garremex.edgelessorder.ui.dialog.SelectGoodsDia2;
import com.garremex.edgelessorder.ui.dialog.SelectTableDialog;
import com.garremex.edgelessorder.ui.dialog.SetOrderTimeDialog;
import com.garremex.edgelessorder.ui.main.frag.BookingFrag;
import com.garremex.edgelessorder.ui.order.OrderDetailAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubserver.GoodsRoutes;
import stubserver.OrderRoutes;
import stubserver.Seller;

/** Goods into the cart on the booking page, then table, time, phone, tip and send. */
@RunWith(RobolectricTestRunner.class)
public class BookingOrderTest {

    /**
     * Only the id, name and extra price of the option are set; the other fields keep their
     * defaults.
     */
    static GoodsRoutes.Option option(String id, String name, double price) {
        GoodsRoutes.Option o = new GoodsRoutes.Option();
        o.attr_proid = id;
        o.ap_name = name;
        o.extprice = price;
        return o;
    }

    /**
     * Every good built here goes into category 9001, the one category seed adds.
     */
    static GoodsRoutes.Goods goods(String id, String name, double price, int stock) {
        GoodsRoutes.Goods g = new GoodsRoutes.Goods();
        g.productid = id;
        g.cateid = 9001;
        g.name = name;
        g.price = price;
        g.inventory = stock;
        return g;
    }

    /** A category with noodles (no attributes) and coffee (size required, extras optional). */
    static void seed(String storeId) {
        // seed writes into the stub server's shop for this store, which is where the booking
        // page's goods list loads from.
        GoodsRoutes.Shop shop = GoodsRoutes.shop(storeId);
        GoodsRoutes.Category c = new GoodsRoutes.Category();
        c.id = 9001;
        c.name = "Mains";
        shop.categories.add(c);
        shop.goods.add(goods("9101", "Noodles", 10, 5));
        GoodsRoutes.Goods coffee = goods("9102", "Coffee", 4, 2);
        GoodsRoutes.Group size = new GoodsRoutes.Group();
        size.attrid = "9201";
        size.name = "Size";
        size.type = 1;
        // max 1 and min_num 1 together allow exactly one size and require it.
        size.max = 1;
        size.min_num = 1;
        size.productAttr.add(option("9301", "Small", 0));
        size.productAttr.add(option("9302", "Large", 1.5));
        GoodsRoutes.Group extras = new GoodsRoutes.Group();
        extras.attrid = "9202";
        extras.name = "Extras";
        extras.type = 2;
        // Extras sets no min_num, and max 2 lets both milk and sugar be chosen.
        extras.max = 2;
        extras.productAttr.add(option("9303", "Milk", 0.5));
        extras.productAttr.add(option("9304", "Sugar", 0));
        coffee.attr.add(size);
        coffee.attr.add(extras);
        // Coffee is the only seeded good with is_attribute set, and the test opens its options
        // through tvStyle.
        coffee.is_attribute = 1;
        shop.goods.add(coffee);
    }

    /** Lays the list out and returns the row at pos. */
    static View row(RecyclerView rv, int pos) {
        // Without a measure and layout, RecyclerView has no bound rows to return. Rows below 3000
        // pixels stay unbound, and itemView would then throw NullPointerException.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 3000);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    static void click(RecyclerView rv, int pos, int id) {
        row(rv, pos).findViewById(id).performClick();
    }

    /** ButterKnife takes one click per main-looper turn. */
    static void tap(View root, int id) {
        // Idling the main looper runs anything queued first, so the click lands in a new turn
        // rather than in the previous click's turn.
        shadowOf(Looper.getMainLooper()).idle();
        root.findViewById(id).performClick();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** BaseDialog drops a click within 500 ms of the last one. */
    static void dialogClick(Dialog d, int id) throws InterruptedException {
        // Sleeping 510 ms in real time puts each click just past that window.
        Thread.sleep(510);
        d.findViewById(id).performClick();
    }

    static <T extends Fragment> T fragment(FragmentActivity act, Class<T> type) {
        // Only the activity's top-level fragments are searched, not child fragments; the first
        // match is returned, or null.
        for (Fragment f : act.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    static void collect(View v, List<RecyclerView> out) {
        // Walks the view tree depth first and collects every RecyclerView, including those nested
        // inside another.
        if (v instanceof RecyclerView) out.add((RecyclerView) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    static List<OrderEntity> ordersShown(Activity act) {
        List<RecyclerView> lists = new ArrayList<>();
        collect(act.getWindow().getDecorView(), lists);
        List<OrderEntity> shown = new ArrayList<>();
        // Only lists whose adapter is an OrderAdapter count, and their data is added in tree
        // order.
        for (RecyclerView rv : lists) if (rv.getAdapter() instanceof OrderAdapter) shown.addAll(((OrderAdapter) rv.getAdapter()).getData());
        return shown;
    }

    @Test
    public void placeAnOrderForATable() throws Exception {
        Seller s = TestShop.login();
        seed(s.store().id);
        MainPhoneActivity main = Robolectric.buildActivity(MainPhoneActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.viewPage)).setCurrentItem(2);
        BookingFrag booking = fragment(main, BookingFrag.class);
        RecyclerView goods = booking.getView().findViewById(R.id.rvGoods);
        // Both seeded goods must be bound before any of their rows are clicked.
        TestShop.waitFor(() -> goods.getAdapter() instanceof BookAda && ((BookAda) goods.getAdapter()).getData().size() == 2);

        // noodles: two, then one less
        click(goods, 0, R.id.imgAdd);
        click(goods, 0, R.id.imgAdd);
        click(goods, 0, R.id.imgJian);
        // Two adds and one subtract leave one noodle at 10.
        assertEquals("$10.00", text(booking.getView(), R.id.tvTotal));

        // coffee: large with milk, twice; a third is beyond the stock of 2
        click(goods, 1, R.id.tvStyle);
        TestShop.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SelectGoodsDia2);
        Dialog attrs = ShadowDialog.getLatestDialog();
        RecyclerView options = attrs.findViewById(R.id.recycler_view);
        row(options, 2).performClick(); // Size: Large
        row(options, 4).performClick(); // Extras: Milk
        // The unit price is 4 + 1.5 for Large + 0.5 for Milk = 6.00.
        assertEquals("6.00", text(attrs.getWindow().getDecorView(), R.id.tvPrice));
        dialogClick(attrs, R.id.btn_confirm);
        // Confirm puts in one coffee, and this add brings it to 2, the whole stock; the next add
        // would make 3 and gets the understock dialog.
        dialogClick(attrs, R.id.imgAdd);
        dialogClick(attrs, R.id.imgAdd);
        Dialog refused = ShadowDialog.getLatestDialog();
        assertTrue(refused instanceof OnStringSureDialog && refused.isShowing());
        assertEquals(main.getString(R.string.understock), text(refused.getWindow().getDecorView(), R.id.text_name));
        refused.dismiss();
        // The refused add leaves the count at 2.
        assertEquals("2", text(attrs.getWindow().getDecorView(), R.id.tvNum));
        dialogClick(attrs, R.id.imgClose);
        // One noodle at 10 plus two coffees at 6 gives 22, and three items in the cart.
        assertEquals("$22.00", text(booking.getView(), R.id.tvTotal));
        assertEquals("3 items", text(booking.getView().findViewById(R.id.show_dialog), R.id.tvNum));

        // the order form
        tap(booking.getView(), R.id.tvSubmit);
        // Submit only starts the form activity, which the test builds itself from the captured
        // intent.
        Intent form = shadowOf(main).getNextStartedActivity();
        OrderDetailAct detail = Robolectric.buildActivity(OrderDetailAct.class, form).setup().get();
        OrderDetailFrag frag = fragment(detail, OrderDetailFrag.class);
        View v = frag.getView();
        assertEquals("$22.00", text(v, R.id.tvPriceGoods));
        // Tax is 8% of 22 = 1.76, and with a tip of 2 the total is 22 + 1.76 + 2 = 25.76.
        assertEquals("$1.76", text(v, R.id.tvPriceTax));
        ((EditText) v.findViewById(R.id.etTipPrice)).setText("2");
        assertEquals("$25.76", text(v, R.id.tvOrderTotal));

        // The table dialog is opened only once the form's table list holds its 11 entries.
        TestShop.waitFor(() -> frag.tableList.size() == 11);
        tap(v, R.id.choose_table_layout);
        Dialog tables = ShadowDialog.getLatestDialog();
        assertTrue(tables instanceof SelectTableDialog);
        row(tables.findViewById(R.id.recycler_view), 3).performClick();
        assertEquals("3", text(v, R.id.table_num));

        tap(v, R.id.choose_ordertime_layout);
        Dialog time = ShadowDialog.getLatestDialog();
        assertTrue(time instanceof SetOrderTimeDialog);
        // Time row 1 is the choice stored as "15", the same as on the pending list.
        row(time.findViewById(R.id.time_recycler), 1).performClick();
        time.findViewById(R.id.dialog_ok).performClick();
        assertEquals("15", text(v, R.id.order_time));

        tap(v, R.id.phone_qu);
        // The country picker is started for a result. The test builds it, filters it down to one
        // country and hands its result back with receiveResult.
        ShadowActivity.IntentForResult pick = shadowOf(detail).getNextStartedActivityForResult();
        ChooseAreaActivity area = Robolectric.buildActivity(ChooseAreaActivity.class, pick.intent).setup().get();
        RecyclerView countries = area.findViewById(R.id.recycler_view);
        ((EditText) area.findViewById(R.id.searchcontent)).setText("United King");
        TestShop.waitFor(() -> countries.getAdapter().getItemCount() == 1);
        row(countries, 0).performClick();
        // Choosing a country finishes the picker at once.
        assertTrue(area.isFinishing());
        shadowOf(detail).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(area).getResultIntent());
        assertEquals("+44", text(v, R.id.phone_qu));
        ((EditText) v.findViewById(R.id.etPhone)).setText("5550100");
        ((EditText) v.findViewById(R.id.etRemark)).setText("No onions");

        tap(v, R.id.tvSubmit);
        // Sending the order finishes the form.
        TestShop.waitFor(detail::isFinishing);

        // the order is in the orders list (tab 1) and on the server
        ((ViewPager) main.findViewById(R.id.viewPage)).setCurrentItem(1);
        TestShop.waitFor(() -> ordersShown(main).size() == 1);
        OrderEntity shown = ordersShown(main).get(0);
        assertEquals("3", shown.getTable_num());
        assertEquals(25.76, shown.getTotal(), 0.001);
        OrderRoutes.Order order = OrderRoutes.order(shown.getSno());
        // The server keeps the phone as the country code joined to the number with no separator.
        assertEquals("+445550100", order.phone);
        assertEquals("15", order.prepare_time);
        assertEquals("No onions", order.remark);
        // There are two goods lines, one noodle and two coffees, each coffee priced at 6.0 with
        // its options included.
        assertEquals(2, order.goods.size());
        assertEquals(1, order.goods.get(0).num);
        assertEquals(2, order.goods.get(1).num);
        assertEquals(6.0, order.goods.get(1).price, 0.001);
        // Sending takes the two coffees out of a stock of 2 and resets the cart total to zero.
        assertEquals(0, GoodsRoutes.goods(s.store().id, "9102").inventory);
        assertEquals("$0.00", text(booking.getView(), R.id.tvTotal));
    }
}
