/*
 * Checks the order evaluation screen with two evaluations of one cash order on the stub server,
 * the older one rated 5 and carrying a photo. It covers newest-first order and pinning, which
 * moves the older evaluation to the top with a pin mark and an "Unpin" label. It also covers
 * replies, where an empty one is not sent and a typed one appears under the row, the photo opening
 * the picture preview, and a confirmed delete removing the other evaluation from the server.
 */
package com.garremex.edgelessorder.ui.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static stubserver.OrderRoutes.line;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.TestShop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.OrderRoutes;
import stubserver.Seller;
import stubserver.ShopServer;

/** Customer evaluations listed, replied to, pinned, deleted, and a photo previewed. */
@RunWith(RobolectricTestRunner.class)
public class EvaluationsTest {

    @Test
    public void replyPinDeleteAndPreview() {
        Seller s = TestShop.login();
        OrderRoutes.Order order = OrderRoutes.placeCustomerOrder(s.store().id, "1", "5551001", OrderRoutes.CASH, line("Noodles", 8, 1));
        // The file content is a single byte; only the launch of the preview is checked, never the
        // picture itself.
        String photo = ShopServer.get().saveFile("dish.png", new byte[]{1});
        // The returned ids let the server side be checked after the rows have moved.
        int older = OrderRoutes.addEvaluation(order.sno, 5, "Great noodles", photo);
        int newer = OrderRoutes.addEvaluation(order.sno, 2, "Too salty");
        OrderEvaluationActivity act = Robolectric.buildActivity(OrderEvaluationActivity.class).setup().get();
        RecyclerView list = act.findViewById(R.id.order_recyclerview);
        TestShop.waitFor(() -> OrderScreens.rows(list) == 2);
        // Before pinning, the newer evaluation is row 0.
        assertEquals("Too salty", ((TextView) OrderScreens.child(list, 0, R.id.tv_content)).getText().toString());

        OrderScreens.child(list, 1, R.id.tv_top).performClick(); // pin the older one: it moves up
        TestShop.waitFor(() -> "Great noodles".equals(((TextView) OrderScreens.child(list, 0, R.id.tv_content)).getText().toString()));
        assertEquals(View.VISIBLE, OrderScreens.child(list, 0, R.id.img_order_top).getVisibility());
        assertEquals("Unpin", ((TextView) OrderScreens.child(list, 0, R.id.tv_top)).getText().toString());

        OrderScreens.child(list, 0, R.id.tv_reply).performClick();
        act.findViewById(R.id.btn_send).performClick(); // nothing typed: nothing is sent
        // The older evaluation's reply list on the server stays empty after the empty send.
        assertTrue(OrderRoutes.evaluation(older).reply_list.isEmpty());
        ((EditText) act.findViewById(R.id.et_reply)).setText("Thank you!");
        act.findViewById(R.id.btn_send).performClick();
        TestShop.waitFor(() -> ((LinearLayout) OrderScreens.child(list, 0, R.id.re_replay)).getChildCount() == 1);
        // A reply line reads "Shop replied to Customer : " followed by the reply text.
        assertEquals("Shop replied to Customer : Thank you!",
                ((TextView) ((LinearLayout) OrderScreens.child(list, 0, R.id.re_replay)).getChildAt(0).findViewById(R.id.tv_reply)).getText().toString());

        // After the pin, row 0 is the older evaluation, whose first image slot holds the photo.
        OrderScreens.child(list, 0, R.id.img1).performClick();
        Intent preview = shadowOf(act).getNextStartedActivity();
        assertTrue(preview.getComponent().getClassName().endsWith("PictureExternalPreviewActivity"));

        // Row 1 is now the newer evaluation, "Too salty"; deleting it needs the confirm dialog.
        OrderScreens.child(list, 1, R.id.tv_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_confirm).performClick();
        TestShop.waitFor(() -> OrderScreens.rows(list) == 1);
        // The server no longer has the deleted evaluation.
        assertNull(OrderRoutes.evaluation(newer));
    }
}
