/*
 * Uses the MainPhoneTest splash start under an extra-large landscape configuration, where the
 * splash opens PadMainActivity. The pad screen uses a RecyclerView menu in place of tabs, and its
 * rows switch the ViewPager. An order form posted on start_Pad_new_frag covers the pages in
 * llContainer, and logout returns to LoginActivity. The badge in the fourth row follows unread
 * replies.
 */
package com.garremex.edgelessorder.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.garremex.edgelessorder.MyApp;
import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.TestShop;
import com.garremex.edgelessorder.ui.login.LoginActivity;
import com.jeremyliao.liveeventbus.LiveEventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import stubserver.OrderRoutes;
import stubserver.Seller;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class PadMainTest {

    /**
     * Runs every task queued on the main looper that is due now.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void padShowsMenuSwitchesPagesAndLogsOut() throws Exception {
        Seller s = TestShop.login();
        PadMainActivity act = (PadMainActivity) MainPhoneTest.startFromSplash();
        RecyclerView menu = act.findViewById(R.id.rvType);
        ViewPager pager = act.findViewById(R.id.viewPage);
        View overlay = act.findViewById(R.id.llContainer);
        // The menu gets a manual measure and layout so its rows exist as children; without them
        // getChildAt returns null.
        menu.measure(0, 0);
        menu.layout(0, 0, 300, 1000);
        assertEquals(4, menu.getAdapter().getItemCount());
        // Row 2 of the menu is the Booking page.
        assertEquals("Booking", ((android.widget.TextView) menu.getChildAt(2).findViewById(R.id.tvTitle)).getText().toString());

        menu.getChildAt(2).performClick();
        idle();
        assertEquals(2, pager.getCurrentItem());

        // The booking page opens its order form over the pages; leaving the page closes it.
        Bundle form = new Bundle();
        // The form bundle carries an empty goods list and type 0, and posting it on
        // start_Pad_new_frag is how the form is opened over the pages.
        form.putSerializable("goodsList", new ArrayList<>());
        form.putInt("type", 0);
        LiveEventBus.get("start_Pad_new_frag", Bundle.class).post(form);
        idle();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // Choosing another menu row hides the overlay as well as switching pages.
        menu.getChildAt(1).performClick();
        idle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.GONE, overlay.getVisibility());

        act.findViewById(R.id.tvLogout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        TestShop.waitFor(() -> s.token == null);
        assertNull(MyApp.getInstance().getLoginUserInfo());
        // The intent started by the pad screen is read from its own shadow.
        assertEquals(LoginActivity.class.getName(), shadowOf(act).getNextStartedActivity().getComponent().getClassName());
        assertTrue(act.isFinishing());
    }

    @Test
    public void padBadgeFollowsUnreadReplies() throws Exception {
        Seller s = TestShop.login();
        // A paid online order with an evaluation gives the store one unread reply; sno links the
        // evaluation to its order.
        String sno = OrderRoutes.placeCustomerOrder(s.store().id, "2", "", OrderRoutes.PAID_ONLINE, OrderRoutes.line("Soup", 4, 1)).sno;
        OrderRoutes.addEvaluation(sno, 5, "Great soup");
        PadMainActivity act = (PadMainActivity) MainPhoneTest.startFromSplash();
        RecyclerView menu = act.findViewById(R.id.rvType);
        // Each poll measures and lays out the menu again, so row 3 reflects the latest adapter
        // data before its tip is read.
        TestShop.waitFor(() -> {
            menu.measure(0, 0);
            menu.layout(0, 0, 300, 1000);
            return menu.getChildAt(3).findViewById(R.id.imgMsgTip).getVisibility() == View.VISIBLE;
        });
        // Posting 0 on key_store_reply marks the replies as read, and the layout runs again to
        // refresh row 3 before its tip is checked for GONE.
        LiveEventBus.get("key_store_reply", Integer.class).post(0);
        idle();
        menu.layout(0, 0, 300, 1000);
        assertEquals(View.GONE, menu.getChildAt(3).findViewById(R.id.imgMsgTip).getVisibility());
    }
}
