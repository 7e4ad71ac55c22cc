/*
 * Covers the two ways a stored session ends: the user logs out from the main screen, or the server
 * refuses the token because the account has logged in elsewhere. openMain runs SplashAc past its
 * delay with the login stored by TestShop.login. Each test then checks both the saved login in
 * UserSharePrence and the user held in MyApp.
 */
package com.garremex.edgelessorder.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.garremex.edgelessorder.MainPhoneActivity;
import com.garremex.edgelessorder.MyApp;
import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.SplashAc;
import com.garremex.edgelessorder.TestShop;
import com.garremex.edgelessorder.ui.dialog.OnlyOkTitleDia;
import com.garremex.edgelessorder.utils.UserSharePrence;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubserver.Seller;
import stubserver.ShopServer;

/** Log out and kicked out, from the start with a stored login. */
@RunWith(RobolectricTestRunner.class)
public class SessionJobsTest {

    static MainPhoneActivity openMain() {
        Robolectric.buildActivity(SplashAc.class).setup();
        // 1600 ms runs past the 1.5 s splash delay; with a stored login, the splash must open
        // MainPhoneActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        return TestShop.next(MainPhoneActivity.class);
    }

    @Test
    public void logoutVoidsTheToken() {
        Seller seller = TestShop.login();
        MainPhoneActivity main = openMain();
        ((ViewPager) main.findViewById(R.id.viewPage)).setCurrentItem(3);
        TestShop.settle(); // the pages' start-up replies land first
        main.findViewById(R.id.tvLogout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();

        assertEquals(LoginActivity.class.getName(), TestShop.started().getComponent().getClassName());
        // The server clears the seller's token when the logout arrives, which can happen after the
        // switch of screen, so the test waits for it.
        TestShop.waitFor(() -> seller.token == null);
        assertNull(UserSharePrence.getUserSharePrence(main).getLoginResult());
        assertNull(MyApp.getInstance().getLoginUserInfo());
    }

    @Test
    public void loginElsewhereKicksOut() {
        Seller seller = TestShop.login();
        ShopServer.db().newToken(seller); // the same account logs in on another device
        MainPhoneActivity main = openMain();
        // The token stored on this device is now refused, and the app answers with an
        // OnlyOkTitleDia that carries login_out_msg.
        TestShop.waitFor(() -> ShadowDialog.getLatestDialog() instanceof OnlyOkTitleDia);
        OnlyOkTitleDia notice = (OnlyOkTitleDia) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.login_out_msg), ((TextView) notice.findViewById(R.id.tv_content)).getText().toString());
        // The saved login and the user in memory are already cleared while the notice shows,
        // before confirm is tapped.
        assertNull(UserSharePrence.getUserSharePrence(main).getLoginResult());
        assertNull(MyApp.getInstance().getLoginUserInfo());
        notice.findViewById(R.id.tv_confirm).performClick();
        assertEquals(LoginActivity.class.getName(), TestShop.started().getComponent().getClassName());
    }
}
