/*
 * Tests the action buttons of order rows in the main screen's order tabs against the stub server:
 * editing a remark, closing an order, collecting cash with change, answering refund and cancel
 * requests, and calling the customer. openNewOrders places two orders and opens the main screen.
 * It waits for the start-up poll's "recNewOrder" event and for both rows, then settles so later
 * tab reloads do not redraw rows during a click. It fills the fields that the tests and text()
 * read; row 0 is the newer order and row 1 the older.
 */
package com.garremex.edgelessorder.ui.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.OrderRoutes.line;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.garremex.edgelessorder.MainPhoneActivity;
import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.TestShop;
import com.garremex.edgelessorder.ui.dialog.MyUIAlertDialog;
import com.jeremyliao.liveeventbus.LiveEventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.OrderRoutes;
import stubserver.Seller;

/** The buttons of an order row in the Orders tab. */
@RunWith(RobolectricTestRunner.class)
public class OrderActionsTest {
    /**
     * Stub server orders; tests read their remark and status to see what the server received.
     */
    private OrderRoutes.Order older, newer;
    private RecyclerView list;
    private MainPhoneActivity act;

    /** Two new cash orders of table 1 and 2; the New tab lists them, newest first. */
    private void openNewOrders(int payType) {
        Seller s = TestShop.login();
        older = OrderRoutes.placeCustomerOrder(s.store().id, "1", "5551001", payType, line("Noodles", 8, 1));
        newer = OrderRoutes.placeCustomerOrder(s.store().id, "2", "5552002", payType, line("Tea", 2, 2));
        List<String> alerts = new ArrayList<>();
        // The observer only records that the event arrived and is removed again once it has.
        Observer<String> alert = alerts::add;
        LiveEventBus.get("recNewOrder", String.class).observeForever(alert);
        act = OrderScreens.main();
        TestShop.waitFor(() -> !alerts.isEmpty()); // the start-up poll has sent its reload of tabs 0 and 1
        LiveEventBus.get("recNewOrder", String.class).removeObserver(alert);
        list = OrderScreens.list(OrderScreens.tab(act, 0));
        TestShop.waitFor(() -> OrderScreens.rows(list) == 2);
        TestShop.settle(); // the tabs' reloads land before a button is pressed
    }

    /**
     * Reads a row's text from the list's current children.
     */
    private String text(int row, int id) {
        return ((TextView) OrderScreens.child(list, row, id)).getText().toString();
    }

    /** Opens the new orders, the older order's remark dialog, and types the remark into it. */
    private MyUIAlertDialog typeRemark(String remark) {
        openNewOrders(OrderRoutes.CASH);
        // Row 1 is the older order, and its edit button opens the remark dialog.
        OrderScreens.child(list, 1, R.id.tvEdit).performClick();
        MyUIAlertDialog dialog = (MyUIAlertDialog) ShadowDialog.getLatestDialog();
        // The remark goes into the first EditText found in the dialog's view tree.
        TestShop.find(dialog.getWindow().getDecorView(), EditText.class).setText(remark);
        return dialog;
    }

    @Test
    public void editRemark() {
        MyUIAlertDialog dialog = typeRemark("No onions");
        // The positive button saves; the server order changes first, then the row.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestShop.waitFor(() -> "No onions".equals(older.remark));
        TestShop.waitFor(() -> "No onions".equals(text(1, R.id.tvorderremake)));
    }

    @Test
    public void remarkGoesToTheOrderItWasOpenedFor() {
        MyUIAlertDialog dialog = typeRemark("No onions");
        // a new order comes in and moves the rows while the remark is typed
        OrderRoutes.placeCustomerOrder(older.storeId, "3", "5553003", OrderRoutes.CASH, line("Rice", 3, 1));
        // The new order arrives through polling and is listed first, so row 1 now holds the newer
        // order.
        TestShop.waitFor(() -> OrderScreens.rows(list) == 3);
        TestShop.settle();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestShop.waitFor(() -> "No onions".equals(older.remark));
        // The newer order, now at the row the dialog was opened from, keeps an empty remark: the
        // dialog saved to the order it was opened for, not to a row index.
        assertEquals("", newer.remark);
    }

    @Test
    public void closeOrder() {
        openNewOrders(OrderRoutes.PAID_ONLINE);
        // Row 0 is the newer order; closing it needs the confirm dialog.
        OrderScreens.child(list, 0, R.id.tvClose).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        TestShop.waitFor(() -> newer.status == 0 && OrderScreens.rows(list) == 1);
        assertEquals("The order was closed", ShadowToast.getTextOfLatestToast());
        // The older online-paid order keeps status 2, the same status a cash order reaches after
        // collection.
        assertEquals(2, older.status);
    }

    @Test
    public void collectPaymentWithChange() {
        openNewOrders(OrderRoutes.CASH);
        OrderScreens.child(list, 1, R.id.tvconfirm_collection).performClick();
        Dialog collect = ShadowDialog.getLatestDialog();
        assertEquals("8.64", ((TextView) collect.findViewById(R.id.tv_total_money)).getText().toString()); // 8 + 8% tax
        ((EditText) collect.findViewById(R.id.et_pay_money)).setText("10");
        // Change is the amount paid minus the total: 10 - 8.64 = 1.36.
        assertEquals("1.36", ((TextView) collect.findViewById(R.id.tv_actual_money)).getText().toString());
        collect.findViewById(R.id.dialog_ok).performClick();
        TestShop.waitFor(() -> older.status == 2);
        // After collection, that row no longer offers the collect button.
        TestShop.waitFor(() -> OrderScreens.child(list, 1, R.id.tvconfirm_collection).getVisibility() == View.GONE);
    }

    @Test
    public void agreeToRefundAndRefuseCancel() {
        Seller s = TestShop.login();
        OrderRoutes.Order paid = OrderRoutes.placeCustomerOrder(s.store().id, "1", "5551001", OrderRoutes.PAID_ONLINE, line("Noodles", 8, 1));
        OrderRoutes.Order unpaid = OrderRoutes.placeCustomerOrder(s.store().id, "2", "5552002", OrderRoutes.CASH, line("Tea", 2, 2));
        // The flag is true for the paid order, listed as a refund request, and false for the
        // unpaid one, listed as a cancel request.
        OrderRoutes.customerRequest(paid.sno, true, "Cold");
        OrderRoutes.customerRequest(unpaid.sno, false, "Waited too long");
        act = OrderScreens.main();
        // Tab 2 lists the orders with pending customer requests.
        list = OrderScreens.list(OrderScreens.tab(act, 2));
        TestShop.waitFor(() -> OrderScreens.rows(list) == 2);

        OrderScreens.child(list, 1, R.id.tvRefund).performClick(); // the refund request
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        // An agreed refund sets status 5, and the order leaves the request tab.
        TestShop.waitFor(() -> paid.status == 5 && OrderScreens.rows(list) == 1);

        OrderScreens.child(list, 0, R.id.tvRefund).performClick(); // the cancel request: refuse
        ShadowDialog.getLatestDialog().findViewById(R.id.tvRefuse).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        // Refusing without a reason shows only a toast, and the order keeps its pending status 7.
        assertEquals("Please enter a reason", ShadowToast.getTextOfLatestToast());
        assertEquals(7, unpaid.status);
        // The refuse dialog is opened again for the second try.
        OrderScreens.child(list, 0, R.id.tvRefund).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvRefuse).performClick();
        Dialog reason = ShadowDialog.getLatestDialog();
        ((EditText) reason.findViewById(R.id.etContent)).setText("Already cooking");
        reason.findViewById(R.id.dialog_ok).performClick();
        // A refused cancel sets the order back to status 1 and removes its row.
        TestShop.waitFor(() -> unpaid.status == 1 && OrderScreens.rows(list) == 0);
    }

    @Test
    public void callCustomer() {
        openNewOrders(OrderRoutes.CASH);
        // The label uses "Tel:", while the dial intent's data uses the lowercase "tel:" URI
        // scheme.
        assertEquals("Tel:5551001", text(1, R.id.order_phone));
        OrderScreens.child(list, 1, R.id.order_phone).performClick();
        Intent dial = shadowOf(act).getNextStartedActivity();
        while (!Intent.ACTION_DIAL.equals(dial.getAction())) dial = shadowOf(act).getNextStartedActivity(); // start-up asks for settings first
        assertEquals("tel:5551001", dial.getDataString());
    }
}
