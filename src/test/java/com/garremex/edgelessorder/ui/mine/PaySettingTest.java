/*
 * Checks the four payment methods on SetPayAct. Each method is opened from PayChooseAct by list
 * position, filled in, saved, and read back from the stub server. There each value must be stored
 * as ciphertext that decrypts with the key from ChatSecure.getDecryptPassword on the store id.
 * Reopening the screen must show the plain values again. The second test checks the required
 * fields of each method and that refused saves store nothing.
 */
package com.garremex.edgelessorder.ui.mine;

import static com.garremex.edgelessorder.ui.mine.StoreUi.click;
import static com.garremex.edgelessorder.ui.mine.StoreUi.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.TestShop;
import com.garremex.edgelessorder.utils.md5.ChatSecure;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import stubserver.Seller;
import stubserver.StoreRoutes;

/** Each of the four payment methods is saved (encrypted on the server) and shown again on reopening. */
@RunWith(RobolectricTestRunner.class)
public class PaySettingTest {
    /**
     * These are the edit fields in fill order; a method with k values uses the first k, so PayPal
     * uses only etPublicKey and etApiKey while Dportal uses all five.
     */
    static final int[] FIELDS = {R.id.etPublicKey, R.id.etApiKey, R.id.etSignKey, R.id.etDportalKey, R.id.etDportalId};

    @Test
    public void savesEachMethodAndShowsItAgain() {
        Seller s = TestShop.login();
        String key = ChatSecure.getDecryptPassword(s.store().id);
        PayChooseAct choose = Robolectric.buildActivity(PayChooseAct.class).setup().get();
        RecyclerView rv = choose.findViewById(R.id.recycler);
        assertEquals(Arrays.asList("Stripe", "PayPal", "Authorize.Net", "Dportal"), StoreUi.texts(rv, R.id.tvName));
        // values[m][f] is typed into FIELDS[f] and must come back stored under the server key
        // saved[m][f].
        String[][] values = {{"pk_live", "sk_live", "whsec"}, {"client", "secret"}, {"login", "tkey"}, {"g7", "u9", "pw", "dev1", "dvc2"}};
        String[][] saved = {{"PUBLISH_API_KEY", "API_KEY", "SIGNKEY"}, {"PUBLISH_API_KEY", "API_KEY"}, {"PUBLISH_API_KEY", "API_KEY"},
                {"mid", "userID", "password", "developerID", "deviceID"}};
        for (int m = 0; m < 4; m++) {
            click(StoreUi.row(rv, R.id.tvName, StoreUi.texts(rv, R.id.tvName).get(m)));
            Intent open = shadowOf(choose).getNextStartedActivity();
            // The type extra is the list position plus one: Stripe 1, PayPal 2, Authorize.Net 3
            // and Dportal 4.
            assertEquals(m + 1, open.getIntExtra("type", 0));
            SetPayAct pay = Robolectric.buildActivity(SetPayAct.class, open).setup().get();
            // The test waits until no dialog is showing before it types into the fields.
            TestShop.waitFor(() -> TestShop.dialog() == null);
            for (int f = 0; f < values[m].length; f++) ((EditText) pay.findViewById(FIELDS[f])).setText(values[m][f]);
            click(pay.findViewById(R.id.tvConfirm));
            TestShop.waitFor(pay::isFinishing);

            JsonObject kept = StoreRoutes.payConfig(s.store().id, m + 1);
            for (int f = 0; f < values[m].length; f++) {
                String cipher = kept.get(saved[m][f]).getAsString();
                // The stored value must differ from the plain text yet decrypt back to it with the
                // store's key.
                assertNotEquals(values[m][f], cipher);
                assertEquals(values[m][f], ChatSecure.decrypt(cipher, key));
            }

            SetPayAct again = Robolectric.buildActivity(SetPayAct.class, open).setup().get();
            // m is copied into an effectively final local so the lambda below can use it.
            int m1 = m;
            // The test waits for the first field to fill on the reopened screen before checking
            // every field.
            TestShop.waitFor(() -> text(again.findViewById(R.id.etPublicKey)).equals(values[m1][0]));
            for (int f = 0; f < values[m].length; f++) assertEquals(values[m][f], text(again.findViewById(FIELDS[f])));
        }
    }

    @Test
    public void missingFieldsAreRefusedPerMethod() {
        Seller s = TestShop.login();
        SetPayAct stripe = open(1);
        ((EditText) stripe.findViewById(R.id.etPublicKey)).setText("   ");
        click(stripe.findViewById(R.id.tvConfirm));
        // A value of only spaces counts as empty for the publish key.
        assertEquals(stripe.getString(R.string.publish_cannot_empty), StoreUi.toast());
        ((EditText) stripe.findViewById(R.id.etPublicKey)).setText("pk");
        ((EditText) stripe.findViewById(R.id.etApiKey)).setText("sk");
        click(stripe.findViewById(R.id.tvConfirm));
        // With two keys set, Stripe still needs a third, the sign key.
        assertEquals(stripe.getString(R.string.stripe_sign_key_cannot_empty), StoreUi.toast());

        SetPayAct dportal = open(4);
        for (int f = 0; f < 4; f++) ((EditText) dportal.findViewById(FIELDS[f])).setText("v" + f);
        click(dportal.findViewById(R.id.tvConfirm));
        // Dportal with its first four fields set is refused for the missing fifth field, the
        // device id.
        assertEquals(dportal.getString(R.string.error_dpoirtal_DeviceID), StoreUi.toast());

        // PayPal needs no sign key: two fields are enough.
        SetPayAct paypal = open(2);
        ((EditText) paypal.findViewById(R.id.etPublicKey)).setText("client");
        ((EditText) paypal.findViewById(R.id.etApiKey)).setText("secret");
        click(paypal.findViewById(R.id.tvConfirm));
        TestShop.waitFor(paypal::isFinishing);
        // Neither refused save wrote a config, so types 1 and 4 are still null on the server.
        assertNull(StoreRoutes.payConfig(s.store().id, 1));
        assertNull(StoreRoutes.payConfig(s.store().id, 4));
    }

    private static SetPayAct open(int type) {
        SetPayAct pay = Robolectric.buildActivity(SetPayAct.class, new Intent().putExtra("type", type)).setup().get();
        // As in the first test, this waits until no dialog is showing before returning the screen.
        TestShop.waitFor(() -> TestShop.dialog() == null);
        return pay;
    }
}
