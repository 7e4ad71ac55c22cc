/*
 * Works the pending orders screen. Back is refused while orders wait. The older order is accepted
 * only after a preparation time is chosen, and the other is rejected with a reason. The screen
 * then closes itself once nothing is left, and each step is checked on the list and on the stub
 * server's order records.
 */
package com.garremex.edgelessorder.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.OrderRoutes;
import stubserver.Seller;

/** New orders accepted with a preparation time, or rejected with a reason. */
@RunWith(RobolectricTestRunner.class)
public class PendingOrdersTest {

    @Test
    public void acceptOneRejectTheOtherThenTheScreenCloses() {
        Seller s = TestShop.login();
        OrderRoutes.Order first = OrderRoutes.placeCustomerOrder(s.store().id, "1", "5551001", OrderRoutes.CASH, line("Noodles", 8, 1));
        OrderRoutes.Order second = OrderRoutes.placeCustomerOrder(s.store().id, "2", "5552002", OrderRoutes.PAID_ONLINE, line("Tea", 2, 3));
        OrderListAct act = Robolectric.buildActivity(OrderListAct.class).setup().get();
        RecyclerView list = act.findViewById(R.id.recycler);
        TestShop.waitFor(() -> OrderScreens.rows(list) == 2);
        // While two orders wait, back only shows a toast and the activity stays open.
        act.onBackPressed();
        assertEquals("There are still new orders to handle", ShadowToast.getTextOfLatestToast());
        assertFalse(act.isFinishing());

        OrderScreens.child(list, 1, R.id.tvSetTime).performClick(); // the older order
        Dialog times = ShadowDialog.getLatestDialog();
        // Confirming before any time is picked is refused with a toast.
        times.findViewById(R.id.dialog_ok).performClick();
        assertEquals("Choose a preparation time", ShadowToast.getTextOfLatestToast());
        RecyclerView grid = times.findViewById(R.id.time_recycler);
        // Grid row 1 is the choice stored as "15", as the prepare_time check below shows.
        OrderScreens.item(grid, 1).performClick();
        times.findViewById(R.id.dialog_ok).performClick();
        // Accepting removes the order's row, which leaves the second order at row 0.
        TestShop.waitFor(() -> OrderScreens.rows(list) == 1);
        assertEquals("15", first.prepare_time);
        // The order is both marked accepted and given the chosen time.
        assertTrue(first.accepted);

        OrderScreens.child(list, 0, R.id.tvCancle).performClick();
        Dialog reason = ShadowDialog.getLatestDialog();
        assertEquals("Reason for rejecting", ((TextView) reason.findViewById(R.id.tvTitle)).getText().toString());
        ((EditText) reason.findViewById(R.id.etContent)).setText("Kitchen closed");
        // Rejecting with a reason sets status 8 on the server and empties the list, which finishes
        // the activity with a final toast.
        reason.findViewById(R.id.dialog_ok).performClick();
        TestShop.waitFor(act::isFinishing);
        assertEquals(8, second.status);
        assertEquals("All new orders have been handled", ShadowToast.getTextOfLatestToast());
    }
}
