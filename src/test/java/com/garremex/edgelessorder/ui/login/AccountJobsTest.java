/*
 * Runs the account flows from SplashAc against the stubserver ShopServer: log in, create a
 * restaurant for an account with no store, register with a mailed code, reset a password, open the
 * agreement page and leave with back. LoginRulesTest reuses the static helpers. openLogin starts
 * the server and the splash, and logIn fills and submits the form. click performs a click, then
 * lets the main looper run for 600 ms so that delayed work and replies can land. Screens are
 * followed through TestShop.next and TestShop.started, and effects on the server side are checked
 * through Seller objects and ShopServer.
 */
package com.garremex.edgelessorder.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garremex.edgelessorder.MainPhoneActivity;
import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.SplashAc;
import com.garremex.edgelessorder.TestShop;
import com.garremex.edgelessorder.WebViewActivity;
import com.garremex.edgelessorder.http.entity.UserEntity;
import com.garremex.edgelessorder.ui.dialog.ErrorDia;
import com.garremex.edgelessorder.ui.dialog.SelectAreaDialog;
import com.garremex.edgelessorder.utils.UserSharePrence;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import stubserver.Seller;
import stubserver.ShopServer;

/** The account jobs, each from the start screen against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /** SplashAc with no stored login opens LoginActivity after 1.5 s. */
    static LoginActivity openLogin() {
        TestShop.start();
        Robolectric.buildActivity(SplashAc.class).setup();
        // 1600 ms of looper time runs past the 1.5 s splash delay; a shorter idle would leave
        // LoginActivity not yet started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        return TestShop.next(LoginActivity.class);
    }

    static void logIn(LoginActivity login, String email, String pwd) {
        type(login, R.id.et_email, email);
        type(login, R.id.et_pwd, pwd);
        // The agreement box is toggled only when it is unchecked, because logIn can run several
        // times on one screen and a second click would uncheck it.
        if (!login.agreementCheck.isChecked()) click(login, R.id.check_agree);
        click(login, R.id.btn_login);
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Idling 600 ms lets the posted and delayed UI work that follows the click run before the
        // caller asserts anything.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    static String mainStarted() {
        // Gives the class name of the last activity reported by TestShop.started, which shows the
        // screen a flow ended on.
        return TestShop.started().getComponent().getClassName();
    }

    @Test
    public void loginWithStoreOpensMainScreen() {
        // true asks for a seller that already has a store, the case in which login leads straight
        // to MainPhoneActivity.
        Seller seller = TestShop.seller(true);
        LoginActivity login = openLogin();
        logIn(login, seller.account, TestShop.PASSWORD);
        assertEquals(MainPhoneActivity.class.getName(), mainStarted());
        // The login result is saved in UserSharePrence, so its token and store id must match what
        // the server handed out.
        UserEntity stored = UserSharePrence.getUserSharePrence(login).getLoginResult();
        assertEquals(seller.token, stored.getToken());
        assertEquals(seller.store().id, stored.getStoreEntity().getId());
        // LoginActivity finishes itself once the main screen is started.
        assertTrue(login.isFinishing());
    }

    @Test
    public void accountWithoutStoreCreatesRestaurant() throws Exception {
        Seller seller = TestShop.seller(false);
        LoginActivity login = openLogin();
        logIn(login, seller.account, TestShop.PASSWORD);
        // For a seller with no store, the login leads to an ErrorDia; the test waits until that
        // dialog is the latest before confirming it.
        TestShop.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ErrorDia);
        // Both permissions are granted before the create screen opens, because the logo step below
        // picks the camera option.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        SetAvatarAndNameActivity create = TestShop.next(SetAvatarAndNameActivity.class);

        // logo: chosen in the action sheet, the picker's answer comes back as its activity result
        click(create, R.id.ll_header);
        // Clicks the first entry of the camrea_options array by its shown text, found by walking
        // the action sheet's view tree.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), create.getResources().getStringArray(R.array.camrea_options)[0]);
        // A 4-byte temp file serves as the picked logo; the later read of 4 bytes from the stored
        // logo URL shows that this file was uploaded.
        File logo = File.createTempFile("logo", ".png");
        Files.write(logo.toPath(), new byte[]{1, 2, 3, 4});
        LocalMedia media = new LocalMedia();
        media.setCompressPath(logo.getPath());
        // The picker's reply is delivered as the result of the intent the create screen has just
        // started, with the file set as the compressed path.
        shadowOf(create).receiveResult(TestShop.started(), Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        // area: loaded from get_world_area, picked level by level
        click(create, R.id.llArea);
        TestShop.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SelectAreaDialog);
        Dialog areas = ShadowDialog.getLatestDialog();
        // Three picks of position 0 go one level at a time, and the text asserted next holds the
        // first entry of each level.
        pick(areas, 0);
        pick(areas, 0);
        pick(areas, 0);
        assertEquals("United States California Los Angeles", ((TextView) create.findViewById(R.id.tvArea)).getText().toString());
        type(create, R.id.nickname_edit, "Blue Lantern");
        type(create, R.id.tax_edit, "8.5");
        type(create, R.id.etAddr, "5 Harbor Rd");
        click(create, R.id.register_successful_btn);

        assertEquals(MainPhoneActivity.class.getName(), mainStarted());
        assertEquals("Blue Lantern", seller.store().name);
        assertEquals("Los Angeles", seller.store().city);
        // The store's logo URL is opened and must give back exactly the 4 bytes written; reading
        // into a 16-byte buffer lets a larger file show up as a different count.
        try (InputStream in = new URL(seller.store().logo).openStream()) {
            assertEquals(4, in.read(new byte[16]));
        }
        UserEntity stored = UserSharePrence.getUserSharePrence(create).getLoginResult();
        assertEquals(seller.store().id, stored.getStoreEntity().getId());
        assertTrue(create.isFinishing());
        // Both screens finish, so neither login nor create stays below the main screen.
        assertTrue(login.isFinishing());
    }

    /**
     * Depth-first search for a TextView whose text matches exactly. It returns the result of
     * performClick, so a match with no click listener lets the search go on to later views, and
     * false means no click was handled.
     */
    static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        // The instanceof test in the loop condition skips the loop for a view that is not a group.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (clickText(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    static void pick(Dialog dialog, int position) {
        RecyclerView list = dialog.findViewById(R.id.recycler_view);
        // A forced measure and layout create the view holders; without a layout pass,
        // findViewHolderForAdapterPosition returns null and the click throws.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Runs whatever the click posted before the next pick is made.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void registerWithMailedCode() {
        // nanoTime puts an address the server has not yet seen into every run.
        String email = "new" + System.nanoTime() + "@shop.test";
        LoginActivity login = openLogin();
        click(login, R.id.tv_register);
        RegisterActivity register = TestShop.next(RegisterActivity.class);
        type(register, R.id.phone_number, email);
        type(register, R.id.et_pwd, "Welcome2024");
        click(register, R.id.buy_code);
        RegisterGetCodeActivity code = TestShop.next(RegisterGetCodeActivity.class);
        // The code is not there at once, so the test waits until ShopServer has recorded one for
        // this address.
        TestShop.waitFor(() -> ShopServer.lastCode(email) != null);
        type(code, R.id.et_code, ShopServer.lastCode(email));
        click(code, R.id.buy_code);

        SetAvatarAndNameActivity create = TestShop.next(SetAvatarAndNameActivity.class);
        Seller seller = ShopServer.db().byAccount(email);
        // The server keeps the password as it was typed.
        assertEquals("Welcome2024", seller.password);
        assertEquals(seller.token, ((UserEntity) create.getIntent().getSerializableExtra("login_mag")).getToken());
        // Once registration succeeds, the login screen's e-mail field holds the new address.
        assertEquals(email, ((EditText) login.findViewById(R.id.et_email)).getText().toString());
    }

    @Test
    public void resetForgottenPassword() {
        Seller seller = TestShop.seller(true);
        LoginActivity login = openLogin();
        click(login, R.id.tv_forget);
        ForgetPwdActity forget = TestShop.next(ForgetPwdActity.class);
        type(forget, R.id.phone_edit, seller.account);
        click(forget, R.id.ok_btn);
        ForgetPwdSmsVerificationActivity sms = TestShop.next(ForgetPwdSmsVerificationActivity.class);
        TestShop.waitFor(() -> ShopServer.lastCode(seller.account) != null);
        type(sms, R.id.et_code, ShopServer.lastCode(seller.account));
        click(sms, R.id.buy_code);
        SetUpNewPasswordActivity newPwd = TestShop.next(SetUpNewPasswordActivity.class);
        type(newPwd, R.id.new_pwd, "Changed2025");
        type(newPwd, R.id.confirm_pwd, "Changed2025");
        click(newPwd, R.id.ok);
        // Waiting for the new-password screen to finish makes the reset complete before the next
        // login attempt.
        TestShop.waitFor(newPwd::isFinishing);

        // The old PASSWORD must now fail with an ErrorDia before the new one succeeds; the dialog
        // is dismissed so the second attempt starts with no dialog open.
        logIn(login, seller.account, TestShop.PASSWORD);
        TestShop.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ErrorDia && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        logIn(login, seller.account, "Changed2025");
        assertEquals(MainPhoneActivity.class.getName(), mainStarted());
    }

    @Test
    public void agreementPageOpensFromTheServer() {
        LoginActivity login = openLogin();
        click(login, R.id.registration_protocol_textview);
        WebViewActivity web = TestShop.next(WebViewActivity.class);
        String url = shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
        // Passing url as the message shows the actual value if the prefix differs; the page must
        // come from the server's base URL with a lang parameter.
        assertTrue(url, url.startsWith(ShopServer.get().baseUrl() + "public/take.php/seller/user/useragreement?lang="));
    }

    /** A device that does not grant KILL_BACKGROUND_PROCESSES: AppExit stops before System.exit. */
    @Implements(ActivityManager.class)
    public static class NoKillActivityManager extends ShadowActivityManager {
        /**
         * Package name from the last killBackgroundProcesses call. It is static because
         * Robolectric creates the shadow itself, and it is reset before each use.
         */
        static String killed;

        @Implementation
        protected void killBackgroundProcesses(String packageName) {
            killed = packageName;
            // Recording before the throw keeps the package name even though the call fails.
            throw new SecurityException("KILL_BACKGROUND_PROCESSES not granted");
        }
    }

    @Test
    @Config(shadows = NoKillActivityManager.class)
    public void backOnLoginLeavesTheApp() {
        LoginActivity login = openLogin();
        // Clears any value left by an earlier call, so the assert below sees only this back press.
        NoKillActivityManager.killed = null;
        // A back key-down on the login screen must try to kill the app's own package and must
        // finish the activity.
        login.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), NoKillActivityManager.killed);
        assertTrue(login.isFinishing());
    }
}
