/*
 * Drives SplashActivity on Robolectric's paused main looper. Moving the looper's clock ahead runs
 * the splash's delayed start, and the next started intent shows where it went: SelectActivity with
 * no kept login, HomeeActivity with one.
 */
package com.cyrerel.s011.wiseljz.mvp.Splash;

import static com.cyrerel.s011.wiseljz.TestSupport.signIn;
import static com.cyrerel.s011.wiseljz.mvp.home.HomeeActivityTest.started;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.cyrerel.s011.wiseljz.R;
import com.cyrerel.s011.wiseljz.mvp.home.HomeeActivity;
import com.cyrerel.s011.wiseljz.mvp.select.SelectActivity;
import com.cyrerel.s011.wiseljz.update.info.UpdateInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Test
    public void showsVersionThenOpensSelectAfterItsDelay() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        // The version label is already set when setup returns, before any delay has run.
        assertEquals("v 1.0", ((TextView) splash.findViewById(R.id.banbenhao)).getText().toString());

        // idleFor runs only the tasks due within 1600 ms, so the splash's delayed start must fall
        // inside that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));

        assertEquals(SelectActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void keptLoginOpensMemberHomeWhoseVersionCheckReachesTheBackEnd() {
        // Storing user 12 and the temp_login flag is what makes this run take the member-home
        // branch.
        signIn("12");
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));

        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeeActivity.class.getName(), home.getComponent().getClassName());
        // the home asks the back end for the newest release; the seed's is newer, so the update screen opens
        Robolectric.buildActivity(HomeeActivity.class, home).setup();
        // started is HomeeActivityTest's helper that asserts which activity was launched. The home
        // is built from the splash's own intent, so it gets the same extras.
        started(UpdateInfoActivity.class);
    }
}
