/*
 * Opens the my tab for a logged-in seller and checks the store QR, the shared link, the hours, the
 * tax and the table count against the stub Store. It then edits the hours, tax and tables, and
 * confirms both the server values and what a fresh tab shows after a relogin. Each settings row is
 * clicked to check which activity it starts, and a tables result is fed back by hand. The second
 * test covers the upper limits on tax and table count.
 */
package com.garremex.edgelessorder.ui.mine;

import static com.garremex.edgelessorder.ui.mine.StoreUi.click;
import static com.garremex.edgelessorder.TestShop.dialog;
import static com.garremex.edgelessorder.ui.mine.StoreUi.text;
import static com.garremex.edgelessorder.ui.mine.StoreUi.type;
import static com.garremex.edgelessorder.ui.mine.StoreUi.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.NumberPicker;

import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.TestShop;
import com.garremex.edgelessorder.ui.activity.ChangeStoreActivity;
import com.garremex.edgelessorder.ui.dialog.MyUIAlertDialog;
import com.garremex.edgelessorder.ui.main.frag.MyFrag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import stubserver.Seller;
import stubserver.Store;

/** The my tab's store QR and link, opening hours, sales tax and table count. */
@RunWith(RobolectricTestRunner.class)
public class MyFragTest {

    @Test
    public void showsStoreQrCopiesLinkAndSetsHoursTaxAndTables() throws Exception {
        Seller s = TestShop.login();
        Store st = s.store();
        MyFrag my = StoreUi.openMyTab();
        // The values load after the tab opens, and the progress bar becoming GONE marks that the
        // load is done.
        TestShop.waitFor(() -> view(my, R.id.progree_bar).getVisibility() == View.GONE);
        // The QR and the shared link hold the same text: the store id with tablenum left empty,
        // unlike a single table's code.
        String link = "https://eat.ordering.example/" + st.id + "?type=code&sourcetype=3&tablenum=";
        ImageView qr = view(my, R.id.img);
        assertEquals(link, StoreUi.decodeQr(((BitmapDrawable) qr.getDrawable()).getBitmap()));
        // These are the stub store's starting values: 10 tables, 09:00-22:00 and 8% tax.
        assertEquals("10", text(view(my, R.id.tvTable)));
        assertEquals("09:00-22:00", text(view(my, R.id.time_picker)));
        assertEquals("8%", text(view(my, R.id.tvTax)));

        click(view(my, R.id.tv_share));
        assertEquals(link, StoreUi.clipboard());

        click(view(my, R.id.time_picker));
        ((NumberPicker) dialog().findViewById(R.id.np_start_hour)).setValue(10);
        ((NumberPicker) dialog().findViewById(R.id.np_end_hour)).setValue(23);
        ((NumberPicker) dialog().findViewById(R.id.np_end_minute)).setValue(30);
        // Only the start hour, end hour and end minute are changed; the start minute stays 00,
        // which gives 10:00-23:30.
        click(dialog().findViewById(R.id.tv_time_confirm));
        TestShop.waitFor(() -> "10:00-23:30".equals(text(view(my, R.id.time_picker))));
        // The server keeps the start and end as separate HH:mm strings.
        assertEquals("10:00", st.start_date);
        assertEquals("23:30", st.end_date);

        click(view(my, R.id.flTax));
        type("12.5");
        click(((MyUIAlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        TestShop.waitFor(() -> "12.5%".equals(text(view(my, R.id.tvTax))));
        // Tax is stored as the typed text "12.5" and shown with a percent sign.
        assertEquals("12.5", st.tax);

        click(view(my, R.id.flTable));
        type("6");
        click(((MyUIAlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        TestShop.waitFor(() -> "6".equals(text(view(my, R.id.tvTable))));
        assertEquals("6", st.tableNum);

        // Logged in again on a new screen: what shows is what the server kept.
        StoreUi.relogin(s);
        MyFrag again = StoreUi.openMyTab();
        TestShop.waitFor(() -> view(again, R.id.progree_bar).getVisibility() == View.GONE);
        assertEquals("6", text(view(again, R.id.tvTable)));
        assertEquals("10:00-23:30", text(view(again, R.id.time_picker)));
        assertEquals("12.5%", text(view(again, R.id.tvTax)));

        // The entries to the other settings screens; the tables screen hands back its count.
        int[] rows = {R.id.change, R.id.flPay, R.id.flMsgCenter, R.id.llAbout};
        Class<?>[] screens = {ChangeStoreActivity.class, PayChooseAct.class, MsgCenterAct.class, AboutAppAct.class};
        for (int i = 0; i < rows.length; i++) {
            click(view(again, rows[i]));
            // getNextStartedActivity consumes the recorded intent, so each check sees only the
            // start from that click.
            assertEquals(screens[i].getName(), shadowOf(again.getActivity()).getNextStartedActivity().getComponent().getClassName());
        }
        click(view(again, R.id.flTableSelect));
        ShadowActivity.IntentForResult tables = shadowOf(again.getActivity()).getNextStartedActivityForResult();
        assertEquals(ChooseTableAct.class.getName(), tables.intent.getComponent().getClassName());
        // The tables result is delivered by hand with tableNum 4, and the label then shows it as
        // the text "4".
        shadowOf(again.getActivity()).receiveResult(tables.intent, Activity.RESULT_OK, new Intent().putExtra("tableNum", 4));
        assertEquals("4", text(view(again, R.id.tvTable)));
    }

    @Test
    public void taxOfHundredAndTooManyTablesAreRefused() {
        Seller s = TestShop.login();
        MyFrag my = StoreUi.openMyTab();
        TestShop.waitFor(() -> view(my, R.id.progree_bar).getVisibility() == View.GONE);

        click(view(my, R.id.flTax));
        type("100");
        click(((MyUIAlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // 100 is refused with shui_max and the dialog stays open, so the next type writes into the
        // same dialog; 99.99 is accepted.
        assertEquals(my.getString(R.string.shui_max), StoreUi.toast());
        assertTrue(dialog() != null);
        type("99.99");
        click(((MyUIAlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        TestShop.waitFor(() -> "99.99".equals(s.store().tax));

        click(view(my, R.id.flTable));
        type("10001");
        click(((MyUIAlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // 10001 is refused with table_max formatted with 10000, and the server keeps its starting
        // 10.
        assertEquals(my.getString(R.string.table_max, 10000), StoreUi.toast());
        assertEquals("10", s.store().tableNum);
    }
}
