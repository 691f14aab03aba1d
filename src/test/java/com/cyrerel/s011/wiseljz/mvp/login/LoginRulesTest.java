/*
 * Further LoginActivity rules. Empty fields are refused locally, with the password checked before
 * the name. Each successful login adds its user name to the name_list_cache set. A wrong password
 * leaves the screen open with no user set. logIn types both fields through
 * ForgetPwdActivityTest.type, and started comes from HomeeActivityTest.
 */
package com.cyrerel.s011.wiseljz.mvp.login;

import static com.cyrerel.s011.wiseljz.TestSupport.server;
import static com.cyrerel.s011.wiseljz.TestSupport.waitFor;
import static com.cyrerel.s011.wiseljz.mvp.forgetpwd.ForgetPwdActivityTest.type;
import static com.cyrerel.s011.wiseljz.mvp.home.HomeeActivityTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cyrerel.s011.wiseljz.BaseApplication;
import com.cyrerel.s011.wiseljz.R;
import com.cyrerel.s011.wiseljz.mvp.home.HomeeActivity;
import com.cyrerel.s011.wiseljz.util.SPTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class LoginRulesTest {
    private static LoginActivity logIn(String name, String password) {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.et_username1, name);
        type(login, R.id.et_password, password);
        login.findViewById(R.id.bt_login).performClick();
        return login;
    }

    @Test
    public void emptyFieldsAreRefusedWithoutARequest() {
        server();
        LoginActivity login = logIn("", "");
        // With both fields empty the password message is shown, so the password is validated
        // before the user name.
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_password, "123456");
        login.findViewById(R.id.bt_login).performClick();
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());

        // Idling the main looper for three seconds lets delayed work run. A null dialog and no
        // started activity then mean the refusal went no further.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void secondLoginAddsItsNameToTheHistory() {
        server();
        logIn("zhangsan", "123456");
        started(HomeeActivity.class);
        logIn("lisi", "123456");
        started(HomeeActivity.class);
        // The cache is read as a set, so order does not matter, but both names must be present
        // after the second login.
        assertEquals(new HashSet<>(Arrays.asList("zhangsan", "lisi")),
                SPTool.getStringSet(RuntimeEnvironment.getApplication(), "name_list_cache"));
    }

    @Test
    public void wrongPasswordShowsTheServersRefusal() {
        server();
        LoginActivity login = logIn("zhangsan", "000000");
        waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        // getUser_2 stays null, so a refused login leaves no user on BaseApplication.
        assertNull(BaseApplication.getUser_2());
    }
}
