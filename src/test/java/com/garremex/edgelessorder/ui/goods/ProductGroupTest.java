/*
 * Drives ProductGroupActivity through a full add-then-edit cycle of a spec group. Validation
 * errors are read from a dialog, and the saved GoodsAttrBean comes back as the activity result.
 * That bean is then passed back in as the "attrdata" extra of an "edit" launch, and the edited
 * result is passed in once more. The two static helpers hold the shared steps: error reads and
 * closes the dialog from TestShop.dialog, and result checks the save before taking the bean out.
 * Each later stage is built from the bean returned by the stage before, so a failed assert stops
 * the chain.
 */
package com.garremex.edgelessorder.ui.goods;

import static com.garremex.edgelessorder.ui.goods.GoodsUi.clickPopup;
import static com.garremex.edgelessorder.TestShop.dialog;
import static com.garremex.edgelessorder.ui.goods.GoodsUi.fillGroup;
import static com.garremex.edgelessorder.ui.goods.GoodsUi.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.bean.GoodsAttrBean;
import com.garremex.edgelessorder.ui.activity.ProductGroupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A spec group with a range and required, then changed to a fixed count and optional. */
@RunWith(RobolectricTestRunner.class)
public class ProductGroupTest {

    /**
     * Reads the message from the latest error dialog and then dismisses it, so the next failing
     * click can show a fresh one; call it only after a click that is expected to fail validation.
     */
    static String error() {
        String text = ((TextView) dialog().findViewById(R.id.error_string)).getText().toString();
        dialog().dismiss();
        return text;
    }

    /**
     * Asserts that the save succeeded, with the activity finishing with RESULT_OK, before
     * returning the bean stored under the "goodsAttrBean" extra; a failed save stops at the first
     * assert instead of returning null.
     */
    static GoodsAttrBean result(Activity a) {
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        return (GoodsAttrBean) shadowOf(a).getResultIntent().getSerializableExtra("goodsAttrBean");
    }

    @Test
    public void specGroupRangeRequiredThenFixedCountOptional() {
        // A launch with type "add" starts from an empty group, so the name error is visible and OK
        // stays disabled until a name is typed.
        ProductGroupActivity add = Robolectric.buildActivity(ProductGroupActivity.class,
                new Intent().putExtra("type", "add")).setup().get();
        View ok = add.findViewById(R.id.btn_ok);
        assertEquals(View.VISIBLE, add.findViewById(R.id.error_groupname).getVisibility());
        assertFalse(ok.isEnabled());
        ((EditText) add.findViewById(R.id.edgroup_name)).setText("Sauce");
        assertTrue(ok.isEnabled());
        // A name alone passes the button check but not the save check: with no item rows, the
        // dialog reports that items are missing.
        ok.performClick();
        assertEquals("Please add at least one item", error());

        // Three items, one without a name, picked 2 to 4: each mistake is named in turn.
        fillGroup(add, "Sauce", "Range", "2", "4", false, "Ketchup:0", "Mayo:0.3", ":1");
        assertEquals("Please enter every item's name", error());
        // rows returns the row views that hold product_name; index 2 is the third item, the one
        // entered as ":1" with an empty name.
        RecyclerView items = add.findViewById(R.id.product_list);
        ((EditText) rows(items, R.id.product_name).get(2).findViewById(R.id.product_name)).setText("Chili");
        // Once every item has a name, the next rule checked is the range: a maximum of 4 with only
        // 3 items is rejected.
        ok.performClick();
        assertEquals("The number to pick is more than the number of items", error());
        ((EditText) add.findViewById(R.id.max_num)).setText("3");
        ok.performClick();
        GoodsAttrBean sauce = result(add);
        assertEquals("Sauce", sauce.getName());
        assertEquals(1, sauce.getType()); // a minimum above 0 makes it required
        // Range is saved as select type 2, with the bounds kept as min 2 and max 3.
        assertEquals(2, sauce.getSelectType());
        assertEquals(2, sauce.getMin_num());
        assertEquals(3, sauce.getMax());
        assertEquals("Chili", sauce.getAttr().get(2).getName());
        // The 0 delta demands exactly the 0.3 parsed from "Mayo:0.3".
        assertEquals(0.3, sauce.getAttr().get(1).getPrice(), 0);

        // The saved bean is passed straight back in with type "edit", and every field must be
        // shown again as it was entered.
        ProductGroupActivity edit = Robolectric.buildActivity(ProductGroupActivity.class,
                new Intent().putExtra("type", "edit").putExtra("attrdata", sauce)).setup().get();
        assertEquals("Sauce", ((EditText) edit.findViewById(R.id.edgroup_name)).getText().toString());
        assertEquals("Range", ((TextView) edit.findViewById(R.id.tv_numrange)).getText().toString());
        assertEquals("3", ((EditText) edit.findViewById(R.id.max_num)).getText().toString());
        assertTrue(((RadioButton) edit.findViewById(R.id.select_required)).isChecked());
        assertEquals(3, rows(edit.findViewById(R.id.product_list), R.id.product_name).size());
        // Choosing Fixed count in the popup hides the maximum field.
        edit.findViewById(R.id.tv_numrange).performClick();
        clickPopup("Fixed count");
        assertEquals(View.INVISIBLE, edit.findViewById(R.id.max_num).getVisibility());
        ((RadioButton) edit.findViewById(R.id.select_optional)).setChecked(true);
        edit.findViewById(R.id.btn_ok).performClick();
        GoodsAttrBean fixed = result(edit);
        // Both codes swap from the first save: type 2 here with the optional choice, and select
        // type 1 with the fixed count.
        assertEquals(2, fixed.getType());
        assertEquals(1, fixed.getSelectType());
        assertEquals(0, fixed.getMin_num()); // optional: nothing has to be picked
        assertEquals(2, fixed.getMax()); // up to the 2 entered
        // All three items are kept through the change of mode.
        assertEquals(3, fixed.getAttr().size());

        // Opened again and saved unchanged, it stays optional with its 2.
        ProductGroupActivity again = Robolectric.buildActivity(ProductGroupActivity.class,
                new Intent().putExtra("type", "edit").putExtra("attrdata", fixed)).setup().get();
        // No field is touched before this save, so type and max come only from what the edit
        // screen loaded out of the bean.
        again.findViewById(R.id.btn_ok).performClick();
        GoodsAttrBean unchanged = result(again);
        assertEquals(2, unchanged.getType());
        assertEquals(2, unchanged.getMax());
    }
}
