package com.garremex.edgelessorder.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.garremex.edgelessorder.MyApp;
import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.TestShop;
import com.garremex.edgelessorder.ui.dialog.OnlyOkTitleDia;
import com.garremex.edgelessorder.ui.login.LoginActivity;
import com.garremex.edgelessorder.ui.order.OrderListAct;
import com.garremex.edgelessorder.utils.UserSharePrence;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.ShopServer;
import stubserver.Seller;

@RunWith(RobolectricTestRunner.class)
public class KickOutJobTest {

    /** J8: a reply with code -4 (token replaced by another login) shows the notice; OK leads to login. */
    @Test
    public void invalidTokenReplyKicksOutToLogin() {
        Seller seller = TestShop.login();
        ShopServer.db().newToken(seller);
        OrderListAct screen = Robolectric.buildActivity(OrderListAct.class).setup().get();

        TestShop.waitFor(() -> ShadowDialog.getLatestDialog() instanceof OnlyOkTitleDia);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertFalse(shadowOf(notice).isCancelable());
        assertNull(MyApp.getInstance().getLoginUserInfo());
        assertNull(UserSharePrence.getUserSharePrence(screen).getLoginResult());

        notice.findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(notice.isShowing());
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
