/*
 * Exercises push handling. The first test logs in, starts MainPhoneActivity and the LifeService it
 * asks for, then waits until the seller is online on the websocket. It then places customer orders
 * on the test shop server and checks the new-order dialog, the ring, and the kick-out when the
 * same seller logs in from another device. The second test feeds raw frames straight into
 * SocketManage.onMessage and records what each LiveEventBus key receives. Both tests share the
 * MyAudioManager and SocketManage singletons and the main looper, which is idled so that posted
 * work runs before each assertion.
 */
package com.garremex.edgelessorder.pushmsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.garremex.edgelessorder.MainPhoneActivity;
import com.garremex.edgelessorder.MyApp;
import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.TestShop;
import com.garremex.edgelessorder.ui.dialog.NewOrderDia;
import com.garremex.edgelessorder.ui.dialog.OnlyOkTitleDia;
import com.garremex.edgelessorder.ui.order.OrderListAct;
import com.jeremyliao.liveeventbus.LiveEventBus;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.net.URI;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import androidx.lifecycle.Observer;
import stubserver.OrderRoutes;
import stubserver.PushSocket;
import stubserver.Seller;
import stubserver.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class PushJobTest {

    /**
     * Counts only a NewOrderDia that is still showing, so a dismissed dialog gives null and
     * waitFor keeps polling.
     */
    static NewOrderDia shownOrderDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof NewOrderDia && d.isShowing() ? (NewOrderDia) d : null;
    }

    /**
     * Ringing means the audio manager holds a player and that player is playing. Once the dialog
     * closes, the player field is expected to be null.
     */
    static boolean ringing() {
        return MyAudioManager.getIns().player != null && MyAudioManager.getIns().player.isPlaying();
    }

    /** A customer's order is pushed over the websocket and pops up with the ring. */
    @Test
    public void newOrderPopsUpRingsAndAnotherLoginKicksOut() throws Exception {
        // Every MediaPlayer source reports a length of 700 ms and no preparation delay, so the
        // ring can start on the Robolectric host.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(700, 0));
        Seller s = TestShop.login();
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MainPhoneActivity> controller = Robolectric.buildActivity(MainPhoneActivity.class).setup();
        MainPhoneActivity main = controller.get();

        // Robolectric only records the service start. The test reads that intent and builds the
        // service itself.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(LifeService.class.getName(), started.getComponent().getClassName());
        // startCommand passes no flags and start id 1. The service must post a foreground
        // notification and bring the seller online before any order can be pushed.
        ServiceController<LifeService> service = Robolectric.buildService(LifeService.class, started).create().startCommand(0, 1);
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());
        TestShop.waitFor(() -> PushSocket.isOnline(s.sellerid));

        // The server pushes the order to the online seller. The dialog's content must then equal
        // the order_nums string formatted with "1".
        OrderRoutes.placeCustomerOrder(s.store().id, "5", "555-0100", OrderRoutes.CASH, OrderRoutes.line("Noodles", 9.5, 1));
        TestShop.waitFor(() -> shownOrderDialog() != null);
        NewOrderDia dia = shownOrderDialog();
        assertEquals(main.getString(R.string.order_nums, "1"), ((TextView) dia.findViewById(R.id.tv_content)).getText().toString());
        assertTrue(ringing());

        // imgClose stops the ring, leaving the player null, and starts OrderListAct. The looper is
        // idled so that the posted start is recorded before it is read.
        dia.findViewById(R.id.imgClose).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(OrderListAct.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertFalse(dia.isShowing());
        assertNull(MyAudioManager.getIns().player);

        // a second order while the first still waits; "no preparation time" takes both
        OrderRoutes.placeCustomerOrder(s.store().id, "6", "555-0101", OrderRoutes.CASH, OrderRoutes.line("Rice", 4, 2));
        TestShop.waitFor(() -> shownOrderDialog() != null);
        // The test reads the same dialog object, which shows again with count "2" because the
        // first order is still pending.
        assertEquals(main.getString(R.string.order_nums, "2"), ((TextView) dia.findViewById(R.id.tv_content)).getText().toString());
        Thread.sleep(600); // BaseDialog drops a second click within 500 ms
        dia.findViewById(R.id.tvCancle).performClick();
        // The orders are answered through a network call, so the test polls the server's pending
        // count instead of checking it at once.
        TestShop.waitFor(() -> OrderRoutes.pendingCount(s.store().id) == 0);
        assertNull(MyAudioManager.getIns().player);

        // the same account logs in on another device
        WebSocketClient other = new WebSocketClient(new URI(ShopServer.get().websocketUrl)) {
            @Override
            public void onOpen(ServerHandshake h) {
                // Once the connection is open, it logs in with the same uid but a different device
                // name. The test expects this to end the first session.
                send("{\"type\":\"login\",\"uid\":\"" + s.sellerid + "\",\"device\":\"other-device\"}");
            }

            // The remaining callbacks are abstract in WebSocketClient, so they are overridden with
            // empty bodies; this client only needs to send the login.
            @Override
            public void onMessage(String message) {
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
            }

            @Override
            public void onError(Exception ex) {
            }
        };
        // connectBlocking returns after the handshake, so onOpen has already sent the login when
        // polling begins.
        other.connectBlocking();
        // The kick-out shows in three ways: the stored login is cleared, an OnlyOkTitleDia is
        // showing, and LifeService has stopped itself.
        TestShop.waitFor(() -> MyApp.getInstance().getLoginUserInfo() == null);
        assertTrue(ShadowDialog.getLatestDialog() instanceof OnlyOkTitleDia && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        // The second connection is closed and the service and activity are torn down, so that
        // later tests do not meet them.
        other.closeBlocking();
        service.destroy();
        controller.destroy();
    }

    /** Each message type of the push socket and the app events it raises. */
    @Test
    public void eachMessageTypeRaisesItsEvents() {
        TestShop.start(); // no screen of an earlier test handles the events
        String[] keys = {"recNewOrder", "recAppPushOrder", "show_msg_num", "refesh_all_lists",
                "rec_order_cancel_tip", "update_list_by_heart", "tokenInvalid", "key_store_reply"};
        // Each key gets its own list and observer. The observers are kept in a map so the same
        // instances can be removed after the frames.
        Map<String, List<Object>> events = new LinkedHashMap<>();
        Map<String, Observer<Object>> observers = new LinkedHashMap<>();
        for (String k : keys) {
            List<Object> got = new ArrayList<>();
            events.put(k, got);
            observers.put(k, got::add);
            // observeForever needs no lifecycle owner, so events arrive with no activity running.
            LiveEventBus.get(k).observeForever(observers.get(k));
        }
        SocketManage sm = SocketManage.getInstance();
        // The frames cover each message type, plus a frame with no type, a string that is not
        // JSON, and morelogin. The lists asserted below show which keys each frame reaches and in
        // what order.
        String[] frames = {
                "{\"type\":\"push\",\"order_nums\":3}", "{\"type\":\"pushEmail\",\"order_nums\":\"2\"}",
                "{\"type\":\"appPush\",\"msg\":\"新消息\",\"emsg\":\"News\"}", "{\"type\":\"paySingleOrder\"}",
                "{\"type\":\"applyRefund\"}", "{\"type\":\"cancelOrder\"}", "{\"type\":\"underStock\"}",
                "{\"type\":\"echo\"}", "{\"type\":\"echo\"}", "{\"type\":\"echo\"}", "{\"type\":\"echo\"}",
                "{\"type\":\"updatePwd\",\"msg\":\"Password changed\"}", "{\"type\":\"updatePwd\"}",
                "{\"type\":\"discuss\"}", "{\"order_nums\":1}", "not json", "{\"type\":\"morelogin\"}"};
        for (String f : frames) {
            // Each frame goes straight to the message handler, and the main looper is idled so
            // events posted there are delivered before the next frame.
            sm.onMessage(f);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The same observer instances are removed, so the forever observers do not stay on the
        // process-wide bus.
        for (String k : keys) LiveEventBus.get(k).removeObserver(observers.get(k));

        // Both push and pushEmail raise recNewOrder, each with its order_nums.
        assertEquals("[3, 2]", events.get("recNewOrder").toString());
        assertEquals("[News]", events.get("recAppPushOrder").toString()); // app language is English
        assertEquals("[1, 1, 1, 1]", events.get("show_msg_num").toString());
        assertEquals("[applyRefund, applyRefund]", events.get("refesh_all_lists").toString());
        assertEquals("[applyRefund, applyRefund]", events.get("rec_order_cancel_tip").toString());
        assertEquals("[underStock, echo]", events.get("update_list_by_heart").toString()); // every 4th echo
        // The first entry is the first updatePwd's own msg. The two later entries come from frames
        // further down the list.
        assertEquals("[Password changed, Pwd update, ]", events.get("tokenInvalid").toString());
        assertEquals("[1]", events.get("key_store_reply").toString());
    }
}
