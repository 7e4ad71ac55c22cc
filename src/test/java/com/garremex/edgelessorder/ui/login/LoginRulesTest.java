/*
 * Checks the input rules of the login and register screens, and how a stored login with no store
 * is handled at start-up, using the AccountJobsTest helpers to drive the screens. Every failure is
 * read through errorShown, which takes the latest dialog's message and dismisses the dialog so the
 * next case starts clear.
 */
package com.garremex.edgelessorder.ui.login;

import static com.garremex.edgelessorder.ui.login.AccountJobsTest.click;
import static com.garremex.edgelessorder.ui.login.AccountJobsTest.logIn;
import static com.garremex.edgelessorder.ui.login.AccountJobsTest.openLogin;
import static com.garremex.edgelessorder.ui.login.AccountJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.garremex.edgelessorder.MyApp;
import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.TestShop;
import com.garremex.edgelessorder.http.entity.UserEntity;
import com.garremex.edgelessorder.ui.dialog.ErrorDia;
import com.garremex.edgelessorder.utils.UserSharePrence;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Seller;

/** The e-mail and password checks of the login and register screens, and the stored login. */
@RunWith(RobolectricTestRunner.class)
public class LoginRulesTest {

    /**
     * Returns the tv_content text only for an ErrorDia that is still showing, and null otherwise;
     * the latest dialog is dismissed either way, so an old one cannot be read twice.
     */
    static String errorShown() {
        Dialog d = ShadowDialog.getLatestDialog();
        String text = d instanceof ErrorDia && d.isShowing() ? ((TextView) d.findViewById(R.id.tv_content)).getText().toString() : null;
        if (d != null) d.dismiss();
        return text;
    }

    @Test
    public void loginChecksPasswordEmailAndAccount() {
        Seller seller = TestShop.seller(true);
        LoginActivity login = openLogin();
        // Each local check gets input that breaks only its own rule: an empty password with a
        // valid account, then a malformed address with the right password.
        logIn(login, seller.account, "");
        assertEquals(login.getString(R.string.please_input_a_password), errorShown());
        logIn(login, "chef.at.example", TestShop.PASSWORD);
        assertEquals(login.getString(R.string.input_correct_email), errorShown());
        // A well-formed address and password reach the server, and its message arrives later,
        // hence the wait.
        logIn(login, seller.account, "Wrong1234");
        TestShop.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ErrorDia);
        assertEquals("Wrong e-mail or password", errorShown());
        // None of the failed attempts started another activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void registerChecksPasswordAndFreeAccount() {
        Seller taken = TestShop.seller(false);
        LoginActivity login = openLogin();
        click(login, R.id.tv_register);
        RegisterActivity register = TestShop.next(RegisterActivity.class);
        // Each row holds an address, a password and the expected message; the rows cover a
        // 7-character password, one made only of digits, and an address without @.
        String[][] cases = {
                {"cook@shop.test", "Short12", login.getString(R.string.password_length_not_less_chan_eight)},
                {"cook@shop.test", "12345678", login.getString(R.string.password_format_Verification_error)},
                {"cook.shop.test", "Welcome2024", login.getString(R.string.input_correct_email)}};
        for (String[] c : cases) {
            type(register, R.id.phone_number, c[0]);
            type(register, R.id.et_pwd, c[1]);
            click(register, R.id.buy_code);
            // The password serves as the assert message, so it names the row that failed.
            assertEquals(c[1], c[2], errorShown());
        }
        type(register, R.id.phone_number, taken.account);
        type(register, R.id.et_pwd, "Welcome2024");
        click(register, R.id.buy_code);
        // A well-formed address that is already taken passes the local checks and is refused by
        // the server with a toast, not an ErrorDia.
        TestShop.waitFor(() -> "This e-mail is already registered".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void storedLoginWithoutStoreIsDropped() {
        Seller seller = TestShop.seller(false);
        // The Gson round trip copies the seller's matching fields into a UserEntity, built from a
        // seller without a store.
        UserEntity user = new Gson().fromJson(new Gson().toJson(seller), UserEntity.class);
        UserSharePrence prefs = UserSharePrence.getUserSharePrence(RuntimeEnvironment.getApplication());
        prefs.saveLoginResult(user);
        // The saved account, with an empty password, is what the login screen fills into the
        // e-mail field later.
        prefs.saveRegisterAccount(seller.account, "");
        LoginActivity login = openLogin();
        // Opening the app drops both the stored login and the user held in memory, while the saved
        // account stays in the e-mail field.
        assertNull(prefs.getLoginResult());
        assertNull(MyApp.getInstance().getLoginUserInfo());
        assertEquals(seller.account, ((EditText) login.findViewById(R.id.et_email)).getText().toString());
    }
}
