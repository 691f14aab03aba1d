/*
 * Checks the visitor home's tab handling. Started with nav "3", it shows the visitor greeting. A
 * later intent with nav "2" gives a login toast, keeps FangkeFragment showing and leaves
 * MyFangkeFragment hidden. tab scans the support fragment manager for the first fragment of a
 * class and fails the test if none is attached.
 */
package com.cyrerel.s011.wiseljz.mvp.fangke;

import static com.cyrerel.s011.wiseljz.TestSupport.server;
import static com.cyrerel.s011.wiseljz.mvp.home.HomeeActivityTest.nav;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.cyrerel.s011.wiseljz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FangkeActivityTest {
    private static Fragment tab(FangkeActivity home, Class<?> c) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (c.isInstance(f)) return f;
        }
        throw new AssertionError("no " + c.getSimpleName());
    }

    @Test
    public void visitorTabsFollowNavAndRecordsAskForLogin() {
        server();
        ActivityController<FangkeActivity> c = Robolectric.buildActivity(FangkeActivity.class, nav(FangkeActivity.class, "3")).setup();
        FangkeActivity home = c.get();
        assertEquals("游客，你好！", ((TextView) home.findViewById(R.id.my_name)).getText().toString());

        // newIntent delivers the intent to the running activity, and idling the main looper runs
        // the posted work before the toast and fragment states are read.
        c.newIntent(nav(FangkeActivity.class, "2"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请登录进行查看", ShadowToast.getTextOfLatestToast());
        assertFalse(tab(home, FangkeFragment.class).isHidden());
        assertTrue(tab(home, MyFangkeFragment.class).isHidden());
    }
}
