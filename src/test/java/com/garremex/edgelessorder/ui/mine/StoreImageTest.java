/*
 * Checks the store photo screen. Two gallery pictures are added after the add cell, one is opened
 * in the preview and the other is deleted. The title bar's right action then uploads what is left
 * and stores its URL on the stub store. A second screen, built after a relogin, shows the photo
 * list the server kept. The row helper lays out the list before it looks up a row by adapter
 * position.
 */
package com.garremex.edgelessorder.ui.mine;

import static com.garremex.edgelessorder.ui.mine.StoreUi.click;
import static com.garremex.edgelessorder.TestShop.dialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.TestShop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import stubserver.Seller;
import stubserver.Store;

/** Store photos are added from the gallery, previewed, deleted, uploaded and saved. */
@RunWith(RobolectricTestRunner.class)
public class StoreImageTest {

    @Test
    public void addsPreviewsDeletesAndUploadsStorePhotos() throws Exception {
        Seller s = TestShop.login();
        Store st = s.store();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        StoreImageActivity act = Robolectric.buildActivity(StoreImageActivity.class).setup().get();
        RecyclerView list = act.findViewById(R.id.re_storeimage);
        TestShop.layout(list);

        click(list.findViewById(R.id.add_image));
        StoreUi.pickFromGallery(act, "front.png", "hall.png");
        // Three items: the add cell at position 0, then front.png and hall.png.
        assertEquals(3, list.getAdapter().getItemCount());

        // Opening a preview goes through the same picker guard that ignores a second open within
        // 800 ms, and the gallery has just been opened.
        StoreUi.pickerClockReset();
        // Position 1 is the first picked photo, front.png.
        click(row(list, 1));
        assertTrue(shadowOf(act).getNextStartedActivity().getComponent().getClassName().contains("Preview"));

        // Position 2, hall.png, is deleted after the confirm dialog, which leaves the add cell and
        // front.png.
        click(row(list, 2).findViewById(R.id.img_delete));
        click(dialog().findViewById(R.id.btn_confirm));
        assertEquals(2, list.getAdapter().getItemCount());

        StoreUi.titleRight(act);
        TestShop.waitFor(act::isFinishing);
        // Only front.png is uploaded, so st.img is one stub server file URL ending in front.png;
        // the assertion message shows the actual value on failure.
        assertTrue(st.img, st.img.matches("http://127\\.0\\.0\\.1:\\d+/files/\\d+/front\\.png"));
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        assertEquals(st.img, shadowOf(act).getResultIntent().getStringExtra("imgs"));

        // Logged in again, the screen lists the photo the server kept after the add cell.
        StoreUi.relogin(s);
        StoreImageActivity again = Robolectric.buildActivity(StoreImageActivity.class).setup().get();
        RecyclerView kept = again.findViewById(R.id.re_storeimage);
        // The adapter data starts with the marker "http:delete" for the add cell, followed by the
        // URL the server kept.
        assertEquals(Arrays.asList("http:delete", st.img), ((com.garremex.edgelessorder.adapter.StoreImageAdapter) kept.getAdapter()).getData());
    }

    /**
     * Lays out the list first, because findViewHolderForAdapterPosition finds only holders that
     * are already laid out; a position with no such holder would end in a NullPointerException
     * here.
     */
    private static android.view.View row(RecyclerView list, int position) {
        TestShop.layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
