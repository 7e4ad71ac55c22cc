/*
 * Exercises the table grid against the stub store and reads the server's table list through
 * StoreRoutes.tablesOf to confirm each action. In every case here the grid ends with an extra add
 * cell whose table_num text is empty, so a store with n tables shows n+1 cells. The first test
 * covers add, QR show and save, rename, delete, letter and number batch naming, reset and e-mail,
 * then checks the count returned on back. The second test covers batch naming past 26 tables, a
 * custom prefix, and a blank new name being refused.
 */
package com.garremex.edgelessorder.ui.mine;

import static com.garremex.edgelessorder.ui.mine.StoreUi.click;
import static com.garremex.edgelessorder.TestShop.dialog;
import static com.garremex.edgelessorder.ui.mine.StoreUi.texts;
import static com.garremex.edgelessorder.ui.mine.StoreUi.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.TestShop;
import com.garremex.edgelessorder.ui.dialog.MyUIAlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.Seller;
import stubserver.Store;
import stubserver.StoreRoutes;

/** Tables are listed, added, renamed with their QR shown and saved, deleted, named in batch, reset and e-mailed. */
@RunWith(RobolectricTestRunner.class)
public class ChooseTableTest {

    @Test
    public void managesTablesAndTheirQrCodes() throws Exception {
        Seller s = TestShop.login();
        Store st = s.store();
        // Setting the store's count to "2" before opening gives the tables "1" and "2".
        st.tableNum = "2";
        // Write storage is granted so the QR save to the gallery can succeed; the save is checked
        // below through the content resolver.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ChooseTableAct act = Robolectric.buildActivity(ChooseTableAct.class).setup().get();
        RecyclerView grid = act.findViewById(R.id.recycler);
        TestShop.waitFor(() -> texts(grid, R.id.table_num).equals(Arrays.asList("1", "2", "")));

        // The last cell adds a table.
        click(addCell(grid));
        type("Patio");
        // The add dialog is a MyUIAlertDialog, and its positive button confirms the typed name.
        click(((MyUIAlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        TestShop.waitFor(() -> texts(grid, R.id.table_num).equals(Arrays.asList("1", "2", "Patio", "")));
        assertEquals(Arrays.asList("1", "2", "Patio"), names(st));

        // A table's QR holds the ordering link with its id; it is renamed and saved to the gallery.
        StoreRoutes.Table patio = StoreRoutes.tablesOf(st).get(2);
        click(StoreUi.row(grid, R.id.table_num, "Patio"));
        TestShop.waitFor(() -> ((ImageView) dialog().findViewById(R.id.qr_image)).getDrawable() != null);
        // The QR carries the store id, and it carries the table's server id as tablenum rather
        // than its display name.
        assertEquals("https://order.example/" + st.id + "?type=code&sourcetype=3&tablenum=" + patio.id,
                StoreUi.decodeQr(((BitmapDrawable) ((ImageView) dialog().findViewById(R.id.qr_image)).getDrawable()).getBitmap()));
        click(dialog().findViewById(R.id.tvSave));
        assertEquals(act.getString(R.string.save_xc_success), StoreUi.toast());
        // Exactly one insert on the content resolver means the single save stored one image.
        assertEquals(1, shadowOf(act.getContentResolver()).getInsertStatements().size());
        click(StoreUi.row(grid, R.id.table_num, "Patio"));
        click(dialog().findViewById(R.id.change_table));
        ((EditText) dialog().findViewById(R.id.etName)).setText("Terrace");
        // The rename goes through a second dialog, reached from the table dialog through
        // change_table.
        click(dialog().findViewById(R.id.tvOk));
        TestShop.waitFor(() -> texts(grid, R.id.table_num).contains("Terrace"));
        assertEquals("Terrace", patio.name);

        // Deleting asks first.
        click(StoreUi.row(grid, R.id.table_num, "Terrace"));
        click(dialog().findViewById(R.id.tvDel));
        // The delete only happens after btn_confirm on the confirmation dialog.
        click(dialog().findViewById(R.id.btn_confirm));
        TestShop.waitFor(() -> texts(grid, R.id.table_num).equals(Arrays.asList("1", "2", "")));
        assertEquals(2, StoreRoutes.tablesOf(st).size());

        // Batch naming: letters (the preset), then numbers.
        click(act.findViewById(R.id.batch_naming));
        // Confirming without picking a style uses the preset letters, so two tables become A and
        // B.
        click(dialog().findViewById(R.id.tv_confirm));
        TestShop.waitFor(() -> texts(grid, R.id.table_num).equals(Arrays.asList("A", "B", "")));
        assertEquals(Arrays.asList("A", "B"), names(st));
        click(act.findViewById(R.id.batch_naming));
        // tv_table_123 switches the style to numbers before confirming.
        click(dialog().findViewById(R.id.tv_table_123));
        click(dialog().findViewById(R.id.tv_confirm));
        TestShop.waitFor(() -> texts(grid, R.id.table_num).equals(Arrays.asList("1", "2", "")));
        assertEquals(Arrays.asList("1", "2"), names(st));

        // Reset names them by number again.
        StoreRoutes.tablesOf(st).get(0).name = "Bar";
        click(act.findViewById(R.id.reset_all));
        click(dialog().findViewById(R.id.btn_confirm));
        // The wait also requires that no dialog is open, so the send click below opens its own
        // dialog rather than finding a leftover one.
        TestShop.waitFor(() -> names(st).equals(Arrays.asList("1", "2")) && dialog() == null);

        // All codes go to the account's e-mail.
        click(act.findViewById(R.id.tvSend));
        // The send dialog shows the seller's account as the address the codes go to.
        assertEquals(s.account, ((TextView) dialog().findViewById(R.id.tv_content)).getText().toString());
        click(dialog().findViewById(R.id.btn_confirm));
        TestShop.waitFor(() -> ("The QR codes were sent to " + s.account).equals(StoreUi.toast()));

        act.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
        // Back returns RESULT_OK with the current count, 2, under "tableNum".
        assertEquals(2, shadowOf(act).getResultIntent().getIntExtra("tableNum", -1));
    }

    @Test
    public void batchNamingGoesPastZAndTakesAPrefixButNoBlankTable() {
        Seller s = TestShop.login();
        Store st = s.store();
        st.tableNum = "28";
        ChooseTableAct act = Robolectric.buildActivity(ChooseTableAct.class).setup().get();
        RecyclerView grid = act.findViewById(R.id.recycler);
        // 28 tables plus the add cell give 29 adapter items.
        TestShop.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 29);

        click(act.findViewById(R.id.batch_naming));
        click(dialog().findViewById(R.id.tv_confirm));
        TestShop.waitFor(() -> texts(grid, R.id.table_num).contains("B1") && names(st).contains("B1"));
        // Letters run A to Z for the first 26 tables and then start over with a suffix: index 25
        // is Z, 26 is A1 and 27 is B1, the last of 28.
        assertEquals(Arrays.asList("A", "Z", "A1"), Arrays.asList(names(st).get(0), names(st).get(25), names(st).get(26)));
        assertEquals(28, names(st).size());

        click(act.findViewById(R.id.batch_naming));
        // The prefix field is clicked before text is set; with prefix "T" the tables become T1 to
        // T28.
        click(dialog().findViewById(R.id.et_tablenum));
        ((EditText) dialog().findViewById(R.id.et_tablenum)).setText("T");
        click(dialog().findViewById(R.id.tv_confirm));
        TestShop.waitFor(() -> texts(grid, R.id.table_num).contains("T28") && names(st).contains("T28"));
        assertEquals("T1", names(st).get(0));
        click(addCell(grid));
        // Three spaces count as blank, so the toast is input_table_name, the dialog stays open and
        // the server still has 28 tables.
        type("   ");
        click(((MyUIAlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(act.getString(R.string.input_table_name), StoreUi.toast());
        assertTrue(dialog() != null);
        assertEquals(28, names(st).size());
    }

    /** The trailing "add table" cell. */
    static android.view.View addCell(RecyclerView grid) {
        // The grid is laid out first because findViewHolderForAdapterPosition returns null for a
        // position with no bound view holder.
        TestShop.layout(grid);
        // The last adapter position is the add cell.
        return grid.findViewHolderForAdapterPosition(grid.getAdapter().getItemCount() - 1).itemView;
    }

    /**
     * Collects the names in server order so they can be compared with the grid's texts.
     */
    static List<String> names(Store st) {
        List<String> out = new ArrayList<>();
        for (StoreRoutes.Table t : StoreRoutes.tablesOf(st)) out.add(t.name);
        return out;
    }
}
