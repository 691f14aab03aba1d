package com.cyrerel.s011.wiseljz.mvp.Splash;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.cyrerel.s011.wiseljz.R;
import com.cyrerel.s011.wiseljz.mvp.home.HomeeActivity;
import com.cyrerel.s011.wiseljz.mvp.select.SelectActivity;
import com.cyrerel.s011.wiseljz.util.SPTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Test
    public void showsVersionThenOpensSelectAfterItsDelay() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        assertEquals("v 1.0", ((TextView) splash.findViewById(R.id.banbenhao)).getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));

        assertEquals(SelectActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void keptLoginOpensMemberHome() {
        SPTool.save(RuntimeEnvironment.getApplication(), "temp_login", "1");
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));

        assertEquals(HomeeActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
