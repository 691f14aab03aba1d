/*
 * Walks the password-reset flow from the login screen. The id card number requests a code, which
 * reveals the new-password section. The code read from the server's store for user 12, plus two
 * matching passwords, finishes the activity and changes the stored password, and that password
 * then logs in. The finally block restores the old password so other tests can still sign in.
 */
package com.cyrerel.s011.wiseljz.mvp.forgetpwd;

import static com.cyrerel.s011.wiseljz.TestSupport.server;
import static com.cyrerel.s011.wiseljz.TestSupport.waitFor;
import static com.cyrerel.s011.wiseljz.mvp.home.HomeeActivityTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.cyrerel.s011.wiseljz.R;
import com.cyrerel.s011.wiseljz.mvp.home.HomeeActivity;
import com.cyrerel.s011.wiseljz.mvp.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ForgetPwdActivityTest {
    public static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void codeForTheIdCardSetsANewPasswordThatLogsIn() {
        StubServer s = server();
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.tv_forgot_pwd).performClick();
        // The reset screen is built from the intent the login click queued, so it gets whatever
        // extras LoginActivity passes.
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        try {
            type(forget, R.id.et_cardno, "321181199001011234");
            forget.findViewById(R.id.btn_get_code).performClick();
            waitFor(() -> forget.findViewById(R.id.ll_set_pwd).getVisibility() == View.VISIBLE);
            // The code step and the password step share one screen: success hides the first and
            // shows the second.
            assertEquals(View.GONE, forget.findViewById(R.id.ll_get_code).getVisibility());

            type(forget, R.id.et_code, s.store.resetCode("12"));
            type(forget, R.id.et_pwd1, "654321");
            type(forget, R.id.et_pwd2, "654320");
            forget.findViewById(R.id.btn_ok).performClick();
            // Mismatched passwords are refused locally. The toast is read without waiting, and the
            // activity stays open.
            assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast());
            assertFalse(forget.isFinishing());

            type(forget, R.id.et_pwd2, "654321");
            forget.findViewById(R.id.btn_ok).performClick();
            waitFor(forget::isFinishing);
            // The store now holds the new password for user 12, and the login below then has to
            // reach HomeeActivity with it.
            assertEquals("654321", s.store.user("12").get("password"));

            LoginActivity again = Robolectric.setupActivity(LoginActivity.class);
            type(again, R.id.et_username1, "zhangsan");
            type(again, R.id.et_password, "654321");
            again.findViewById(R.id.bt_login).performClick();
            started(HomeeActivity.class);
        } finally {
            s.store.user("12").put("password", "123456");
        }
    }
}
