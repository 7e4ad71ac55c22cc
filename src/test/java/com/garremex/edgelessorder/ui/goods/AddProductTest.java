/*
 * Walks the add-goods screen against the test shop server. Helpers fill in the name, pick from the
 * category sheet, deliver a gallery result, set the sale-hour picker, and add spec groups, each
 * edited in a ProductGroupActivity and handed back. The test then saves, compares what the server
 * stored in GoodsRoutes with what was entered, edits the saved goods, and opens goods by id as a
 * stock message does. A price over the limit is refused before anything is sent.
 */
package com.garremex.edgelessorder.ui.goods;

import static com.garremex.edgelessorder.TestShop.dialog;
import static com.garremex.edgelessorder.ui.goods.GoodsUi.fillGroup;
import static com.garremex.edgelessorder.ui.goods.GoodsUi.handBack;
import static com.garremex.edgelessorder.ui.goods.GoodsUi.idle;
import static com.garremex.edgelessorder.TestShop.layout;
import static com.garremex.edgelessorder.ui.goods.GoodsUi.runForResult;
import static com.garremex.edgelessorder.ui.goods.GoodsUi.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.TestShop;
import com.garremex.edgelessorder.bean.GoodsBean;
import com.garremex.edgelessorder.bean.GoodsType;
import com.garremex.edgelessorder.ui.activity.AddProductActivity;
import com.garremex.edgelessorder.ui.activity.ProductGroupActivity;
import com.garremex.edgelessorder.ui.dialog.ShopAttrDialog;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Collections;

import stubserver.GoodsRoutes;
import stubserver.Seller;

/** Add goods with a picture, price, stock, sale time and spec groups as a template; edit; open from a message. */
@RunWith(RobolectricTestRunner.class)
public class AddProductTest {

    /**
     * setText runs the field's text listeners just as typing would.
     */
    static void text(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Picks the category in the bottom sheet (loaded from the server when not cached). */
    static void pickCategory(AddProductActivity add, String name) {
        // The sheet may need a server reply before it appears, so the test waits until a
        // ShopAttrDialog is the latest dialog instead of reading it at once.
        add.findViewById(R.id.tv_shopcatory).performClick();
        TestShop.waitFor(() -> dialog() instanceof ShopAttrDialog);
        Dialog sheet = dialog();
        RecyclerView list = sheet.findViewById(R.id.recycler_view);
        // Clicks the row whose attr_text equals the name, then confirms the sheet with btn_ok.
        GoodsUi.row(list, R.id.attr_text, name).performClick();
        sheet.findViewById(R.id.btn_ok).performClick();
        idle(0);
    }

    /** The gallery (PictureSelector, a library screen) hands back one compressed picture. */
    static File pickPicture(AddProductActivity add) throws Exception {
        // The gallery needs read-storage permission. Granting it first sends the click to
        // PictureSelectorActivity rather than to a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        add.findViewById(R.id.chose_image).performClick();
        GoodsUi.clickText("Choose from the gallery");
        assertEquals(PictureSelectorActivity.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
        // The picked file is a temp copy of def_img.png. Its length is later compared with the
        // bytes the server serves back.
        File png = File.createTempFile("lemonade", ".png");
        Files.copy(Paths.get("src/main/res/mipmap/def_img.png"), png.toPath(), StandardCopyOption.REPLACE_EXISTING);
        LocalMedia media = new LocalMedia();
        media.setPath(png.getPath());
        media.setCompressPath(png.getPath());
        media.setCompressed(true);
        // The library screen itself is not run. The result goes through the static
        // PictureSelectionConfig.listener, marked as compressed, with both the path and the
        // compress path set to the copy.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
        return png;
    }

    /**
     * The pickers take whole hours, so 10 and 22 show as "10:00-22:00".
     */
    static void saleTime(AddProductActivity add, int from, int to) {
        add.findViewById(R.id.tv_timepicker).performClick();
        Dialog picker = dialog();
        ((NumberPicker) picker.findViewById(R.id.np_start_hour)).setValue(from);
        ((NumberPicker) picker.findViewById(R.id.np_end_hour)).setValue(to);
        GoodsUi.click(picker, R.id.tv_time_confirm);
    }

    /**
     * Lays out the group list so its add row exists, opens ProductGroupActivity for a result,
     * fills in the group and hands the result back to the add screen.
     */
    static void addGroup(AddProductActivity add, String name, String mode, String min, String max, boolean optional, String... items) {
        RecyclerView groups = add.findViewById(R.id.group_recyclerview);
        layout(groups);
        TestShop.withText(groups, add.getString(R.string.goods_add_spec_group)).performClick();
        ProductGroupActivity group = runForResult(add, ProductGroupActivity.class);
        fillGroup(group, name, mode, min, max, optional, items);
        handBack(add, group);
    }

    @Test
    public void addGoodsWithPictureAndSpecGroupsAsTemplateThenEditAndOpenFromMessage() throws Exception {
        Seller s = GoodsUi.seller();
        String store = s.store().id;
        GoodsRoutes.addCategory(store, "Mains");
        GoodsRoutes.Category drinks = GoodsRoutes.addCategory(store, "Drinks");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddProductActivity.class)
                .putExtra("type", new GoodsType(drinks.id, "Drinks"));
        AddProductActivity add = Robolectric.buildActivity(AddProductActivity.class, intent).setup().get();
        // With no "data" extra, the screen titles itself for adding.
        assertEquals("Add goods", add.getTitleBarView().getTextView(android.view.Gravity.CENTER).getText().toString());

        text(add, R.id.et_shopname, "Lemonade");
        pickCategory(add, "Drinks");
        File png = pickPicture(add);
        // 100001 is one over the 100000 limit, which the refused save below relies on.
        text(add, R.id.et_price, "100001");
        text(add, R.id.et_shopnum, "20");
        saleTime(add, 10, 22);
        assertEquals("10:00-22:00", ((TextView) add.findViewById(R.id.tv_timepicker)).getText().toString());
        // Size is a fixed count of 1, with Small free and Large +2. Toppings is a range of 0 to 2,
        // optional, with Ice free and Mint +0.5.
        addGroup(add, "Size", "Fixed count", "1", null, false, "Small:0", "Large:2");
        addGroup(add, "Toppings", "Range", "0", "2", true, "Ice:0", "Mint:0.5");
        RecyclerView groups = add.findViewById(R.id.group_recyclerview);
        assertEquals(Arrays.asList("Size", "Toppings"), texts(groups, R.id.product_name));
        ((Switch) add.findViewById(R.id.check_save)).setChecked(true);

        // The price is over the limit: nothing is sent.
        add.findViewById(R.id.btn_ok).performClick();
        assertEquals("The price cannot be more than 100000", ShadowToast.getTextOfLatestToast());
        assertTrue(GoodsRoutes.goodsOf(GoodsRoutes.shop(store), drinks.id).isEmpty());

        // With a price of 12.5 the save goes through. The screen finishes with RESULT_OK and puts
        // the category id in "cmd".
        text(add, R.id.et_price, "12.5");
        add.findViewById(R.id.btn_ok).performClick();
        TestShop.waitFor(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        assertEquals(drinks.id, shadowOf(add).getResultIntent().getIntExtra("cmd", 0));
        GoodsRoutes.Goods saved = GoodsRoutes.goodsOf(GoodsRoutes.shop(store), drinks.id).get(0);
        assertEquals("Lemonade", saved.name);
        assertEquals(12.5, saved.price, 0);
        assertEquals(20, saved.inventory);
        assertEquals("10:00", saved.start_time);
        assertEquals("22:00", saved.end_time);
        assertTrue(saved.thumb.startsWith(TestShop.start().baseUrl() + "files/")); // uploaded first
        // Fetching the thumb URL returns as many bytes as the picked file holds.
        assertEquals(png.length(), new java.net.URL(saved.thumb).openStream().readAllBytes().length);
        assertEquals(2, saved.attr.size());
        // A fixed count is stored as type 1 and selecttype 1, with min and max both 1, although no
        // max was typed.
        GoodsRoutes.Group size = saved.attr.get(0);
        assertEquals(Arrays.asList("Size", "1", "1", "1", "1"), Arrays.asList(size.name, "" + size.type,
                "" + size.selecttype, "" + size.min_num, "" + size.max));
        assertEquals(2.0, size.productAttr.get(1).extprice, 0);
        GoodsRoutes.Group toppings = saved.attr.get(1);
        // A range is stored as type 2 and selecttype 2, with min 0 and max 2.
        assertEquals(Arrays.asList("2", "2", "0", "2"), Arrays.asList("" + toppings.type, "" + toppings.selecttype,
                "" + toppings.min_num, "" + toppings.max));
        // The save switch stored a template named after the goods, holding the same groups and
        // options.
        GoodsRoutes.Template template = GoodsRoutes.shop(store).templates.get(0);
        assertEquals("Lemonade", template.template_name);
        assertEquals("Mint", template.attrs.get(1).productAttr.get(1).ap_name);

        // Edit it as the goods page does (the list's bean and its category).
        GoodsBean bean = new Gson().fromJson(new Gson().toJson(saved), GoodsBean.class);
        AddProductActivity edit = Robolectric.buildActivity(AddProductActivity.class, new Intent()
                .putExtra("data", bean).putExtra("type", new GoodsType(drinks.id, "Drinks"))).setup().get();
        RecyclerView editGroups = edit.findViewById(R.id.group_recyclerview);
        // The spec groups appear only after loading, so the test waits for two group rows.
        TestShop.waitFor(() -> texts(editGroups, R.id.product_name).size() == 2);
        assertEquals("Edit goods", edit.getTitleBarView().getTextView(android.view.Gravity.CENTER).getText().toString());
        assertEquals("10:00-22:00", ((TextView) edit.findViewById(R.id.tv_timepicker)).getText().toString());
        text(edit, R.id.et_price, "13");
        text(edit, R.id.et_shopnum, "15");
        edit.findViewById(R.id.btn_ok).performClick();
        TestShop.waitFor(edit::isFinishing);
        // The edit changes the same server record, which now has a price of 13 and a stock of 15.
        assertEquals(13, saved.price, 0);
        assertEquals(15, saved.inventory);
        assertEquals(size.attrid, saved.attr.get(0).attrid); // the same spec groups, kept
        // Editing adds no template, so there is still only one.
        assertEquals(1, GoodsRoutes.shop(store).templates.size());

        // A stock message opens the goods by its id.
        AddProductActivity fromMsg = Robolectric.buildActivity(AddProductActivity.class, new Intent()
                .putExtra("fromType", 1).putExtra("id", saved.productid)).setup().get();
        // The goods load by id from the server, so the test waits for the name. The price then
        // shows with two decimals and the category by its name.
        TestShop.waitFor(() -> "Lemonade".equals(((EditText) fromMsg.findViewById(R.id.et_shopname)).getText().toString()));
        assertEquals("13.00", ((EditText) fromMsg.findViewById(R.id.et_price)).getText().toString());
        assertEquals("Drinks", ((TextView) fromMsg.findViewById(R.id.tv_shopcatory)).getText().toString());
        AddProductActivity gone = Robolectric.buildActivity(AddProductActivity.class, new Intent()
                .putExtra("fromType", 1).putExtra("id", "999999")).setup().get();
        // For an id the server does not know, the screen shows a toast and finishes.
        TestShop.waitFor(gone::isFinishing);
        assertEquals("These goods do not exist", ShadowToast.getTextOfLatestToast());
        // The failed lookup creates nothing on the server.
        assertNull(GoodsRoutes.goods(store, "999999"));
    }
}
