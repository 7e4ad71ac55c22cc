/*
 * Robolectric test of the splash screen without a stored login. After checking the version label,
 * it advances the main looper's clock in two steps, showing that the login screen is not started
 * after 1000 ms but is after 1600 ms, and that the splash is then finishing.
 */
package com.garremex.edgelessorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.garremex.edgelessorder.ui.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashJobTest {

    /** Without a stored login the splash shows the version, waits 1.5 s, opens login and closes. */
    @Test
    public void withoutLoginSplashOpensLoginAfterDelay() {
        TestShop.start();
        SplashAc splash = Robolectric.buildActivity(SplashAc.class).setup().get();
        assertEquals(BuildConfig.VERSION_NAME, ((TextView) splash.findViewById(R.id.tvVersion)).getText().toString());

        // Robolectric runs delayed main-looper tasks only when its clock is advanced, so 1000 ms
        // is still short of the 1.5 s delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertNull(shadowOf(splash).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
