package com.garremex.edgelessorder.ui.goods;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garremex.edgelessorder.MainPhoneActivity;
import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.ui.main.frag.ManagerFrag;
import com.google.firebase.FirebaseApp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** What the goods tests share: the goods page, list rows and dialogs as a user sees them. */
final class GoodsUi {

    /** The phone main screen with its goods tab (the first one). */
    static ManagerFrag openGoodsPage() {
        if (FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty())
            FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
        MainPhoneActivity act = Robolectric.buildActivity(MainPhoneActivity.class).setup().get();
        for (Fragment f : act.getSupportFragmentManager().getFragments()) {
            if (f instanceof ManagerFrag) return (ManagerFrag) f;
        }
        throw new AssertionError("no goods page");
    }

    static <T extends View> T view(Fragment f, int id) {
        return f.getView().findViewById(id);
    }

    /** Lays the view out at a phone's size so its rows are bound. */
    static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 720, 4000);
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

    /** The dialog shown last, while it is showing. */
    static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T t = find(((ViewGroup) root).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }

    static TextView withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = withText(((ViewGroup) root).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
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
}
