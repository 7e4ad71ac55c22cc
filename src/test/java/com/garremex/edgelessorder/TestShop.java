package com.garremex.edgelessorder;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import com.garremex.edgelessorder.http.entity.UserEntity;
import com.garremex.edgelessorder.pushmsg.MySocket;
import com.garremex.edgelessorder.pushmsg.SocketManage;
import com.garremex.edgelessorder.utils.AppManager;
import com.garremex.edgelessorder.utils.UserSharePrence;
import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import stubserver.ShopServer;
import stubserver.Seller;
import stubserver.Store;

/**
 * Shared test support. Call {@link #start()} (or {@link #login()}) first in every test, before any
 * activity is built: it starts the stand-in server once per JVM and points the app at it
 * (-Dshop.server, read by Contants, SetAvatarAndNameActivity and WebViewActivity).
 */
public final class TestShop {
    public static final String PASSWORD = "Secret123";
    private static final AtomicInteger N = new AtomicInteger();

    /** Starts the server, points the app at it, drops earlier tests' activities and prefs context, starts Firebase. */
    public static ShopServer start() {
        ShopServer s = ShopServer.start();
        System.setProperty("shop.server", s.baseUrl());
        settle(); // an earlier test's replies land on its own screens, not on this test's login
        UserSharePrence.getUserSharePrences(RuntimeEnvironment.getApplication());
        // Bugly (started by MyApp) makes itself the JVM's uncaught-exception handler and ends the
        // process after a crash; in the test JVM another thread's error is only printed.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> e.printStackTrace());
        closeLeftovers();
        closePushSocket();
        if (FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty()) {
            FirebaseApp.initializeApp(RuntimeEnvironment.getApplication()); // as FirebaseInitProvider does on a device
        }
        return s;
    }

    /** Idles the main looper until the server has had no request in flight for 300 ms. */
    public static void settle() {
        waitFor(() -> ShopServer.get().quietFor(300));
    }

    /**
     * Moves the screens an earlier test left open, and their pages, to DESTROYED: their event-bus
     * observers (LiveEventBus is one per JVM) then stop, so they cannot act on this test's events.
     */
    private static void closeLeftovers() {
        for (int n = AppManager.getAppManager().size(); n > 0; n--) {
            Activity a = AppManager.getAppManager().currentActivity();
            if (a instanceof FragmentActivity) {
                destroy(((FragmentActivity) a).getSupportFragmentManager().getFragments());
                ((LifecycleRegistry) ((FragmentActivity) a).getLifecycle()).setCurrentState(Lifecycle.State.DESTROYED);
            }
            AppManager.getAppManager().removeActivity(a);
        }
    }

    /**
     * Closes the push socket an earlier test's login opened and drops its SocketManage (one per
     * JVM), so that this test's login connects from a fresh one, as in a new app process.
     */
    private static void closePushSocket() {
        try {
            SocketManage old = SocketManage.getInstance();
            Field f = SocketManage.class.getDeclaredField("mySocket");
            f.setAccessible(true);
            MySocket socket = (MySocket) f.get(old);
            old.leaveRoom();
            if (socket != null && socket.isOpen()) socket.closeBlocking();
            old.releaseTimer(); // which the socket's onClose may have started
            f = SocketManage.class.getDeclaredField("mInstance");
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Pages and the pages inside them (e.g. the order tabs inside the Orders page). */
    private static void destroy(List<Fragment> fragments) {
        for (Fragment f : fragments) {
            if (f.isAdded()) destroy(f.getChildFragmentManager().getFragments());
            ((LifecycleRegistry) f.getLifecycle()).setCurrentState(Lifecycle.State.DESTROYED);
        }
    }

    /** A new account (unique e-mail, {@link #PASSWORD}) on the server, with a store or without. */
    public static Seller seller(boolean withStore) {
        start();
        Seller s = ShopServer.db().addSeller("seller" + N.incrementAndGet() + "@shop.test", PASSWORD);
        if (withStore) {
            Store st = ShopServer.db().addStore(s);
            st.name = "Test Diner";
            st.tax = "8";
            st.tableNum = "10";
            st.country = "United States";
            st.province = "California";
            st.city = "Los Angeles";
            st.address = "1 Main St";
            st.start_date = "09:00";
            st.end_date = "22:00";
        }
        return s;
    }

    /** A new seller with a store, logged in as login_v2 replies and stored in the app as LoginActivity does. */
    public static Seller login() {
        Seller s = seller(true);
        ShopServer.db().newToken(s);
        s.app_websocket = ShopServer.get().websocketUrl; // as the login reply gives it
        UserEntity user = new Gson().fromJson(new Gson().toJson(s), UserEntity.class);
        UserSharePrence prefs = UserSharePrence.getUserSharePrence(RuntimeEnvironment.getApplication());
        prefs.saveLoginResult(user);
        prefs.saveRegisterAccount(s.account, PASSWORD);
        MyApp.getInstance().setLoginUserInfo(user);
        return s;
    }

    /** Waits for the next activity start and returns its intent. */
    public static Intent started() {
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Waits for the next started activity, checks its class, and builds it (created and resumed). */
    public static <T extends Activity> T next(Class<T> cls) {
        Intent intent = started();
        if (!cls.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName() + ", expected " + cls.getName());
        }
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Idles the main looper and sleeps until the condition holds; fails after ~20 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The dialog shown last, while it is showing. */
    public static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** The first view of this type in the tree (e.g. the edit text of a dialog), or null. */
    public static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T t = find(((ViewGroup) root).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** The text view showing exactly this text, or null. */
    public static TextView withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = withText(((ViewGroup) root).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Lays the view out at a phone's size so a list's rows are bound. */
    public static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 720, 4000);
    }
}
