/*
 * Exercises the password screen against the stub server's user records. In a normal change, user
 * 12 enters the old password and the new one is stored on the server and in SPTool under
 * "temppwd". In a forced change, user 13 gets no old-password field and ends with the server's
 * change flag set and the saved user marked. Each test reads and writes the map returned by
 * store.user, which is the server's live record, so the seed values are put back in finally even
 * when an assertion fails.
 */
package com.cyrerel.s011.wiseljz.mvp.pwd;

import static com.cyrerel.s011.wiseljz.TestSupport.server;
import static com.cyrerel.s011.wiseljz.TestSupport.signIn;
import static com.cyrerel.s011.wiseljz.TestSupport.waitFor;
import static com.cyrerel.s011.wiseljz.mvp.forgetpwd.ForgetPwdActivityTest.type;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.cyrerel.s011.wiseljz.R;
import com.cyrerel.s011.wiseljz.entity.User;
import com.cyrerel.s011.wiseljz.util.SPTool;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PwdActivityTest {
    @Test
    public void changesThePasswordWithTheOldOne() {
        // The returned map reflects later server writes, which lets the test check the stored
        // password directly after submitting.
        Map<String, String> u = server().store.user("12");
        signIn("12");
        PwdActivity pwd = Robolectric.setupActivity(PwdActivity.class);
        // User 12 starts with the notice hidden.
        assertEquals(View.GONE, pwd.findViewById(R.id.tv_notice).getVisibility());
        type(pwd, R.id.et_pwd_old, "123456");
        type(pwd, R.id.et_pwd_new, "111111");
        type(pwd, R.id.et_pwd_confirm, "111111");
        pwd.findViewById(R.id.btn_ok).performClick();
        try {
            // Waiting for the screen to finish puts the store and preference checks after the
            // change has completed.
            waitFor(pwd::isFinishing);
            assertEquals("111111", u.get("password"));
            assertEquals("111111", SPTool.get(RuntimeEnvironment.getApplication(), "temppwd"));
        } finally {
            u.put("password", "123456");
        }
    }

    @Test
    public void forcedChangeNeedsNoOldPasswordAndIsSaved() {
        Map<String, String> u = server().store.user("13");
        signIn("13");
        PwdActivity pwd = Robolectric.setupActivity(PwdActivity.class);
        assertEquals("李四:", ((TextView) pwd.findViewById(R.id.tv_name)).getText().toString());
        // For user 13 the old-password field is gone, so only the new password and its
        // confirmation are typed.
        assertEquals(View.GONE, pwd.findViewById(R.id.et_pwd_old).getVisibility());
        type(pwd, R.id.et_pwd_new, "222222");
        type(pwd, R.id.et_pwd_confirm, "222222");
        pwd.findViewById(R.id.btn_ok).performClick();
        try {
            waitFor(pwd::isFinishing);
            assertEquals("222222", u.get("password"));
            // A forced change also sets the server's flag to "1". The user saved locally must
            // carry the same value in its forced-change field.
            assertEquals("1", u.get("changepwd"));
            User saved = new Gson().fromJson(SPTool.get(RuntimeEnvironment.getApplication(), "user"), User.class);
            assertEquals("1", saved.getForceModifyPwd());
        } finally {
            u.put("password", "123456");
            // Resets the flag as well as the password, because the forced-change branch depends on
            // both.
            u.put("changepwd", "0");
        }
    }
}
