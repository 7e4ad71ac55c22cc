/*
 * Drives the order detail screen under Robolectric against the stub server's order routes. The
 * first test places two cash orders and has the shop merge them. It opens the detail for the
 * merged order and checks the sub-order rows, the order-number chips, the taxed total, the QR
 * bitmap, the merge entry in the timeline and the dial intent a row's phone button fires. The
 * second test serves a logo from a local HTTP server that holds its reply until the detail has
 * loaded, so the logo arrives after the order's details. It then waits for the QR image to take
 * the logo's colour.
 */
package com.garremex.edgelessorder.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.OrderRoutes.line;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.TestShop;
import com.garremex.edgelessorder.http.entity.UserEntity;
import com.garremex.edgelessorder.utils.UserSharePrence;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;

import stubserver.OrderRoutes;
import stubserver.Seller;

/** An order's detail with its QR code, sub-orders and timeline; the customer called from the detail. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest {

    @Test
    public void mergedOrderShowsSubOrdersQrAndTimeline() {
        Seller s = TestShop.login();
        String store = s.store().id;
        // Order a comes to 8 × 2 + 2 × 1 = 18 before tax, and order b to 3, which is where the 18
        // + 3 in the total below comes from.
        OrderRoutes.Order a = OrderRoutes.placeCustomerOrder(store, "2", "5552001", OrderRoutes.CASH,
                line("Noodles", 8, 2), line("Tea", 2, 1));
        OrderRoutes.Order b = OrderRoutes.placeCustomerOrder(store, "3", "5553001", OrderRoutes.CASH, line("Rice", 3, 1));
        // The merge is what gives the detail its two chips and its "Orders merged" timeline entry,
        // while a and b keep their own sno values for the chips to show.
        OrderRoutes.Order merged = OrderRoutes.shopMerge(a.sno, b.sno);

        OrderDetailAct act = OrderScreens.detail(merged);
        RecyclerView rows = act.findViewById(R.id.recycler);
        RecyclerView chips = act.findViewById(R.id.ordersno_recycler);
        RecyclerView timeline = act.findViewById(R.id.timeRecycler);
        // A filled timeline is taken as the sign that the detail's load has ended, so the other
        // lists are read only after it.
        TestShop.waitFor(() -> OrderScreens.rows(timeline) > 0);
        // The rows are per sub-order, not per dish: three dishes across the two merged orders give
        // two rows.
        assertEquals(2, OrderScreens.rows(rows));
        assertEquals(a.sno, ((TextView) OrderScreens.child(chips, 0, R.id.ordersno)).getText().toString());
        assertEquals(b.sno, ((TextView) OrderScreens.child(chips, 1, R.id.ordersno)).getText().toString());
        assertEquals("2", ((TextView) act.findViewById(R.id.tv_ordernum)).getText().toString());
        // 8% tax on 18 + 3: 19.44 + 3.24
        assertEquals("$22.68", ((TextView) act.findViewById(R.id.tv_ordermoney)).getText().toString());
        // This only checks that some QR bitmap was drawn; whether the logo sits inside it is left
        // to the second test.
        assertNotNull(((BitmapDrawable) ((ImageView) act.findViewById(R.id.qr_image)).getDrawable()).getBitmap());
        // Row 0 of the timeline must hold the merge, the last event on this order.
        assertTrue(((TextView) OrderScreens.child(timeline, 0, R.id.tv_order_content)).getText().toString().endsWith("Orders merged"));

        // Row 1 is order b, so its phone button must open the dialer with b's number through
        // ACTION_DIAL rather than place a call.
        OrderScreens.child(rows, 1, R.id.tvphone).performClick();
        Intent dial = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5553001", dial.getDataString());
    }

    /** The order's QR code carries the store's logo when the logo arrives after the order's details. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void orderQrCarriesTheStoreLogo() throws Exception {
        Seller s = TestShop.login();
        // The logo is one opaque colour over all 16 × 16 pixels, so any QR pixel it covers can be
        // compared with that single value.
        Bitmap logo = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        logo.eraseColor(0xFF1565C0);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        logo.compress(Bitmap.CompressFormat.PNG, 100, png);
        // The server handler waits on this latch, which forces the logo to reach the screen after
        // the order's details.
        CountDownLatch detailShown = new CountDownLatch(1);
        // Port 0 lets the system choose a free port, and the logo URL below reads it back.
        HttpServer logoHost = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        logoHost.createContext("/logo.png", ex -> {
            try {
                // An interrupt is rethrown as IOException because that is the only checked
                // exception HttpHandler.handle may throw.
                detailShown.await();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            ex.sendResponseHeaders(200, png.size());
            ex.getResponseBody().write(png.toByteArray());
            ex.close();
        });
        logoHost.start();
        UserSharePrence prefs = UserSharePrence.getUserSharePrence(RuntimeEnvironment.getApplication());
        UserEntity user = prefs.getLoginResult();
        // The logo URL is written into the stored login result and saved back before the detail
        // opens.
        user.getStoreEntity().setLogo("http://127.0.0.1:" + logoHost.getAddress().getPort() + "/logo.png");
        prefs.saveLoginResult(user);
        OrderRoutes.Order order = OrderRoutes.placeCustomerOrder(s.store().id, "2", "5552001", OrderRoutes.CASH, line("Tea", 2, 1));

        OrderDetailAct act = OrderScreens.detail(order);
        TestShop.waitFor(() -> OrderScreens.rows(act.findViewById(R.id.timeRecycler)) > 0);
        // The logo request gets its answer only now, after the timeline shows that the details
        // have loaded.
        detailShown.countDown();
        ImageView qr = act.findViewById(R.id.qr_image);
        // The check repeats until the redrawn QR bitmap carries the logo's colour at pixel (240,
        // 240).
        TestShop.waitFor(() -> ((BitmapDrawable) qr.getDrawable()).getBitmap().getPixel(240, 240) == 0xFF1565C0);
        // stop(0) closes the server at once, without waiting for open exchanges.
        logoHost.stop(0);
    }
}
