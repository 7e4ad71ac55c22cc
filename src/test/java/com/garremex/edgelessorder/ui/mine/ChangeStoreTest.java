/*
 * Checks the store info screen against the stub server. The seller's Store object is read directly
 * to confirm that each edit reached the server, and a LiveEventBus observer records the
 * "changeStoreInfo" events for the logo and the time zone. Text fields are edited through edit,
 * which plays both sides of a for-result round trip by hand. After a relogin, a fresh screen must
 * show the saved values. The second test checks the minimum name length on the edit screen alone.
 */
package com.garremex.edgelessorder.ui.mine;

import static com.garremex.edgelessorder.ui.mine.StoreUi.click;
import static com.garremex.edgelessorder.TestShop.dialog;
import static com.garremex.edgelessorder.ui.mine.StoreUi.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.TestShop;
import com.garremex.edgelessorder.ui.activity.ChangeStoreActivity;
import com.garremex.edgelessorder.ui.activity.ChangeStoreMsgActivity;
import com.jeremyliao.liveeventbus.LiveEventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import stubserver.Seller;
import stubserver.Store;

/** Store info: logo, name, intro, address, area, and the phone and currency entries. */
@RunWith(RobolectricTestRunner.class)
public class ChangeStoreTest {

    @Test
    public void editsLogoNameIntroAddressAreaAndReachesPhoneAndCurrency() throws Exception {
        Seller s = TestShop.login();
        Store st = s.store();
        // Read storage is granted up front so the gallery pick later in this test can go ahead.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        List<String> events = new ArrayList<>();
        // observeForever needs no lifecycle owner, so events are collected from here to the end of
        // the test.
        LiveEventBus.get("changeStoreInfo", String.class).observeForever(events::add);
        ChangeStoreActivity act = Robolectric.buildActivity(ChangeStoreActivity.class).setup().get();
        assertEquals("Test Diner", text(act.findViewById(R.id.store_name)));
        assertEquals("United States California Los Angeles", text(act.findViewById(R.id.tvAddr)));
        // The currency label has two spaces between the code and the symbol.
        assertEquals("USD  $", text(act.findViewById(R.id.tvMoneyType)));

        click(act.findViewById(R.id.choose_image_layout));
        StoreUi.pickFromGallery(act, "logo.png");
        // The first wait is for the server to store a logo path ending in the file name; the event
        // is then matched against that exact server path with the "img:" prefix.
        TestShop.waitFor(() -> st.logo.endsWith("logo.png"));
        TestShop.waitFor(() -> events.contains("img:" + st.logo));

        edit(act, R.id.storename_layout, "Sea Diner");
        edit(act, R.id.storecontect_layout, "Fresh fish daily");
        edit(act, R.id.llAddrDe, "9 Harbour Rd");
        assertEquals("Sea Diner", st.name);
        assertEquals("Fresh fish daily", st.intro);
        assertEquals("9 Harbour Rd", st.address);
        assertEquals("Sea Diner", text(act.findViewById(R.id.store_name)));

        // The area dialog steps through country, province and city, and each click loads the next
        // level, so each name is waited for before it is clicked.
        click(act.findViewById(R.id.llAddr));
        TestShop.waitFor(() -> dialog() != null && dialog().findViewById(R.id.recycler_view) != null);
        RecyclerView areas = dialog().findViewById(R.id.recycler_view);
        for (String area : new String[]{"Canada", "Ontario", "Toronto"}) {
            TestShop.waitFor(() -> StoreUi.texts(areas, R.id.tvTitle).contains(area));
            click(StoreUi.row(areas, R.id.tvTitle, area));
        }
        TestShop.waitFor(() -> "Toronto".equals(st.city));
        assertEquals("Canada", st.country);
        assertEquals("Ontario", st.province);
        TestShop.waitFor(() -> "Canada Ontario Toronto".equals(text(act.findViewById(R.id.tvAddr))));
        // Choosing the city also publishes its time zone on the same bus as
        // "zone:America/Toronto".
        assertTrue(events.contains("zone:America/Toronto"));

        ShadowActivity shadow = shadowOf(act);
        click(act.findViewById(R.id.llPhone));
        ShadowActivity.IntentForResult phone = shadow.getNextStartedActivityForResult();
        assertEquals(SettingStorePhoneAct.class.getName(), phone.intent.getComponent().getClassName());
        click(act.findViewById(R.id.flMoneyType));
        ShadowActivity.IntentForResult money = shadow.getNextStartedActivityForResult();
        assertEquals(SetMoenyTypeAct.class.getName(), money.intent.getComponent().getClassName());
        // The currency screen is started for result with request code 10091; the phone screen's
        // request code is not checked.
        assertEquals(10091, money.requestCode);

        // Logged in again, a new store info screen shows what the server kept.
        StoreUi.relogin(s);
        // A new activity after the relogin can only show these values if they came back from the
        // server.
        ChangeStoreActivity again = Robolectric.buildActivity(ChangeStoreActivity.class).setup().get();
        assertEquals("Sea Diner", text(again.findViewById(R.id.store_name)));
        assertEquals("Fresh fish daily", text(again.findViewById(R.id.tvshop_detils)));
        assertEquals("9 Harbour Rd", text(again.findViewById(R.id.tvAddrDetail)));
        assertEquals("Canada Ontario Toronto", text(again.findViewById(R.id.tvAddr)));
    }

    @Test
    public void storeNameOfOneCharacterIsRefused() {
        Seller s = TestShop.login();
        // The type extra 0 opens the name editor, which is prefilled with the current store name.
        ChangeStoreMsgActivity name = Robolectric.buildActivity(ChangeStoreMsgActivity.class, new Intent().putExtra("type", 0)).setup().get();
        assertEquals("Test Diner", text(name.findViewById(R.id.et_shopname)));
        ((EditText) name.findViewById(R.id.et_shopname)).setText("A");
        StoreUi.titleRight(name);
        // "A" is refused with the storename_limit toast and the screen stays open; "AB", with two
        // characters, saves and finishes.
        assertEquals(name.getString(R.string.storename_limit), StoreUi.toast());
        ((EditText) name.findViewById(R.id.et_shopname)).setText("AB");
        StoreUi.titleRight(name);
        TestShop.waitFor(name::isFinishing);
        assertEquals("AB", s.store().name);
    }

    /** Opens the edit screen from the row, types the text, confirms, and hands the result back. */
    private static void edit(ChangeStoreActivity act, int row, String value) {
        click(act.findViewById(row));
        // The click starts ChangeStoreMsgActivity for result, and the recorded intent is reused
        // unchanged so the child gets the same extras that choose the field.
        ShadowActivity.IntentForResult open = shadowOf(act).getNextStartedActivityForResult();
        ChangeStoreMsgActivity msg = Robolectric.buildActivity(ChangeStoreMsgActivity.class, open.intent).setup().get();
        ((EditText) msg.findViewById(R.id.et_shopname)).setText(value);
        StoreUi.titleRight(msg);
        // Waiting for the child to finish ensures its result intent is set before it is read
        // below.
        TestShop.waitFor(msg::isFinishing);
        // The child's result is handed back to act as RESULT_OK, as a real return would do;
        // without this act never sees the new value.
        shadowOf(act).receiveResult(open.intent, Activity.RESULT_OK, shadowOf(msg).getResultIntent());
    }
}
