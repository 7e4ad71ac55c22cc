/*
 * Presses the goods editor's save button again and again, reading each toast to show that the
 * name, category, picture, price and stock checks come in that order and that each passes only
 * once its field is filled. Stock is accepted up to 9999. A sale time ending at 24 is shown as
 * 24:00 but stored as 00:00. The test then clears the seller's store entity on the stub server so
 * the save is refused with 202, follows the error dialog to the store screen, restores the store
 * and saves for real.
 */
package com.garremex.edgelessorder.ui.goods;

import static com.garremex.edgelessorder.ui.goods.AddProductTest.pickCategory;
import static com.garremex.edgelessorder.ui.goods.AddProductTest.pickPicture;
import static com.garremex.edgelessorder.ui.goods.AddProductTest.saleTime;
import static com.garremex.edgelessorder.ui.goods.AddProductTest.text;
import static com.garremex.edgelessorder.TestShop.dialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.TestShop;
import com.garremex.edgelessorder.ui.activity.AddProductActivity;
import com.garremex.edgelessorder.ui.activity.ChangeStoreActivity;
import com.garremex.edgelessorder.ui.dialog.ErrorDia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.GoodsRoutes;
import stubserver.Seller;
import stubserver.Store;

/** The goods editor's checks, in their order; a sale time to 24:00; a store that the server refuses (202). */
@RunWith(RobolectricTestRunner.class)
public class EditorChecksTest {

    /**
     * Resetting first means a press that raises no toast returns null instead of an older message.
     */
    static String saveAndToast(AddProductActivity add) {
        ShadowToast.reset();
        add.findViewById(R.id.btn_ok).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void eachMissingFieldIsNamedInOrderAndASaleTimeTo24IsSentAsMidnight() throws Exception {
        Seller s = GoodsUi.seller();
        String store = s.store().id;
        GoodsRoutes.Category soups = GoodsRoutes.addCategory(store, "Soups");
        AddProductActivity add = Robolectric.buildActivity(AddProductActivity.class).setup().get();

        assertEquals("Please enter the goods name", saveAndToast(add));
        text(add, R.id.et_shopname, "Miso soup");
        assertEquals("Please choose a category", saveAndToast(add));
        pickCategory(add, "Soups");
        assertEquals("Please add a picture", saveAndToast(add));
        pickPicture(add);
        assertEquals("Please enter the price", saveAndToast(add));
        text(add, R.id.et_price, "4");
        // An empty stock field gets the same message as a stock over the limit.
        assertEquals("Please enter a stock of at most 9999", saveAndToast(add));
        text(add, R.id.et_shopnum, "10000");
        // 10000 is one over the limit and is refused like the empty field.
        assertEquals("Please enter a stock of at most 9999", saveAndToast(add));
        text(add, R.id.et_shopnum, "9999");
        saleTime(add, 8, 24);
        assertEquals("08:00-24:00", ((TextView) add.findViewById(R.id.tv_timepicker)).getText().toString());
        // None of the refused presses reached the server: the category still has no goods.
        assertTrue(GoodsRoutes.goodsOf(GoodsRoutes.shop(store), soups.id).isEmpty());

        // The server refuses a seller without a restaurant (202): the dialog leads to the store info.
        Store kept = s.storeEntity;
        // With no store entity the stub server answers the save with 202.
        s.storeEntity = null;
        add.findViewById(R.id.btn_ok).performClick();
        TestShop.waitFor(() -> dialog() instanceof ErrorDia);
        assertEquals("Please create your restaurant first",
                ((TextView) dialog().findViewById(R.id.tv_content)).getText().toString());
        GoodsUi.click(dialog(), R.id.btn_confirm);
        // Confirming the error dialog starts the store screen from the editor.
        Intent next = shadowOf(add).getNextStartedActivity();
        assertEquals(ChangeStoreActivity.class.getName(), next.getComponent().getClassName());

        s.storeEntity = kept;
        add.findViewById(R.id.btn_ok).performClick();
        // The editor finishes only after the server accepted the save.
        TestShop.waitFor(add::isFinishing);
        GoodsRoutes.Goods saved = GoodsRoutes.goodsOf(GoodsRoutes.shop(store), soups.id).get(0);
        assertEquals(9999, saved.inventory);
        assertEquals("08:00", saved.start_time);
        // The 24:00 end shown on screen is sent as 00:00.
        assertEquals("00:00", saved.end_time);
    }
}
