package com.garremex.edgelessorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.garremex.edgelessorder.http.entity.UserEntity;
import com.garremex.edgelessorder.ui.login.LoginActivity;
import com.garremex.edgelessorder.utils.UserSharePrence;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashJobTest {

    /** J1: without a stored login the splash shows the version, waits 1.5 s, opens login and closes. */
    @Test
    public void withoutLoginSplashOpensLoginAfterDelay() {
        SplashAc splash = Robolectric.buildActivity(SplashAc.class).setup().get();
        assertEquals(BuildConfig.VERSION_NAME, ((TextView) splash.findViewById(R.id.tvVersion)).getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertNull(shadowOf(splash).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /** A stored login without a store is dropped from prefs and memory, and login opens. */
    @Test
    public void loginWithoutStoreIsClearedEverywhere() {
        UserEntity noStore = new Gson().fromJson("{\"sellerid\":\"7\",\"token\":\"t7\"}", UserEntity.class);
        UserSharePrence.getUserSharePrence(RuntimeEnvironment.getApplication()).saveLoginResult(noStore);
        SplashAc splash = Robolectric.buildActivity(SplashAc.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));

        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertNull(UserSharePrence.getUserSharePrence(splash).getLoginResult());
        assertNull(MyApp.getInstance().getLoginUserInfo());
    }
}
