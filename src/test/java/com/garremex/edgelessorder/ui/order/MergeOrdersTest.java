/*
 * Checks merging orders. Three orders are placed at tables 2, 3 and 4, two paid in cash and one
 * online. From the first order's detail screen, the merge button opens ChooseOrderActivity, which
 * lists only the two unpaid orders. Confirming with no row picked is refused with a toast. With
 * the second row picked, the screen finishes once the server has made a parent order holding both,
 * and the detail screen finishes when it is given that result.
 */
package com.garremex.edgelessorder.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.OrderRoutes.line;

import android.content.Intent;
import android.view.Gravity;

import androidx.recyclerview.widget.RecyclerView;

import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.TestShop;
import com.garremex.edgelessorder.ui.activity.ChooseOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.OrderRoutes;
import stubserver.Seller;

/** Merge orders from the detail screen through ChooseOrderActivity. */
@RunWith(RobolectricTestRunner.class)
public class MergeOrdersTest {

    @Test
    public void pickAnotherOrderAndMerge() {
        Seller s = TestShop.login();
        String store = s.store().id;
        OrderRoutes.Order a = OrderRoutes.placeCustomerOrder(store, "2", "5552001", OrderRoutes.CASH, line("Noodles", 8, 1));
        OrderRoutes.Order b = OrderRoutes.placeCustomerOrder(store, "3", "5553001", OrderRoutes.CASH, line("Rice", 3, 1));
        OrderRoutes.placeCustomerOrder(store, "4", "5554001", OrderRoutes.PAID_ONLINE, line("Soup", 5, 1));

        OrderDetailAct detail = OrderScreens.detail(a);
        // Timeline rows show that the detail screen has loaded the order before its merge button
        // is pressed.
        TestShop.waitFor(() -> OrderScreens.rows(detail.findViewById(R.id.timeRecycler)) > 0);
        detail.findViewById(R.id.add_orderlist).performClick();
        Intent pick = shadowOf(detail).getNextStartedActivity();
        ChooseOrderActivity choose = Robolectric.buildActivity(ChooseOrderActivity.class, pick).setup().get();
        RecyclerView list = choose.findViewById(R.id.order_recyclerview);
        TestShop.waitFor(() -> OrderScreens.rows(list) == 2); // the order itself, and the other unpaid one

        // The title bar's end text is the confirm action; pressed with no row picked, it only
        // shows the toast.
        choose.getTitleBarView().getTextView(Gravity.END).performClick();
        assertEquals("Select at least two orders", ShadowToast.getTextOfLatestToast());
        // Row 1 is the other unpaid order.
        OrderScreens.item(list, 1).performClick();
        choose.getTitleBarView().getTextView(Gravity.END).performClick();
        TestShop.waitFor(choose::isFinishing);

        // The merged order is reached as the parent the server set on order a; it has two
        // children, one of them order b.
        OrderRoutes.Order merged = OrderRoutes.order(a.sno).parent;
        assertEquals(2, merged.children.size());
        assertTrue(merged.children.contains(OrderRoutes.order(b.sno)));
        Intent result = shadowOf(choose).getResultIntent();
        // The result carries the new parent order's number.
        assertEquals(merged.sno, result.getStringExtra("merge_ordernum"));
        // The result code and intent are fed back by hand, and the detail screen closes on them.
        shadowOf(detail).receiveResult(pick, shadowOf(choose).getResultCode(), result);
        assertTrue(detail.isFinishing());
    }
}
