/*
 * Tests the phone main screen and its start-up work against the stubserver routes: tabs, the push
 * token, new orders, store info, the update dialog with its download, the delayed connectivity
 * receiver, and the unread dot on the fourth tab. PadMainTest shares startFromSplash, which starts
 * whatever screen the splash asks for. Each test sets its server data first, since the screen
 * sends its requests at start. noNewVersion withdraws the published version afterwards.
 */
package com.garremex.edgelessorder.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.aries.ui.widget.alert.UIAlertDialog;
import com.garremex.edgelessorder.MainPhoneActivity;
import com.garremex.edgelessorder.MyApp;
import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.SplashAc;
import com.garremex.edgelessorder.TestShop;
import com.garremex.edgelessorder.ui.view.MySlidingTabLayout;
import com.jeremyliao.liveeventbus.LiveEventBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubserver.MainRoutes;
import stubserver.OrderRoutes;
import stubserver.Seller;
import stubserver.StoreRoutes;

@RunWith(RobolectricTestRunner.class)
public class MainPhoneTest {

    /** Runs SplashAc with the stored login past its 1.5 s delay and starts the screen it opens. */
    public static Activity startFromSplash() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashAc.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        // Robolectric records the started intent but does not launch it, so the helper builds the
        // named class itself with that intent.
        Intent next = shadowOf(splash).getNextStartedActivity();
        Class<? extends Activity> main = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(main, next).setup().get();
    }

    /** The shell's tabs (the orders page holds another styleChoice_tab deeper in the tree). */
    static MySlidingTabLayout tabs(Activity act) {
        // Only the direct children of viewPage's parent are searched, which passes over the nested
        // tab strip.
        ViewGroup root = (ViewGroup) act.findViewById(R.id.viewPage).getParent();
        for (int i = 0; ; i++)
            if (root.getChildAt(i) instanceof MySlidingTabLayout) return (MySlidingTabLayout) root.getChildAt(i);
    }

    static UIAlertDialog updateDialog() {
        // Scans every dialog shown so far, not just the latest, since other dialogs can open after
        // the update prompt; only a UIAlertDialog that is still showing counts.
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d instanceof UIAlertDialog && d.isShowing()) return (UIAlertDialog) d;
        return null;
    }

    static boolean updateDialogShown() {
        return updateDialog() != null;
    }

    @After
    public void noNewVersion() {
        // MainRoutes is used through static calls, so publishing nulls keeps this version out of
        // the next test.
        MainRoutes.publish(null, null, null);
    }

    @Test
    public void phoneShowsTabsAndReachesServerAtStart() throws Exception {
        Seller s = TestShop.login();
        // The returned value is the URL of the published APK, which is compared with the
        // DownloadManager request below.
        String apk = MainRoutes.publish("9.0.0", "Faster order alerts", null);
        // Two waiting orders, which the recNewOrder event must report as "2".
        OrderRoutes.placeCustomerOrder(s.store().id, "3", "", OrderRoutes.CASH, OrderRoutes.line("Noodles", 9.5, 2));
        OrderRoutes.placeCustomerOrder(s.store().id, "5", "", OrderRoutes.CASH, OrderRoutes.line("Tea", 2, 1));
        List<String> newOrders = new ArrayList<>();
        // observeForever, which has no lifecycle owner, collects every post.
        LiveEventBus.get("recNewOrder", String.class).observeForever(newOrders::add);

        MainPhoneActivity act = (MainPhoneActivity) startFromSplash();
        MySlidingTabLayout tabs = tabs(act);
        ViewPager pager = act.findViewById(R.id.viewPage);
        // Four tabs, with Orders at index 1; choosing tab 2 must move the pager to the same index.
        assertEquals(4, tabs.getTabCount());
        assertEquals("Orders", tabs.getTitleView(1).getText().toString());
        tabs.setCurrentTab(2);
        assertEquals(2, pager.getCurrentItem());

        // The four start-up results are awaited in one condition, since they may arrive in any
        // order.
        TestShop.waitFor(() -> MainRoutes.pushToken(s.sellerid) != null && updateDialogShown()
                && newOrders.contains("2") && MyApp.getInstance().getLoginUserInfo().getStoreEntity().getName() != null);
        assertEquals("555", MainRoutes.pushToken(s.sellerid)); // no Play services here: the code's fallback
        assertEquals("Test Diner", MyApp.getInstance().getLoginUserInfo().getStoreEntity().getName());

        // Confirm downloads the new version from the server; once done it asks for the install permission.
        ArrayList<View> ok = new ArrayList<>();
        // The confirm button is found by its picture_confirm text inside the dialog's window.
        updateDialog().getWindow().getDecorView().findViewsWithText(ok, act.getString(R.string.picture_confirm), View.FIND_VIEWS_WITH_TEXT);
        ok.get(0).performClick();
        DownloadManager dm = (DownloadManager) act.getSystemService(Context.DOWNLOAD_SERVICE);
        // Request 0 is the only download queued by the confirm click.
        ShadowDownloadManager.ShadowRequest req = shadowOf(shadowOf(dm).getRequest(0));
        assertEquals(apk, req.getUri().toString());
        // Robolectric does not download, so the test sets the status and sends DOWNLOAD_COMPLETE
        // for id 0 itself; idle then runs the receiver.
        req.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        act.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        shadowOf(Looper.getMainLooper()).idle();
        View installTip = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
        assertEquals(act.getString(R.string.open_permisson_install), ((TextView) installTip).getText().toString());

        // After 2 s the connectivity receiver is registered and reports a network change to the goods page.
        List<Boolean> net = new ArrayList<>();
        LiveEventBus.get("net_work_enable", Boolean.class).observeForever(net::add);
        // Advancing 2 s lets the delayed registration happen; a broadcast sent any earlier would
        // reach no receiver.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        act.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one true: a single report, with Robolectric's default network counted as
        // connected.
        assertEquals(Collections.singletonList(true), net);
    }

    @Test
    public void noUpdateDialogWithoutNewerVersionButSocketAddressIsTaken() throws Exception {
        TestShop.login();
        // Publishing the app's own versionName as the latest means nothing newer exists, so no
        // dialog may appear.
        MainRoutes.publish(RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0).versionName, "same", null);
        startFromSplash();
        // Waiting for the websocket address shows that the start-up replies have arrived, so the
        // missing dialog is not just a matter of timing.
        TestShop.waitFor(() -> MyApp.getInstance().getLoginUserInfo().getApp_websocket() != null);
        assertFalse(updateDialogShown());
    }

    @Test
    public void unreadDotCombinesMessagesAndReplies() throws Exception {
        Seller s = TestShop.login();
        // One unread message makes the dot on tab 3 appear.
        StoreRoutes.addMsg(s.store().id, "1", "", "新订单", "A new order");
        MainPhoneActivity act = (MainPhoneActivity) startFromSplash();
        MySlidingTabLayout tabs = tabs(act);
        TestShop.waitFor(() -> tabs.getMsgView(3).getVisibility() == View.VISIBLE);
        // Leaving the evaluations (replies read) keeps the dot while messages are unread.
        LiveEventBus.get("key_store_reply", Integer.class).post(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, tabs.getMsgView(3).getVisibility());
        // show_msg_num with 0 clears the message count; the dot hides only once both counts are
        // zero.
        LiveEventBus.get("show_msg_num", Integer.class).post(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tabs.getMsgView(3).getVisibility() != View.VISIBLE);
    }
}
