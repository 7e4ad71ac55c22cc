/*
 * Checks the Wi-Fi printer screen against a PrinterStub socket server. While the active network is
 * mobile, saving the form opens an error dialog whose confirm starts the Wi-Fi settings, and no
 * connection is made. On Wi-Fi, the same save connects to the printer once, sends no job, lists
 * the printer and stores it in shared preferences. The row's delete button then removes it from
 * both places. network() sets the network type the screen reads when the form is saved.
 */
package com.garremex.edgelessorder.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.TestShop;
import com.garremex.edgelessorder.adapter.WifiAdapter;
import com.garremex.edgelessorder.utils.UserSharePrence;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import stubserver.PrinterStub;

/** Add a network printer (only on Wi-Fi, test-connected on port 9100), see it listed, delete it. */
@RunWith(RobolectricTestRunner.class)
public class WifiPrinterTest {

    /**
     * Replaces the active network with a connected, available one of the given type; the subtype
     * is 0.
     */
    static void network(Context ctx, int type) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void addListAndDeleteNetworkPrinter() {
        TestShop.login();
        PrinterStub printer = PrinterStub.start();
        // The stub's connection and job records are cleared, so the counts checked below start at
        // zero.
        printer.clear();
        WifiPrintActivity act = Robolectric.buildActivity(WifiPrintActivity.class).setup().get();
        // The network is set after the screen is built, since only the save button reads it.
        network(act, ConnectivityManager.TYPE_MOBILE);
        RecyclerView list = act.findViewById(R.id.wifi_recycler);
        WifiAdapter ada = (WifiAdapter) list.getAdapter();
        assertEquals(0, ada.getData().size());

        // the footer opens the form
        ada.getFooterLayout().getChildAt(0).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        ((TextView) form.findViewById(R.id.wifi_name)).setText("Kitchen");
        ((TextView) form.findViewById(R.id.wifi_port)).setText(printer.host());

        // off Wi-Fi the code's dialog sends the user to the Wi-Fi settings
        form.findViewById(R.id.ra_save).performClick();
        Dialog error = ShadowDialog.getLatestDialog();
        // The error appears as a new dialog while the form stays up for the second try.
        assertTrue(error != form && error.isShowing());
        assertEquals(act.getString(R.string.pelease_open_wifi_setting), ((TextView) error.findViewById(R.id.tv_content)).getText().toString());
        error.findViewById(R.id.btn_confirm).performClick();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(act).getNextStartedActivity().getAction());
        // Off Wi-Fi, nothing has touched the printer's socket.
        assertEquals(0, printer.connections());

        // on Wi-Fi the printer is test-connected, then kept and listed
        network(act, ConnectivityManager.TYPE_WIFI);
        form.findViewById(R.id.ra_save).performClick();
        // The form closes at once, while the list fills in after the connection check, hence the
        // wait.
        assertFalse(form.isShowing());
        TestShop.waitFor(() -> ada.getData().size() == 1);
        assertEquals(1, printer.connections());
        // The connection check opens the socket but sends no print job.
        assertTrue(printer.jobs().isEmpty());
        // The list is measured and laid out by hand so its rows exist as child views.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals("Kitchen", ((TextView) list.getChildAt(0).findViewById(R.id.wifi_name)).getText().toString());
        assertEquals(printer.host(), ((TextView) list.getChildAt(0).findViewById(R.id.wifi_port)).getText().toString());
        assertEquals(printer.host(), UserSharePrence.getUserSharePrence(act).getWifiData().get(0).getValue());

        // delete
        list.getChildAt(0).findViewById(R.id.wifi_delete).performClick();
        // Deleting is synchronous: the adapter and the stored list are both empty without a wait.
        assertEquals(0, ada.getData().size());
        assertTrue(UserSharePrence.getUserSharePrence(act).getWifiData().isEmpty());
    }
}
