/*
 * Seeds the stub server with store messages, one by a customer order over HTTP and others by
 * direct route calls. It then opens the message centre and checks the rows, the read marks kept by
 * PushRoutes, and the screens each row opens. Rows are listed newest first and pages hold ten, and
 * only page one is marked read. The second test shows this: twelve orders leave the two oldest
 * unread. A LiveEventBus observer on "show_msg_num" records the badge counts, and destroying the
 * screen must post zero.
 */
package com.garremex.edgelessorder.ui.mine;

import static com.garremex.edgelessorder.ui.mine.StoreUi.click;
import static com.garremex.edgelessorder.ui.mine.StoreUi.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.TestShop;
import com.garremex.edgelessorder.ui.activity.AddProductActivity;
import com.garremex.edgelessorder.ui.order.OrderDetailAct;
import com.jeremyliao.liveeventbus.LiveEventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.GoodsRoutes;
import stubserver.OrderRoutes;
import stubserver.PushRoutes;
import stubserver.Seller;
import stubserver.ShopServer;
import stubserver.StoreRoutes;

/** The message centre lists the store's messages, marks page one read and opens the order or goods. */
@RunWith(RobolectricTestRunner.class)
public class MsgCenterTest {

    @Test
    public void listsMessagesMarksThemReadAndOpensOrderAndGoods() throws Exception {
        Seller s = TestShop.login();
        String store = s.store().id;
        GoodsRoutes.Goods tea = GoodsRoutes.addGoods(store, GoodsRoutes.addCategory(store, "Drinks").id, "Tea", 2.5, 3);
        // A customer orders tea: a new order, and the stock check after it finds tea low.
        String sno = customerOrder(store, tea.productid, 1);
        OrderRoutes.customerRequest(sno, false, "Too late");

        List<Integer> counts = new ArrayList<>();
        LiveEventBus.get("show_msg_num", Integer.class).observeForever(counts::add);
        ActivityController<MsgCenterAct> ctl = Robolectric.buildActivity(MsgCenterAct.class).setup();
        MsgCenterAct act = ctl.get();
        RecyclerView rv = act.findViewById(R.id.recycler);
        TestShop.waitFor(() -> texts(rv, R.id.tvType).size() == 3);
        // Newest first: the cancel request, then the low-stock notice raised by the order, then
        // the new order itself.
        assertEquals(Arrays.asList("Cancel request", "Low stock", "New order"), texts(rv, R.id.tvType));
        assertEquals(Arrays.asList("Order No.: " + sno, "Goods ID: " + tea.productid, "Order No.: " + sno), texts(rv, R.id.tvOrderId));
        assertEquals("Tea is low on stock", texts(rv, R.id.tvContent).get(1));
        // Opening the list marks all three messages read on the server.
        TestShop.waitFor(() -> unread(store) == 0);

        click(StoreUi.row(rv, R.id.tvType, "New order"));
        Intent order = shadowOf(act).getNextStartedActivity();
        assertEquals(OrderDetailAct.class.getName(), order.getComponent().getClassName());
        // The order row opens OrderDetailAct with the order number under "id" and type 1, both
        // inside the "goodsList" bundle.
        assertEquals(sno, order.getBundleExtra("goodsList").getString("id"));
        assertEquals(1, order.getBundleExtra("goodsList").getInt("type"));

        click(StoreUi.row(rv, R.id.tvType, "Low stock"));
        Intent goods = shadowOf(act).getNextStartedActivity();
        // The low-stock row starts goods editing with fromType 1; building AddProductActivity from
        // that intent loads "Tea", so the intent identifies the goods.
        assertEquals(1, goods.getIntExtra("fromType", 0));
        AddProductActivity edit = Robolectric.buildActivity(AddProductActivity.class, goods).setup().get();
        TestShop.waitFor(() -> "Tea".equals(((EditText) edit.findViewById(R.id.et_shopname)).getText().toString()));

        // Destroying the screen posts 0 on show_msg_num, and the observer was registered before
        // setup, so it sees that post.
        ctl.pause().stop().destroy();
        TestShop.waitFor(() -> counts.contains(0));
    }

    @Test
    public void pagesByTenAndMarksOnlyPageOneRead() {
        Seller s = TestShop.login();
        String store = s.store().id;
        // Twelve orders make twelve new-order messages, two more than one page.
        for (int i = 0; i < 12; i++) OrderRoutes.placeCustomerOrder(store, String.valueOf(i + 1), "555", OrderRoutes.CASH, OrderRoutes.line("Soup", 4, 1));
        MsgCenterAct act = Robolectric.buildActivity(MsgCenterAct.class).setup().get();
        RecyclerView rv = act.findViewById(R.id.recycler);
        TestShop.waitFor(() -> texts(rv, R.id.tvType).size() == 12);
        // Showing all twelve rows needed both pages, which leaves the page number at 2.
        assertEquals(2, act.getPage());
        // Only the ten rows on page one are marked read, so the two rows on page two stay unread.
        TestShop.waitFor(() -> unread(store) == 2);
        assertEquals(oldestTwo(store), unreadIds(store));
    }

    private static int unread(String store) {
        return unreadIds(store).size();
    }

    private static List<String> unreadIds(String store) {
        List<String> ids = new ArrayList<>();
        for (StoreRoutes.Msg m : StoreRoutes.messages(store)) if (PushRoutes.isUnread(m.id)) ids.add(m.id);
        return ids;
    }

    private static List<String> oldestTwo(String store) {
        List<StoreRoutes.Msg> all = StoreRoutes.messages(store);
        // The server list keeps messages oldest first, so its first two entries are the ones that
        // fell onto page two.
        return Arrays.asList(all.get(0).id, all.get(1).id);
    }

    /** A customer's order over HTTP, as the ordering page sends it; returns its number. */
    private static String customerOrder(String store, String productid, int num) throws Exception {
        // The body is form-encoded, and goods is a JSON array encoded as a single field, for
        // example [{"productid":"…","num":1}].
        String body = "storeid=" + store + "&table=3&phone=555&paid=0&goods="
                + URLEncoder.encode("[{\"productid\":\"" + productid + "\",\"num\":" + num + "}]", "UTF-8");
        HttpURLConnection c = (HttpURLConnection) new URL(ShopServer.get().baseUrl() + "public/take.php/customer/order/place").openConnection();
        // setDoOutput makes the connection send a request body, which HttpURLConnection sends as a
        // POST.
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes("UTF-8"));
        }
        // Reading the input stream completes the request; the reply's "data" field holds the new
        // order number.
        String reply = new String(c.getInputStream().readAllBytes(), "UTF-8");
        return com.google.gson.JsonParser.parseString(reply).getAsJsonObject().get("data").getAsString();
    }
}
