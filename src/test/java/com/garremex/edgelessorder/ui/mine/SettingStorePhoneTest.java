/*
 * Two tests of the store phone screen against the stub server. One picks a country code from the
 * area list, requests an SMS code, types it back and saves the phone as prefix, dash, number. The
 * other shows that a five-character code is refused on the screen and a wrong six-character code
 * by the server, leaving the store phone empty. The SMS code the server sent is read through
 * ShopServer.lastCode, keyed by prefix and number with no separator.
 */
package com.garremex.edgelessorder.ui.mine;

import static com.garremex.edgelessorder.ui.mine.StoreUi.click;
import static com.garremex.edgelessorder.ui.mine.StoreUi.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.TestShop;
import com.garremex.edgelessorder.ui.activity.ChooseAreaActivity;
import com.garremex.edgelessorder.utils.UserSharePrence;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Seller;
import stubserver.ShopServer;

/** The store phone with a country code from the list and the SMS code the server sent. */
@RunWith(RobolectricTestRunner.class)
public class SettingStorePhoneTest {

    @Test
    public void savesStorePhoneWithCountryCodeAndSmsCode() {
        Seller s = TestShop.login();
        SettingStorePhoneAct act = Robolectric.buildActivity(SettingStorePhoneAct.class).setup().get();

        click(act.findViewById(R.id.tv_qu));
        Intent pick = shadowOf(act).getNextStartedActivityForResult().intent;
        ChooseAreaActivity areas = Robolectric.buildActivity(ChooseAreaActivity.class, pick).setup().get();
        ((EditText) areas.findViewById(R.id.searchcontent)).setText("United Kingdom");
        RecyclerView list = areas.findViewById(R.id.recycler_view);
        // The search text filters the area list asynchronously, so the wanted row is waited for
        // before it is clicked.
        TestShop.waitFor(() -> StoreUi.texts(list, R.id.text_area).contains("United Kingdom"));
        click(StoreUi.row(list, R.id.text_area, "United Kingdom"));
        // Picking a country finishes the area screen at once, with no wait needed.
        assertTrue(areas.isFinishing());
        // The area screen's result is fed back to the phone screen, which then shows the picked
        // prefix.
        shadowOf(act).receiveResult(pick, Activity.RESULT_OK, shadowOf(areas).getResultIntent());
        assertEquals("+44", text(act.findViewById(R.id.tv_qu)));

        ((EditText) act.findViewById(R.id.et_phone)).setText("2075550100");
        click(act.findViewById(R.id.tv_send));
        // The key is prefix plus number joined directly: "+44" + "2075550100" gives
        // "+442075550100".
        TestShop.waitFor(() -> ShopServer.lastCode("+442075550100") != null);
        // After a code is sent, the send button turns into a countdown reading "59s" and stays
        // disabled.
        TestShop.waitFor(() -> text(act.findViewById(R.id.tv_send)).equals("59s"));
        assertTrue(!act.findViewById(R.id.tv_send).isEnabled());

        ((EditText) act.findViewById(R.id.et_code)).setText(ShopServer.lastCode("+442075550100"));
        click(act.findViewById(R.id.btn_ok));
        TestShop.waitFor(act::isFinishing);
        // The saved phone, "+44" + "-" + "2075550100", is checked in three places: the stub store,
        // the screen's result extra and the stored login.
        assertEquals("+44-2075550100", s.store().phone);
        assertEquals("+44-2075550100", shadowOf(act).getResultIntent().getStringExtra("phone"));
        assertEquals("+44-2075550100", UserSharePrence.getUserSharePrence(act).getLoginResult().getStoreEntity().getPhone());
    }

    @Test
    public void shortOrWrongCodeIsRefused() {
        // No area is picked here, so the code is keyed "+1" + "5550100", which is the screen's
        // starting prefix.
        Seller s = TestShop.login();
        SettingStorePhoneAct act = Robolectric.buildActivity(SettingStorePhoneAct.class).setup().get();
        ((EditText) act.findViewById(R.id.et_phone)).setText("5550100");
        click(act.findViewById(R.id.tv_send));
        TestShop.waitFor(() -> ShopServer.lastCode("+15550100") != null);
        String code = ShopServer.lastCode("+15550100");

        ((EditText) act.findViewById(R.id.et_code)).setText(code.substring(0, 5));
        // A five-character code is refused before any request, so the toast can be read at once.
        click(act.findViewById(R.id.btn_ok));
        assertEquals(act.getString(R.string.please_input_valid_hint), StoreUi.toast());

        // The wrong code is chosen so that it differs from the real one, whatever the server sent.
        String wrong = code.equals("000000") ? "111111" : "000000";
        ((EditText) act.findViewById(R.id.et_code)).setText(wrong);
        click(act.findViewById(R.id.btn_ok));
        // This message comes from the server's rejection, so it is waited for.
        TestShop.waitFor(() -> "Wrong verification code".equals(StoreUi.toast()));
        // The refused code leaves the store phone empty and the screen open.
        assertEquals("", s.store().phone);
        assertTrue(!act.isFinishing());
    }
}
