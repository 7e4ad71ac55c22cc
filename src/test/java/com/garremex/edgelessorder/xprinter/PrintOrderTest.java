/*
 * End-to-end Robolectric tests of order printing. Orders and a login are seeded on stub server
 * routes, a local PrinterStub accepts network jobs, and a Bluetooth printer is paired in the
 * shadow adapter. The real activities are then driven by clicks through their printer-picker
 * dialog. The static helpers lay out RecyclerViews so their rows exist, find the visible order
 * list, find an order by number and pick a printer by address. The first test reads what each
 * printer received and checks that only the chosen order went to it; the second checks the
 * picker's list, discovery and a failed connection.
 */
package com.garremex.edgelessorder.xprinter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.garremex.edgelessorder.MainPhoneActivity;
import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.TestShop;
import com.garremex.edgelessorder.adapter.NewPrintAdapter;
import com.garremex.edgelessorder.adapter.OrderAdapter;
import com.garremex.edgelessorder.bean.PrintlinBean;
import com.garremex.edgelessorder.http.entity.order.OrderEntity;
import com.garremex.edgelessorder.ui.mine.WifiPrintActivity;
import com.garremex.edgelessorder.ui.order.OrderDetailAct;
import com.garremex.edgelessorder.utils.UserSharePrence;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import stubserver.GoodsRoutes;
import stubserver.MainRoutes;
import stubserver.OrderRoutes;
import stubserver.PrinterStub;
import stubserver.Seller;

/** One order printed from the order list to the network printer, another from its detail to a Bluetooth printer. */
@RunWith(RobolectricTestRunner.class)
public class PrintOrderTest {

    /**
     * Forces a measure and layout at a fixed 480 by 3000 pixels so the RecyclerView binds view
     * holders, since no real frame runs under Robolectric. A position that gets no holder makes
     * the itemView access throw a NullPointerException.
     */
    static View row(RecyclerView rv, int pos) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 3000);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /**
     * Depth-first search for a RecyclerView backed by OrderAdapter. A match found below the root
     * counts only while it is shown, so the list on a hidden ViewPager page is passed over and the
     * search moves on to the next child.
     */
    static RecyclerView orderList(View v) {
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof OrderAdapter) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView rv = orderList(((ViewGroup) v).getChildAt(i));
                if (rv != null && rv.isShown()) return rv;
            }
        }
        return null;
    }

    /**
     * Scans the adapter data for the order number and gives -1 when it is absent. The first test's
     * wait relies on that -1 to tell that an order has not loaded yet.
     */
    static int position(RecyclerView rv, String sno) {
        OrderAdapter ada = (OrderAdapter) rv.getAdapter();
        for (int i = 0; i < ada.getData().size(); i++) if (sno.equals(ada.getData().get(i).getSno())) return i;
        return -1;
    }

    /** Picks the printer with this address in the activity's printer dialog. */
    static void pick(BasePrintActivity act, String addr) {
        // Fails at once if the dialog is closed, instead of searching an empty list.
        assertTrue(act.printerDialog.isShowing());
        RecyclerView printers = act.printerDialog.findViewById(R.id.recycler_view);
        for (int i = 0; i < printers.getAdapter().getItemCount(); i++) {
            // Each row is laid out before its address is read, because an unbound row has no view.
            View r = row(printers, i);
            if (addr.equals(((TextView) r.findViewById(R.id.tvAddr)).getText().toString())) {
                r.performClick();
                return;
            }
        }
        throw new AssertionError("no printer " + addr);
    }

    /** A Bluetooth device of the imaging (printer) class. */
    static BluetoothDevice printerDevice(String addr, String name) {
        BluetoothDevice dev = ShadowBluetoothDevice.newInstance(addr);
        shadowOf(dev).setName(name);
        // BluetoothClass has no public constructor, so a Parcel holding the class int is written
        // and read back through CREATOR. setDataPosition(0) rewinds the parcel so createFromParcel
        // reads the value just written.
        Parcel p = Parcel.obtain();
        p.writeInt(BluetoothClass.Device.Major.IMAGING);
        p.setDataPosition(0);
        shadowOf(dev).setBluetoothClass(BluetoothClass.CREATOR.createFromParcel(p));
        return dev;
    }

    static List<String> listed(BasePrintActivity act) {
        List<String> out = new ArrayList<>();
        // Gives each row's value in adapter order; the second test compares these values with
        // printer addresses.
        for (PrintlinBean b : ((NewPrintAdapter) ((RecyclerView) act.printerDialog.findViewById(R.id.recycler_view)).getAdapter()).getData()) out.add(b.getValue());
        return out;
    }

    /**
     * Formats with Locale.US so the decimal mark is a point whatever the JVM locale; for example
     * 21.5 gives $21.50.
     */
    static String money(double v) {
        return String.format(Locale.US, "$%.2f", v);
    }

    @Test
    public void printOrdersToNetworkAndBluetoothPrinters() throws Exception {
        Seller s = TestShop.login();
        String store = s.store().id;
        // Two customer orders: noodles paid in cash at table 4, and a coffee paid online whose
        // Size group adds a Large option at 1.5.
        OrderRoutes.Order noodles = OrderRoutes.placeCustomerOrder(store, "4", "", OrderRoutes.CASH, OrderRoutes.line("Noodles", 10, 2));
        OrderRoutes.Line coffee = OrderRoutes.line("Coffee", 6, 1);
        GoodsRoutes.Group size = new GoodsRoutes.Group();
        size.name = "Size";
        GoodsRoutes.Option large = new GoodsRoutes.Option();
        large.ap_name = "Large";
        large.extprice = 1.5;
        size.productAttr.add(large);
        coffee.attr.add(size);
        OrderRoutes.Order paid = OrderRoutes.placeCustomerOrder(store, "7", "", OrderRoutes.PAID_ONLINE, coffee);
        noodles.accepted = paid.accepted = true;
        MainRoutes.addPending(store, -2);

        // a saved network printer (the stand-in on port 9100) and a paired Bluetooth printer
        PrinterStub printer = PrinterStub.start();
        // Clears any jobs kept by the printer, since the test later asserts an exact job count of
        // one.
        printer.clear();
        // Saves the network printer under its host, the same string pick() later matches in the
        // dialog.
        UserSharePrence.getUserSharePrence(RuntimeEnvironment.getApplication()).saveWifiData(new PrintlinBean("Kitchen", printer.host(), 0));
        BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
        shadowOf(bt).setEnabled(true);
        shadowOf(bt).setBondedDevices(Collections.singleton(printerDevice("00:11:22:33:44:55", "Bar printer")));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);

        MainPhoneActivity main = Robolectric.buildActivity(MainPhoneActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.viewPage)).setCurrentItem(1);
        // Polls until the visible order list holds both orders, which load after the page switch.
        TestShop.waitFor(() -> orderList(main.getWindow().getDecorView()) != null
                && position(orderList(main.getWindow().getDecorView()), paid.sno) >= 0
                && position(orderList(main.getWindow().getDecorView()), noodles.sno) >= 0);
        RecyclerView list = orderList(main.getWindow().getDecorView());

        // from the list to the network printer
        row(list, position(list, noodles.sno)).findViewById(R.id.tvPrinting).performClick();
        TestShop.waitFor(() -> main.printerDialog != null && main.printerDialog.isShowing());
        pick(main, printer.host());
        // Waits for exactly one job; text(0) is then the kitchen receipt.
        TestShop.waitFor(() -> printer.jobs().size() == 1);
        String kitchen = printer.text(0);
        assertTrue(kitchen.contains("Order No: " + noodles.sno));
        assertTrue(kitchen.contains("Noodles") && kitchen.contains("x2"));
        assertTrue(kitchen.contains("Total") && kitchen.contains(money(noodles.total())));
        // The coffee order must not appear on the noodles receipt.
        assertFalse(kitchen.contains("Coffee"));

        // from the detail screen to the Bluetooth printer
        shadowOf(Looper.getMainLooper()).idle();
        row(list, position(list, paid.sno)).performClick();
        // Robolectric does not launch the intent, so the detail activity is built from the intent
        // that MainPhoneActivity started.
        OrderDetailAct detail = Robolectric.buildActivity(OrderDetailAct.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TestShop.waitFor(() -> detail.findViewById(R.id.tvPrinting) != null && detail.findViewById(R.id.tvPrinting).isShown());
        detail.findViewById(R.id.tvPrinting).performClick();
        TestShop.waitFor(() -> detail.printerDialog != null && detail.printerDialog.isShowing());
        pick(detail, "00:11:22:33:44:55");
        // The Bluetooth socket is private to BasePrintActivity, so it is read by reflection.
        // Waiting until the field is non-null shows that a connection was made.
        Field f = BasePrintActivity.class.getDeclaredField("mSocket");
        f.setAccessible(true);
        TestShop.waitFor(() -> {
            try {
                return f.get(detail) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        // The shadow socket exposes what the app wrote as an input stream the test can read.
        InputStream sink = shadowOf((BluetoothSocket) f.get(detail)).getOutputStreamSink();
        ByteArrayOutputStream got = new ByteArrayOutputStream();
        String total = money(paid.total());
        // Each poll drains the available bytes into got. Polling stops once the GBK text contains
        // the total followed by a newline, which shows the total line has been written.
        TestShop.waitFor(() -> {
            try {
                while (sink.available() > 0) got.write(sink.read());
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            return new String(got.toByteArray(), Charset.forName("GBK")).contains(total + "\n");
        });
        String bar = new String(got.toByteArray(), Charset.forName("GBK"));
        assertTrue(bar.contains("Order No: " + paid.sno));
        // The option is printed as the group name, then the option with its extra price.
        assertTrue(bar.contains("Coffee") && bar.contains("Size: Large(+$1.50)"));
        assertFalse(bar.contains("Noodles"));
        // The network printer still holds only the first job, so the Bluetooth print went nowhere
        // else.
        assertEquals(1, printer.jobs().size());
    }

    @Test
    public void discoveredPrintersAreListedOnceAndAFailedConnectIsReported() {
        TestShop.login();
        // A saved network printer at a loopback address where the test expects no printer to
        // answer.
        UserSharePrence.getUserSharePrence(RuntimeEnvironment.getApplication()).saveWifiData(new PrintlinBean("Gone", "127.0.0.250", 0));
        BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
        shadowOf(bt).setEnabled(true);
        shadowOf(bt).setBondedDevices(Collections.singleton(printerDevice("00:11:22:33:44:55", "Bar printer")));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        ActivityController<WifiPrintActivity> ctl = Robolectric.buildActivity(WifiPrintActivity.class).setup();
        WifiPrintActivity act = ctl.get();
        // Opens the picker directly for a minimal order parsed from JSON that holds only an order
        // number.
        act.showBtDialog(new Gson().fromJson("{\"sno\":\"1\"}", OrderEntity.class));
        // The paired Bluetooth address comes ahead of the saved network host.
        assertEquals(Arrays.asList("00:11:22:33:44:55", "127.0.0.250"), listed(act));

        // printers found by discovery join the list, each once, also after the screen resumes
        for (String addr : new String[]{"00:11:22:33:44:66", "00:11:22:33:44:77"}) {
            // Each ACTION_FOUND broadcast carries a device of the printer class. Idling the main
            // looper delivers the broadcast to the activity's receiver.
            act.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, printerDevice(addr, "Found")));
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A pause and resume must neither add the devices again nor drop them. The expected list
        // holds each address once, with the discovered ones after the paired one.
        ctl.pause().resume();
        assertEquals(Arrays.asList("00:11:22:33:44:55", "00:11:22:33:44:66", "00:11:22:33:44:77", "127.0.0.250"), listed(act));

        // a network printer that does not answer
        pick(act, "127.0.0.250");
        // Waits until the latest toast is the failed_connect_printer string.
        TestShop.waitFor(() -> act.getString(R.string.failed_connect_printer).equals(ShadowToast.getTextOfLatestToast()));

        // a screen closed while its picker is open lets the receiver go once
        ActivityController<WifiPrintActivity> closed = Robolectric.buildActivity(WifiPrintActivity.class).setup();
        closed.get().showBtDialog(new Gson().fromJson("{\"sno\":\"2\"}", OrderEntity.class));
        // There is no assertion after this: destroying the screen and idling the looper must
        // simply raise no exception.
        closed.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
