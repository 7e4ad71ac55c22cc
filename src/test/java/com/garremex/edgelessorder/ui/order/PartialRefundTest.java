/*
 * Returns one dish of a paid-online order from the detail screen. It checks the amount with tax,
 * the reason dialog's refusal of an empty reason, and what the stub server records afterwards: the
 * dish statuses, the remaining net and the reason in the timeline.
 */
package com.garremex.edgelessorder.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static stubserver.OrderRoutes.line;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.TestShop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.OrderRoutes;
import stubserver.Seller;

/** Return chosen dishes of a paid order, with their tax. */
@RunWith(RobolectricTestRunner.class)
public class PartialRefundTest {

    @Test
    public void returnOneDishWithItsTax() {
        Seller s = TestShop.login();
        OrderRoutes.Order order = OrderRoutes.placeCustomerOrder(s.store().id, "5", "5555001", OrderRoutes.PAID_ONLINE,
                line("Noodles", 8, 2), line("Tea", 2, 1));
        OrderDetailAct act = OrderScreens.detail(order);
        RecyclerView rows = act.findViewById(R.id.recycler);
        TestShop.waitFor(() -> OrderScreens.rows(act.findViewById(R.id.timeRecycler)) > 0);

        TextView action = act.findViewById(R.id.tv_proreturn);
        action.performClick();
        // The goods list inside row 0 holds the order's dishes, and row 0 of it is the two
        // noodles.
        RecyclerView goods = (RecyclerView) OrderScreens.child(rows, 0, R.id.recyclerView);
        OrderScreens.item(goods, 0).performClick();
        assertEquals("$17.28", ((TextView) act.findViewById(R.id.tv_money)).getText().toString()); // 16 + 8% tax
        // Once a dish is chosen, the same action view turns into the confirm step.
        assertEquals("Confirm return", action.getText().toString());

        action.performClick();
        Dialog reason = ShadowDialog.getLatestDialog();
        // Confirming with no text sends nothing and only shows a toast.
        reason.findViewById(R.id.dialog_ok).performClick();
        assertEquals("Please enter a reason", ShadowToast.getTextOfLatestToast());
        action.performClick();
        ((EditText) reason.findViewById(R.id.etContent)).setText("Sold out");
        reason.findViewById(R.id.dialog_ok).performClick();
        TestShop.waitFor(act::isFinishing);

        // Only the returned noodles move to status 2, and the tea stays at 0.
        assertEquals(2, order.goods.get(0).status);
        assertEquals(0, order.goods.get(1).status);
        // The net left is the tea with tax: 2 × 1.08 = 2.16.
        assertEquals(2.16, order.net(), 0.001);
        // periods.get(0) is the entry the return adds, and it ends with the reason typed above.
        assertTrue(order.periods.get(0).encontent.endsWith("Sold out"));
    }
}
