/*
 * Drives the goods editor through the attribute template picker against a stub server. Two
 * templates are seeded and the picker is started from the editor's attribute row; the test renames
 * one template, deletes the other and picks the one that is left. Picking hands a result back to
 * the editor, which fills its spec group list from that template's JSON groups. The editor and the
 * picker share state only through the started intent, the result handed back and the stub server's
 * template store, so every step waits for the list to reflect the server before asserting.
 * Reopening the picker shows the chosen template marked.
 */
package com.garremex.edgelessorder.ui.goods;

import static com.garremex.edgelessorder.TestShop.dialog;
import static com.garremex.edgelessorder.ui.goods.GoodsUi.handBack;
import static com.garremex.edgelessorder.ui.goods.GoodsUi.row;
import static com.garremex.edgelessorder.ui.goods.GoodsUi.runForResult;
import static com.garremex.edgelessorder.ui.goods.GoodsUi.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.TestShop;
import com.garremex.edgelessorder.bean.GoodsType;
import com.garremex.edgelessorder.ui.activity.AddProductActivity;
import com.garremex.edgelessorder.ui.activity.KotlinAttrTempActivity;
import com.garremex.edgelessorder.ui.dialog.MyUIAlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stubserver.GoodsRoutes;
import stubserver.Seller;

/** Attribute templates listed, renamed, deleted and picked for the goods editor. */
@RunWith(RobolectricTestRunner.class)
public class AttrTempTest {
    /**
     * One required single-choice group with two options; this template is only deleted later, so
     * its content is never asserted.
     */
    static final String SIZE = "[{\"title\":\"Size\",\"selecttype\":1,\"max_num\":1,\"min_num\":1,\"type\":1,"
            + "\"productAttr\":[{\"ap_name\":\"Small\",\"extprice\":0},{\"ap_name\":\"Large\",\"extprice\":2}]}]";
    /**
     * Two groups, Sauce then Side; after picking, the editor's group list must show these titles
     * in this order.
     */
    static final String BURGER = "[{\"title\":\"Sauce\",\"selecttype\":2,\"max_num\":2,\"min_num\":0,\"type\":2,"
            + "\"productAttr\":[{\"ap_name\":\"Ketchup\",\"extprice\":0}]},{\"title\":\"Side\",\"selecttype\":1,"
            + "\"max_num\":1,\"min_num\":1,\"type\":1,\"productAttr\":[{\"ap_name\":\"Fries\",\"extprice\":1.5}]}]";

    @Test
    public void templatesAreListedRenamedDeletedAndPicked() {
        Seller s = GoodsUi.seller();
        String store = s.store().id;
        GoodsRoutes.Category mains = GoodsRoutes.addCategory(store, "Mains");
        GoodsRoutes.Template lemonade = GoodsRoutes.addTemplate(store, "Lemonade", SIZE);
        GoodsRoutes.Template burger = GoodsRoutes.addTemplate(store, "Burger", BURGER);
        // The editor gets its category through the "type" extra, so the category step is already
        // satisfied when the attribute row is used.
        AddProductActivity add = Robolectric.buildActivity(AddProductActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddProductActivity.class)
                        .putExtra("type", new GoodsType(mains.id, "Mains"))).setup().get();

        add.findViewById(R.id.llAttr).performClick();
        // runForResult reads the intent that the click just started and builds the picker from it,
        // so the click has to come first.
        KotlinAttrTempActivity temps = runForResult(add, KotlinAttrTempActivity.class);
        RecyclerView list = temps.findViewById(R.id.recycler);
        // The picker loads its rows from the stub server asynchronously; waiting for two rows
        // keeps the assertion from reading an empty list.
        TestShop.waitFor(() -> texts(list, R.id.tvName).size() == 2);
        assertEquals(Arrays.asList("Lemonade", "Burger"), texts(list, R.id.tvName));

        row(list, R.id.tvName, "Burger").findViewById(R.id.imgEdit).performClick();
        MyUIAlertDialog rename = (MyUIAlertDialog) dialog();
        // A whitespace-only name is refused with a toast and the dialog stays open, so the same
        // dialog takes the next name.
        GoodsUi.type(rename, "  ");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("Please enter the template name", ShadowToast.getTextOfLatestToast());
        GoodsUi.type(rename, "Family burger");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestShop.waitFor(() -> texts(list, R.id.tvName).contains("Family burger"));
        // The template object held by the stub server must itself carry the new name, not just the
        // row on screen.
        assertEquals("Family burger", burger.template_name);

        row(list, R.id.tvName, "Lemonade").findViewById(R.id.imgDele).performClick();
        // GoodsUi.click first idles 600 ms because dialogs drop clicks closer than 500 ms apart.
        GoodsUi.click(dialog(), R.id.btn_confirm);
        TestShop.waitFor(() -> texts(list, R.id.tvName).size() == 1);
        // Only the renamed Burger template remains in the store's template list.
        assertEquals(Arrays.asList(burger), GoodsRoutes.shop(store).templates);

        row(list, R.id.tvName, "Family burger").findViewById(R.id.flTop).performClick();
        // handBack passes the picker's result code and intent to the editor, which then builds its
        // group list.
        handBack(add, temps);
        RecyclerView groups = add.findViewById(R.id.group_recyclerview);
        // Group titles come straight from the picked template's JSON, in its order.
        assertEquals(Arrays.asList("Sauce", "Side"), texts(groups, R.id.product_name));

        // Opened again, the picker marks the template in use.
        add.findViewById(R.id.llAttr).performClick();
        KotlinAttrTempActivity again = runForResult(add, KotlinAttrTempActivity.class);
        RecyclerView list2 = again.findViewById(R.id.recycler);
        TestShop.waitFor(() -> texts(list2, R.id.tvName).size() == 1);
        ImageView check = row(list2, R.id.tvName, "Family burger").findViewById(R.id.imgCheck);
        // getCreatedFromResId reports which drawable resource the check image was set from, so
        // resource ids are compared rather than bitmaps.
        assertEquals(R.mipmap.check1_checked, shadowOf(check.getDrawable()).getCreatedFromResId());
    }
}
