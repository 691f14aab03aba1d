/*
 * Drives LoginActivity through its form. logIn types one fixed user name and the given password,
 * then presses the login button. The right password must open HomeeActivity, set the signed-in
 * user, and keep the name but not the password in SPTool. A wrong password must show the error
 * toast and the layLoadingInfo block.
 */
package com.cyrerel.s011.wiseljz.mvp.login;

import static com.cyrerel.s011.wiseljz.TestSupport.server;
import static com.cyrerel.s011.wiseljz.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.cyrerel.s011.wiseljz.BaseApplication;
import com.cyrerel.s011.wiseljz.R;
import com.cyrerel.s011.wiseljz.mvp.home.HomeeActivity;
import com.cyrerel.s011.wiseljz.util.SPTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /** Signs in from the login screen as zhangsan with the given password. */
    private static LoginActivity logIn(String password) {
        server();
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_username1)).setText("zhangsan");
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.bt_login).performClick();
        return login;
    }

    @Test
    public void logsInAndOpensMemberHomeKeepingTheNameButNotThePassword() {
        LoginActivity login = logIn("123456");

        // Login completes asynchronously. peekNextStartedActivity waits without consuming the
        // Intent, which getNextStartedActivity then takes for the checks.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(HomeeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("12", BaseApplication.getUser_2().getId());
        assertEquals("zhangsan", SPTool.get(RuntimeEnvironment.getApplication(), "tempname"));
        // A null temppwd shows that a normal login does not store the password.
        assertNull(SPTool.get(RuntimeEnvironment.getApplication(), "temppwd"));
    }

    @Test
    public void wrongPasswordShowsTheNoDataBlock() {
        LoginActivity login = logIn("654321");

        waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        View noData = login.findViewById(R.id.layLoadingInfo);
        // The null check comes first, so a missing view fails the assertion instead of throwing
        // NullPointerException.
        assertTrue(noData != null && noData.isShown());
    }
}
