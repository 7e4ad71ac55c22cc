package com.garremex.edgelessorder.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.aries.ui.widget.alert.UIAlertDialog;
import com.garremex.edgelessorder.MainPhoneActivity;
import com.garremex.edgelessorder.MyApp;
import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.SplashAc;
import com.garremex.edgelessorder.TestShop;
import com.garremex.edgelessorder.ui.view.MySlidingTabLayout;
import com.google.firebase.FirebaseApp;
import com.jeremyliao.liveeventbus.LiveEventBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.MainRoutes;
import stubserver.Seller;

@RunWith(RobolectricTestRunner.class)
public class MainPhoneTest {

    /** Runs SplashAc with the stored login past its 1.5 s delay and starts the screen it opens. */
    static Activity startFromSplash() throws Exception {
        if (FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty())
            FirebaseApp.initializeApp(RuntimeEnvironment.getApplication()); // as FirebaseInitProvider does
        Activity splash = Robolectric.buildActivity(SplashAc.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        Intent next = shadowOf(splash).getNextStartedActivity();
        Class<? extends Activity> main = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(main, next).setup().get();
    }

    static boolean updateDialogShown() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d instanceof UIAlertDialog && d.isShowing();
    }

    @After
    public void noNewVersion() {
        MainRoutes.publish(null, null, null);
    }

    @Test
    public void phoneShowsTabsAndReachesServerAtStart() throws Exception {
        Seller s = TestShop.login();
        MainRoutes.publish("9.0.0", "Faster order alerts", null);
        MainRoutes.addPending(s.store().id, 2);
        List<String> newOrders = new ArrayList<>();
        LiveEventBus.get("recNewOrder", String.class).observeForever(newOrders::add);

        MainPhoneActivity act = (MainPhoneActivity) startFromSplash();
        MySlidingTabLayout tabs = act.findViewById(R.id.styleChoice_tab);
        ViewPager pager = act.findViewById(R.id.viewPage);
        assertEquals(4, tabs.getTabCount());
        assertEquals("Orders", tabs.getTitleView(1).getText().toString());
        tabs.setCurrentTab(2);
        assertEquals(2, pager.getCurrentItem());

        TestShop.waitFor(() -> MainRoutes.pushToken(s.sellerid) != null && updateDialogShown()
                && !newOrders.isEmpty() && MyApp.getInstance().getLoginUserInfo().getStoreEntity().getName() != null);
        assertEquals("555", MainRoutes.pushToken(s.sellerid)); // no Play services here: the code's fallback
        assertEquals("Test Diner", MyApp.getInstance().getLoginUserInfo().getStoreEntity().getName());
        assertEquals("2", newOrders.get(0));
        MainRoutes.addPending(s.store().id, -2);
    }

    @Test
    public void noUpdateDialogWithoutNewerVersionButSocketAddressIsTaken() throws Exception {
        Seller s = TestShop.login();
        s.app_websocket = "ws://127.0.0.1:9/";
        MainRoutes.publish(RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0).versionName, "same", null);
        startFromSplash();
        TestShop.waitFor(() -> "ws://127.0.0.1:9/".equals(MyApp.getInstance().getLoginUserInfo().getApp_websocket()));
        assertFalse(updateDialogShown());
    }

    @Test
    public void unreadDotCombinesMessagesAndReplies() throws Exception {
        Seller s = TestShop.login();
        MainRoutes.addUnread(s.store().id, false, 1);
        MainPhoneActivity act = (MainPhoneActivity) startFromSplash();
        MySlidingTabLayout tabs = act.findViewById(R.id.styleChoice_tab);
        TestShop.waitFor(() -> tabs.getMsgView(3).getVisibility() == View.VISIBLE);
        // Leaving the evaluations (replies read) keeps the dot while messages are unread.
        LiveEventBus.get("key_store_reply", Integer.class).post(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, tabs.getMsgView(3).getVisibility());
        LiveEventBus.get("show_msg_num", Integer.class).post(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tabs.getMsgView(3).getVisibility() != View.VISIBLE);
        MainRoutes.addUnread(s.store().id, false, -1);
    }
}
