/*
 * Checks the order tabs of the main screen against the stub server. The fresh tab pages ten rows
 * at a time, tab 2 lists the paid order with a customer request and its refund button, and pull to
 * refresh brings a newer order to the top. An observer on recNewOrder captures the count the
 * start-up poll reports.
 */
package com.garremex.edgelessorder.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static stubserver.OrderRoutes.line;

import android.widget.TextView;

import com.garremex.edgelessorder.MainPhoneActivity;
import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.TestShop;
import com.garremex.edgelessorder.ui.main.frag.OrderStateFrag;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import stubserver.OrderRoutes;
import stubserver.Seller;

/** Orders by state in five tabs, with refresh and load more. */
@RunWith(RobolectricTestRunner.class)
public class OrderListsTest {

    @Test
    public void tabsListOrdersByStateWithLoadMoreAndRefresh() {
        Seller s = TestShop.login();
        String store = s.store().id;
        // There are eleven waiting cash orders, one more than the first page holds, so load more
        // has exactly one row to add.
        for (int i = 1; i <= 11; i++) {
            OrderRoutes.placeCustomerOrder(store, String.valueOf(i), "55500" + i, OrderRoutes.CASH, line("Noodles", 8, 1));
        }
        OrderRoutes.Order paid = OrderRoutes.placeCustomerOrder(store, "12", "5559999", OrderRoutes.PAID_ONLINE, line("Soup", 5, 2));
        // A request with true leaves this paid order on tab 2 with a visible refund button, as
        // checked below.
        OrderRoutes.customerRequest(paid.sno, true, "Too cold");

        List<String> alerts = new ArrayList<>();
        // The observer is registered before the main screen is built so the start-up poll's alert,
        // the count as a string, is not missed.
        LiveEventBus.get("recNewOrder", String.class).observeForever(alerts::add);
        MainPhoneActivity act = OrderScreens.main();
        OrderStateFrag fresh = OrderScreens.tab(act, 0);
        RecyclerView list = OrderScreens.list(fresh);
        // the start-up poll finds the 11 waiting orders, which also reloads this tab
        TestShop.waitFor(() -> alerts.contains("11") && OrderScreens.rows(list) == 10);
        TestShop.settle(); // the pushes of the orders reload this tab too
        ((SmartRefreshLayout) fresh.getView().findViewById(R.id.smart_layout)).autoLoadMore();
        TestShop.waitFor(() -> OrderScreens.rows(list) == 11);

        RecyclerView requests = OrderScreens.list(OrderScreens.tab(act, 2));
        TestShop.waitFor(() -> OrderScreens.rows(requests) == 1);
        assertEquals("Order No.:" + paid.sno, ((TextView) OrderScreens.child(requests, 0, R.id.order_sno)).getText().toString());
        assertEquals(android.view.View.VISIBLE, OrderScreens.child(requests, 0, R.id.tvRefund).getVisibility());

        // This order is placed after the list has loaded, so only the refresh can show it. The
        // refresh also cuts the list back to one page of ten.
        OrderRoutes.Order late = OrderRoutes.placeCustomerOrder(store, "13", "5551313", OrderRoutes.CASH, line("Rice", 3, 1));
        ((SmartRefreshLayout) fresh.getView().findViewById(R.id.smart_layout)).autoRefresh();
        TestShop.waitFor(() -> OrderScreens.rows(list) == 10);
        // The newest order comes first, and its row text ends with its sno.
        assertTrue(((TextView) OrderScreens.child(list, 0, R.id.order_sno)).getText().toString().endsWith(late.sno));
    }
}
