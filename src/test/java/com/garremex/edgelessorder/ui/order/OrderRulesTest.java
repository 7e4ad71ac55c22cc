/*
 * Pins down the rules the order detail and pending list follow. One test covers which action
 * buttons appear for each payment type and request state. Another covers how both screens react
 * when the customer changes an order while the shop is acting on it. The third covers how tax and
 * whole merged orders add up in a return amount. Each test logs in, places orders on the stub
 * server and opens the screen through OrderScreens, waiting for the detail's timeline before
 * reading any view.
 */
package com.garremex.edgelessorder.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static stubserver.OrderRoutes.line;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.TestShop;
import com.jeremyliao.liveeventbus.LiveEventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.OrderRoutes;
import stubserver.Seller;

/** The rules the order screens rest on: buttons by status, answers 205, totals with tax. */
@RunWith(RobolectricTestRunner.class)
public class OrderRulesTest {

    /** Which of close, print, collect, refund and the title's return action the detail offers. */
    private static String actions(OrderRoutes.Order order) {
        // Each call opens a fresh detail and waits for its timeline, so the buttons reflect the
        // loaded order and not a blank screen.
        OrderDetailAct act = OrderScreens.detail(order);
        TestShop.waitFor(() -> OrderScreens.rows(act.findViewById(R.id.timeRecycler)) > 0);
        StringBuilder b = new StringBuilder();
        int[] ids = {R.id.tvClose, R.id.tvPrinting, R.id.tvconfirm_collection, R.id.tvRefund};
        String[] names = {"close ", "print ", "collect ", "refund "};
        for (int i = 0; i < ids.length; i++) {
            // A button counts only while la_stuts is visible too, so a hidden la_stuts yields no
            // names even if the buttons themselves are visible.
            if (act.findViewById(ids[i]).getVisibility() == View.VISIBLE && act.findViewById(R.id.la_stuts).getVisibility() == View.VISIBLE)
                b.append(names[i]);
        }
        // The return action is judged by the visibility of tv_proreturn's grandparent, not of the
        // text view itself.
        if (((View) act.findViewById(R.id.tv_proreturn).getParent().getParent()).getVisibility() == View.VISIBLE) b.append("return");
        // Each name ends in a space, so trim drops the last one; with nothing visible the result
        // is the empty string.
        return b.toString().trim();
    }

    @Test
    public void detailOffersButtonsByStatus() {
        Seller s = TestShop.login();
        String store = s.store().id;
        // Of the cases here, only the cash order offers collect, while pay-later and paid-online
        // orders show close, print and return.
        assertEquals("close print collect return", actions(OrderRoutes.placeCustomerOrder(store, "1", "", OrderRoutes.CASH, line("Tea", 2, 1))));
        assertEquals("close print return", actions(OrderRoutes.placeCustomerOrder(store, "2", "", OrderRoutes.PAY_LATER, line("Tea", 2, 1))));
        assertEquals("close print return", actions(OrderRoutes.placeCustomerOrder(store, "3", "", OrderRoutes.PAID_ONLINE, line("Tea", 2, 1))));
        OrderRoutes.Order asked = OrderRoutes.placeCustomerOrder(store, "4", "", OrderRoutes.PAID_ONLINE, line("Tea", 2, 1));
        OrderRoutes.customerRequest(asked.sno, true, "Cold");
        // An open refund request leaves only print and refund, and it drops close and the return
        // action.
        assertEquals("print refund", actions(asked));
        OrderRoutes.Order refunded = OrderRoutes.placeCustomerOrder(store, "5", "", OrderRoutes.PAID_ONLINE, line("Tea", 2, 1));
        // Setting status on the stub's record changes what the detail loads, and with 5 every
        // action is hidden.
        refunded.status = 5; // refunded earlier
        assertEquals("", actions(refunded));
    }

    @Test
    public void changeMeanwhileAnswers205() {
        Seller s = TestShop.login();
        OrderRoutes.Order order = OrderRoutes.placeCustomerOrder(s.store().id, "1", "", OrderRoutes.CASH, line("Tea", 2, 1));
        List<String> refreshes = new ArrayList<>();
        // The detail must post an empty string on refesh_all_lists when the server reports the
        // change.
        LiveEventBus.get("refesh_all_lists", String.class).observeForever(refreshes::add);
        OrderDetailAct detail = OrderScreens.detail(order);
        TestShop.waitFor(() -> OrderScreens.rows(detail.findViewById(R.id.timeRecycler)) > 0);
        // The request with false comes after the detail has loaded, so the screen still shows the
        // old state when collect is tapped.
        OrderRoutes.customerRequest(order.sno, false, "Changed my mind"); // while the shop looks at it
        detail.findViewById(R.id.tvconfirm_collection).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        TestShop.waitFor(detail::isFinishing);
        // The stub's order keeps the status 7 that the request gave it, so the collect was not
        // applied.
        assertEquals(7, order.status);
        assertTrue(refreshes.contains(""));
        assertEquals("The order has changed meanwhile, the list is refreshed", ShadowToast.getTextOfLatestToast());

        OrderRoutes.Order late = OrderRoutes.placeCustomerOrder(s.store().id, "2", "", OrderRoutes.CASH, line("Tea", 2, 1));
        // The pending list opened here shows only the second order, since the first one no longer
        // waits.
        OrderListAct pending = Robolectric.buildActivity(OrderListAct.class).setup().get();
        RecyclerView list = pending.findViewById(R.id.recycler);
        TestShop.waitFor(() -> OrderScreens.rows(list) == 1);
        OrderRoutes.customerRequest(late.sno, false, "Wrong table");
        OrderScreens.child(list, 0, R.id.tvSetTime).performClick();
        // Row 0 picks a preparation time to confirm with; the server's refusal makes the list
        // reload and find nothing waiting.
        OrderScreens.item(ShadowDialog.getLatestDialog().findViewById(R.id.time_recycler), 0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        TestShop.waitFor(pending::isFinishing); // reloaded: nothing is waiting any more
        // No preparation time is stored, because the accept was refused.
        assertEquals("", late.prepare_time);
    }

    @Test
    public void returnAmountsAddTaxAndWholeOrders() {
        Seller s = TestShop.login(); // 8% tax
        OrderRoutes.Order a = OrderRoutes.placeCustomerOrder(s.store().id, "1", "", OrderRoutes.CASH, line("Noodles", 8, 1), line("Tea", 2, 1));
        OrderRoutes.Order b = OrderRoutes.placeCustomerOrder(s.store().id, "2", "", OrderRoutes.CASH, line("Rice", 3, 2));
        OrderDetailAct act = OrderScreens.detail(OrderRoutes.shopMerge(a.sno, b.sno));
        RecyclerView rows = act.findViewById(R.id.recycler);
        TestShop.waitFor(() -> OrderScreens.rows(act.findViewById(R.id.timeRecycler)) > 0);
        // Row 0 is order a: 8 + 2 = 10 before tax, and 8% of that is 0.80. Pay shows 10.8 without
        // a trailing zero, unlike the tax.
        assertEquals("$0.80", ((TextView) OrderScreens.child(rows, 0, R.id.tvtax)).getText().toString());
        assertEquals("$10.8", ((TextView) OrderScreens.child(rows, 0, R.id.tvpay)).getText().toString());

        act.findViewById(R.id.tv_proreturn).performClick();
        // all_check selects every dish of both orders.
        act.findViewById(R.id.all_check).performClick();
        TextView amount = act.findViewById(R.id.tv_money);
        assertEquals("$17.28", amount.getText().toString()); // both whole orders: 10.80 + 6.48
        // Order b comes to 3 × 2 = 6, and with 8% that is 6.48 inside the 17.28.
        RecyclerView goods = (RecyclerView) OrderScreens.child(rows, 0, R.id.recyclerView);
        // Unselecting the tea removes 2 × 1.08 = 2.16, so 17.28 − 2.16 = 15.12.
        OrderScreens.item(goods, 1).performClick(); // keep the tea
        assertEquals("$15.12", amount.getText().toString()); // noodles 8 + 8% and order b whole
    }
}
