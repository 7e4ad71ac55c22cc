/*
 * Drives the About screen under Robolectric for a logged-in seller. It waits for the contact rows
 * to fill and checks the shown e-mail, phone and version text. It then clicks each contact and
 * reads both the clipboard and the confirmation dialog. Last, it follows the privacy row into a
 * WebViewActivity and checks the URL the page loaded. Each copy leaves a dialog open, and that
 * dialog is dismissed before the next click so that dialog() returns the new one.
 */
package com.garremex.edgelessorder.ui.mine;

import static com.garremex.edgelessorder.ui.mine.StoreUi.click;
import static com.garremex.edgelessorder.ui.mine.StoreUi.clipboard;
import static com.garremex.edgelessorder.TestShop.dialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.TestShop;
import com.garremex.edgelessorder.WebViewActivity;
import com.garremex.edgelessorder.util.DevUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** About shows the version, copies each contact and opens the privacy page. */
@RunWith(RobolectricTestRunner.class)
public class AboutAppTest {

    @Test
    public void copiesEachContactAndOpensThePrivacyPage() {
        TestShop.login();
        AboutAppAct act = Robolectric.buildActivity(AboutAppAct.class).setup().get();
        // The contact texts are filled after setup, so the test waits until the WeChat text is
        // non-empty before it asserts anything.
        TestShop.waitFor(() -> ((TextView) act.findViewById(R.id.tvWechat)).length() > 0);
        assertTrue(TestShop.withText(act.findViewById(R.id.llEmial), "contact@mail.example") != null);
        assertEquals("+1(555) 010-0000", ((TextView) act.findViewById(R.id.tvPhone)).getText().toString());

        click(act.findViewById(R.id.llEmial));
        assertEquals("contact@mail.example", clipboard());
        assertEquals(act.getString(R.string.copy_contact), ((TextView) dialog().findViewById(R.id.tv_content)).getText().toString());
        dialog().dismiss();
        click(act.findViewById(R.id.tvPhone));
        // The copied phone is not the label shown above ("+1(555) 010-0000"): the parentheses and
        // dash are dropped, so this pins the copy format on its own.
        assertEquals("+1555 0100000", clipboard());
        dialog().dismiss();
        click(act.findViewById(R.id.tvWechat));
        assertEquals("example_wechat", clipboard());
        dialog().dismiss();
        assertTrue(TestShop.withText(act.getWindow().getDecorView(), "v" + DevUtils.getVersionName(act)) != null);

        click(act.findViewById(R.id.llPrivace));
        Intent web = shadowOf(act).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        String url = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
        // The URL is checked as a prefix built from the stub server's base URL, so extra trailing
        // query text still passes, but lang=en-us must be present; the first argument is the
        // failure message.
        assertTrue(url, url.startsWith(stubserver.ShopServer.get().baseUrl() + "public/take.php/seller/user/useragreement?lang=en-us"));
    }
}
