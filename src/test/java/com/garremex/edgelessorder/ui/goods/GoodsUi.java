package com.garremex.edgelessorder.ui.goods;

import static com.garremex.edgelessorder.TestShop.dialog;
import static com.garremex.edgelessorder.TestShop.find;
import static com.garremex.edgelessorder.TestShop.withText;
import static com.garremex.edgelessorder.TestShop.layout;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garremex.edgelessorder.MainPhoneActivity;
import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.TestShop;
import com.garremex.edgelessorder.model.GoodsCache;
import com.garremex.edgelessorder.ui.activity.ProductGroupActivity;
import com.garremex.edgelessorder.ui.main.frag.ManagerFrag;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.Seller;

/** What the goods tests share: the goods page, list rows and dialogs as a user sees them. */
final class GoodsUi {

    /** The phone main screen with its goods tab (the first one). */
    static ManagerFrag openGoodsPage() {
        MainPhoneActivity act = Robolectric.buildActivity(MainPhoneActivity.class).setup().get();
        for (Fragment f : act.getSupportFragmentManager().getFragments()) {
            if (f instanceof ManagerFrag) return (ManagerFrag) f;
        }
        throw new AssertionError("no goods page");
    }

    static <T extends View> T view(Fragment f, int id) {
        return f.getView().findViewById(id);
    }

    /** The rows of a list that have the given text view, in order. */
    static List<View> rows(RecyclerView rv, int textId) {
        layout(rv);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (rv.getChildAt(i).findViewById(textId) != null) rows.add(rv.getChildAt(i));
        }
        return rows;
    }

    static List<String> texts(RecyclerView rv, int textId) {
        List<String> out = new ArrayList<>();
        for (View row : rows(rv, textId)) out.add(((TextView) row.findViewById(textId)).getText().toString());
        return out;
    }

    static List<String> titles(RecyclerView rv) {
        return texts(rv, R.id.tvTitle);
    }

    static View row(RecyclerView rv, int textId, String text) {
        for (View row : rows(rv, textId)) {
            if (text.equals(((TextView) row.findViewById(textId)).getText().toString())) return row;
        }
        throw new AssertionError("no row " + text + " in " + texts(rv, textId));
    }

    /** Types into the dialog's text field. */
    static void type(Dialog d, String text) {
        find(d.getWindow().getDecorView(), EditText.class).setText(text);
    }

    /** Clicks a dialog's view by id; dialogs drop clicks closer than 500 ms apart. */
    static void click(Dialog d, int id) {
        idle(600);
        d.findViewById(id).performClick();
        idle(0);
    }

    /** Clicks the text (an action sheet item) in the latest dialog. */
    static void clickText(String text) {
        withText(dialog().getWindow().getDecorView(), text).performClick();
        idle(0);
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
    /** A logged-in seller with a store, and an empty goods cache (as after logging in). */
    static Seller seller() {
        Seller s = TestShop.login();
        GoodsCache.getIns().clear();
        return s;
    }

    /** Taps the row with this text in the drop-down list shown last. */
    static void clickPopup(String text) {
        View list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        layout(list);
        View row = withText(list, text);
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.performClick();
        idle(0);
    }

    /**
     * Fills the spec group screen and presses OK: the name, the mode (a StringListPop row), min and
     * max (empty leaves the field), optional or required, and items "name:price".
     */
    static void fillGroup(ProductGroupActivity act, String name, String mode, String min, String max,
                          boolean optional, String... items) {
        ((EditText) act.findViewById(R.id.edgroup_name)).setText(name);
        RecyclerView list = act.findViewById(R.id.product_list);
        for (int i = 0; i < items.length; i++) {
            layout(list);
            withText(list, act.getString(R.string.group_add_item)).performClick();
        }
        List<View> rows = rows(list, R.id.product_price);
        for (int i = 0; i < items.length; i++) {
            String[] np = items[i].split(":");
            ((EditText) rows.get(i).findViewById(R.id.product_name)).setText(np[0]);
            ((EditText) rows.get(i).findViewById(R.id.product_price)).setText(np[1]);
        }
        act.findViewById(R.id.tv_numrange).performClick();
        clickPopup(mode);
        if (min != null) ((EditText) act.findViewById(R.id.min_num)).setText(min);
        if (max != null) ((EditText) act.findViewById(R.id.max_num)).setText(max);
        ((RadioButton) act.findViewById(optional ? R.id.select_optional : R.id.select_required)).setChecked(true);
        act.findViewById(R.id.btn_ok).performClick();
        idle(0);
    }

    /** Runs the screen an activity started for a result and hands its result back. */
    static <T extends Activity> T runForResult(Activity from, Class<T> type) {
        Intent started = shadowOf(from).getNextStartedActivity();
        while (started.getComponent() == null) started = shadowOf(from).getNextStartedActivity(); // settings pages
        if (!type.getName().equals(started.getComponent().getClassName())) throw new AssertionError(started);
        return Robolectric.buildActivity(type, started).setup().get();
    }

    static void handBack(Activity from, Activity to) {
        Intent request = to.getIntent();
        shadowOf(from).receiveResult(request, shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
        idle(0);
    }
}
