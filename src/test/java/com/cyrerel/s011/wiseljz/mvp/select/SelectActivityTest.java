/*
 * Checks the entry screen's two choices and its back key. The member choice opens the login screen
 * and leaves the chooser running, while the visitor choice opens the visitor home and finishes the
 * chooser. Pressing back on a fresh chooser finishes it together with a login screen that is
 * already open.
 */
package com.cyrerel.s011.wiseljz.mvp.select;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import com.cyrerel.s011.wiseljz.R;
import com.cyrerel.s011.wiseljz.mvp.fangke.FangkeActivity;
import com.cyrerel.s011.wiseljz.mvp.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectActivityTest {
    @Test
    public void opensMemberLoginOrVisitorModeAndBackExits() {
        SelectActivity select = Robolectric.setupActivity(SelectActivity.class);
        select.findViewById(R.id.iv_canjiren).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(select).getNextStartedActivity().getComponent().getClassName());
        // Choosing the member path keeps the chooser alive, so back from login can return to it.
        assertFalse(select.isFinishing());

        select.findViewById(R.id.iv_fangke).performClick();
        assertEquals(FangkeActivity.class.getName(), shadowOf(select).getNextStartedActivity().getComponent().getClassName());
        assertTrue(select.isFinishing());

        // A login screen is set up before the new chooser, so the back press has another live
        // screen that must close with it.
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        SelectActivity again = Robolectric.setupActivity(SelectActivity.class);
        again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(again.isFinishing());
        assertTrue(login.isFinishing());
    }
}
