/*
 * Checks the visitor's personal tab. The password and service entries answer with login toasts.
 * The exit entry starts the select screen and stores "0" under temp_login.
 */
package com.cyrerel.s011.wiseljz.mvp.fangke;

import static com.cyrerel.s011.wiseljz.TestSupport.server;
import static com.cyrerel.s011.wiseljz.mvp.home.HomeeActivityTest.nav;
import static com.cyrerel.s011.wiseljz.mvp.home.HomeeActivityTest.started;
import static org.junit.Assert.assertEquals;

import com.cyrerel.s011.wiseljz.R;
import com.cyrerel.s011.wiseljz.mvp.select.SelectActivity;
import com.cyrerel.s011.wiseljz.util.SPTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyFangkeFragmentTest {
    @Test
    public void visitorIsAskedToLogInAndExitReturnsToSelect() {
        server();
        FangkeActivity home = Robolectric.buildActivity(FangkeActivity.class, nav(FangkeActivity.class, "3")).setup().get();
        // Each toast is read right after its click without waiting, so both are shown
        // synchronously with no request involved.
        home.findViewById(R.id.my_pw).performClick();
        assertEquals("请登录进行操作", ShadowToast.getTextOfLatestToast());
        home.findViewById(R.id.my_fuwu).performClick();
        assertEquals("请登录进行查看", ShadowToast.getTextOfLatestToast());

        home.findViewById(R.id.my_tuichu).performClick();
        // started waits for the select screen's intent while skipping others, such as the update
        // screen, before the preference is read.
        started(SelectActivity.class);
        assertEquals("0", SPTool.get(RuntimeEnvironment.getApplication(), "temp_login"));
    }
}
