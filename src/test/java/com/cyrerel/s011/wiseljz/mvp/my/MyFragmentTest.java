/*
 * Tests the personal page HomeeActivity shows for nav "3". Each entry starts its screen, and the
 * services entry reopens HomeeActivity with nav "2" and nav_dianji "fuwu". Logging out starts
 * SelectActivity and clears the stored login. started, from HomeeActivityTest, returns the Intent
 * that was started.
 */
package com.cyrerel.s011.wiseljz.mvp.my;

import static com.cyrerel.s011.wiseljz.TestSupport.server;
import static com.cyrerel.s011.wiseljz.TestSupport.signIn;
import static com.cyrerel.s011.wiseljz.mvp.home.HomeeActivityTest.nav;
import static com.cyrerel.s011.wiseljz.mvp.home.HomeeActivityTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;

import com.cyrerel.s011.wiseljz.R;
import com.cyrerel.s011.wiseljz.mvp.Information.InformationActivity;
import com.cyrerel.s011.wiseljz.mvp.home.HomeeActivity;
import com.cyrerel.s011.wiseljz.mvp.pwd.PwdActivity;
import com.cyrerel.s011.wiseljz.mvp.select.SelectActivity;
import com.cyrerel.s011.wiseljz.util.SPTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {
    @Test
    public void entriesOpenTheirScreensAndLogOutClearsTheLogin() {
        server();
        signIn("12");
        Application app = RuntimeEnvironment.getApplication();
        // A password is saved first, so the later null check shows logout removed it rather than
        // it never being set.
        SPTool.save(app, "temppwd", "123456");
        HomeeActivity home = Robolectric.buildActivity(HomeeActivity.class, nav(HomeeActivity.class, "3")).setup().get();

        home.findViewById(R.id.my_pw).performClick();
        started(PwdActivity.class);
        home.findViewById(R.id.my_ziliao).performClick();
        started(InformationActivity.class);
        home.findViewById(R.id.my_fuwu).performClick();
        Intent services = started(HomeeActivity.class);
        assertEquals("2", services.getStringExtra("nav"));
        assertEquals("fuwu", services.getStringExtra("nav_dianji"));

        home.findViewById(R.id.my_tuichu).performClick();
        started(SelectActivity.class);
        // Logout removes user and temppwd and leaves temp_login set to "0".
        assertNull(SPTool.get(app, "user"));
        assertNull(SPTool.get(app, "temppwd"));
        assertEquals("0", SPTool.get(app, "temp_login"));
    }
}
