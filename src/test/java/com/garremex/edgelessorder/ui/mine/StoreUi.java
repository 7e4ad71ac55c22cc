package com.garremex.edgelessorder.ui.mine;

import static com.garremex.edgelessorder.TestShop.dialog;
import static com.garremex.edgelessorder.TestShop.find;
import static com.garremex.edgelessorder.TestShop.withText;
import static com.garremex.edgelessorder.TestShop.layout;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.aries.ui.view.title.TitleBarView;
import com.garremex.edgelessorder.MainPhoneActivity;
import com.garremex.edgelessorder.MyApp;
import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.http.entity.UserEntity;
import com.garremex.edgelessorder.ui.main.frag.MyFrag;
import com.garremex.edgelessorder.utils.UserSharePrence;
import com.google.gson.Gson;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.Seller;

/** What the store settings tests share: dialogs, list rows, the clipboard and toasts. */
final class StoreUi {

    /** The phone main screen on its "my" tab (the last one), whose page loads when shown. */
    static MyFrag openMyTab() {
        MainPhoneActivity act = openMain();
        ((androidx.viewpager.widget.ViewPager) act.findViewById(R.id.viewPage)).setCurrentItem(3);
        return page(act, MyFrag.class);
    }

    static MainPhoneActivity openMain() {
        return Robolectric.buildActivity(MainPhoneActivity.class).setup().get();
    }

    static <T extends Fragment> T page(MainPhoneActivity act, Class<T> type) {
        for (Fragment f : act.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /** Stores the seller as the server now has it, as a new log-in does. */
    static void relogin(Seller s) {
        UserEntity user = new Gson().fromJson(new Gson().toJson(s), UserEntity.class);
        UserSharePrence.getUserSharePrence(RuntimeEnvironment.getApplication()).saveLoginResult(user);
        MyApp.getInstance().setLoginUserInfo(user);
    }

    /** The text a QR code picture (as drawn, nothing around it) holds. */
    static String decodeQr(Bitmap b) throws Exception {
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        BinaryBitmap bin = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)));
        return new MultiFormatReader().decode(bin, java.util.Collections.singletonMap(com.google.zxing.DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    static <T extends View> T view(Fragment f, int id) {
        return f.getView().findViewById(id);
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** Clicks a view; base dialogs and screens drop clicks closer than 500 ms apart. */
    static void click(View v) {
        idle(600);
        v.performClick();
        idle(0);
    }

    /** Clicks the text (an action sheet item) in the latest dialog. */
    static void clickText(String text) {
        click(withText(dialog().getWindow().getDecorView(), text));
    }

    /** Clicks the right text of a screen's title bar. */
    static void titleRight(Activity act) {
        click(((TitleBarView) act.findViewById(R.id.titleBar)).getTextView(Gravity.RIGHT));
    }

    /** Opens the gallery from the camera/gallery sheet and returns the pictures there, as the picker does. */
    static void pickFromGallery(Activity act, String... names) throws Exception {
        pickerClockReset();
        clickText(act.getResources().getStringArray(R.array.camrea_options)[0]);
        String picker = shadowOf(act).getNextStartedActivity().getComponent().getClassName();
        if (!picker.startsWith("com.luck.picture.lib.")) throw new AssertionError("no picker: " + picker);
        List<LocalMedia> list = new ArrayList<>();
        for (String name : names) {
            File f = new File(Files.createTempDirectory("pick").toFile(), name);
            Files.copy(Paths.get("src/main/res/mipmap/def_img.png"), f.toPath());
            LocalMedia m = new LocalMedia();
            m.setPath(f.getPath());
            m.setCompressed(true);
            m.setCompressPath(f.getPath());
            list.add(m);
        }
        PictureSelectionConfig.listener.onResult(list);
        idle(0);
    }

    /**
     * The picker ignores a second open within 800 ms of its last one, timed by a static field;
     * the test clock restarts with every test, so the time left there by an earlier test is cleared.
     */
    static void pickerClockReset() throws Exception {
        java.lang.reflect.Field last = Class.forName("com.luck.picture.lib.tools.DoubleUtils").getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
    }

    /** Types into the first text field of the latest dialog. */
    static void type(String text) {
        find(dialog().getWindow().getDecorView(), EditText.class).setText(text);
    }

    /** The text of each row's view textId, in order. */
    static List<String> texts(RecyclerView rv, int textId) {
        layout(rv);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = rv.getChildAt(i).findViewById(textId);
            if (t != null) out.add(t.getText().toString());
        }
        return out;
    }

    static View row(RecyclerView rv, int textId, String text) {
        layout(rv);
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = rv.getChildAt(i).findViewById(textId);
            if (t != null && text.equals(t.getText().toString())) return rv.getChildAt(i);
        }
        throw new AssertionError("no row " + text + " in " + texts(rv, textId));
    }

    static String clipboard() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    /** The text of the last toast (Android's or MyToast's). */
    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) return null;
        String text = ShadowToast.getTextOfLatestToast();
        if (text == null && t.getView() != null) text = find(t.getView(), TextView.class).getText().toString();
        return text;
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
