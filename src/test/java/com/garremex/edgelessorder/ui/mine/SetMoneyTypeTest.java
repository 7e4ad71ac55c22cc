/*
 * Checks that a seller can change the store currency from the store info screen's currency picker,
 * and that the goods list's price labels switch to the new symbol. It seeds one goods item on the
 * stub server and opens the manager page. It then builds the picker from the intent the info
 * screen started for a result, clicks a row, and hands the picker's result back to the info screen
 * through its shadow, because Robolectric does not deliver results between the two activities by
 * itself.
 */
package com.garremex.edgelessorder.ui.mine;

import static com.garremex.edgelessorder.ui.mine.StoreUi.click;
import static com.garremex.edgelessorder.ui.mine.StoreUi.text;
import static com.garremex.edgelessorder.ui.mine.StoreUi.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.TestShop;
import com.garremex.edgelessorder.ui.activity.ChangeStoreActivity;
import com.garremex.edgelessorder.ui.main.frag.ManagerFrag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import stubserver.GoodsRoutes;
import stubserver.Seller;

/** Another currency is picked from the store info screen and the goods prices follow it. */
@RunWith(RobolectricTestRunner.class)
public class SetMoneyTypeTest {

    @Test
    public void picksCurrencyFromStoreInfoAndPricesFollow() {
        Seller s = TestShop.login();
        String store = s.store().id;
        GoodsRoutes.addGoods(store, GoodsRoutes.addCategory(store, "Drinks").id, "Tea", 2.5, 10);
        ManagerFrag goods = StoreUi.page(StoreUi.openMain(), ManagerFrag.class);
        RecyclerView prices = goods.getView().findViewById(R.id.rvGoods);
        // The one seeded item's price view shows only the symbol, so the list holds exactly "$"
        // before the change; waitFor polls because the list fills asynchronously.
        TestShop.waitFor(() -> texts(prices, R.id.price).equals(Arrays.asList("$")));

        ChangeStoreActivity info = Robolectric.buildActivity(ChangeStoreActivity.class).setup().get();
        click(info.findViewById(R.id.flMoneyType));
        // The launch recorded by the click is replayed below to build the picker as if the info
        // screen had opened it.
        ShadowActivity.IntentForResult open = shadowOf(info).getNextStartedActivityForResult();
        SetMoenyTypeAct act = Robolectric.buildActivity(SetMoenyTypeAct.class, open.intent).setup().get();
        RecyclerView list = act.findViewById(R.id.recycler);
        TestShop.waitFor(() -> texts(list, R.id.tvName).contains("Euro (EUR)"));
        // Before any change, the check mark sits on the store's current currency, US Dollar.
        assertEquals(View.VISIBLE, StoreUi.row(list, R.id.tvName, "US Dollar (USD)").findViewById(R.id.imgCheck).getVisibility());

        click(StoreUi.row(list, R.id.tvName, "Euro (EUR)"));
        // The picker saves on the server and then finishes itself, so once it is finishing the
        // stub store already holds the new alias and tag.
        TestShop.waitFor(act::isFinishing);
        assertEquals("EUR", s.store().payAlias);
        assertEquals("€", s.store().payTag);
        // The picker's result intent is passed back by hand; the label then joins alias and tag
        // with two spaces, "EUR" + "  " + "€".
        shadowOf(info).receiveResult(open.intent, Activity.RESULT_OK, shadowOf(act).getResultIntent());
        assertEquals("EUR  €", text(info.findViewById(R.id.tvMoneyType)));
        // The manager page that was opened before the change picks up the new symbol without being
        // rebuilt.
        TestShop.waitFor(() -> texts(prices, R.id.price).equals(Arrays.asList("€")));
    }
}
