/*
 * Exercises the volunteer sign-up form against the stub server. A valid form is posted and the
 * screen finishes. A form with a bad field gets a toast and sends nothing. A 500 reply gets the
 * failure toast and leaves the screen open. Every test reads the shared server store, so each one
 * uses its own phone and card values to avoid matching another test's records.
 */
package com.cyrerel.s011.wiseljz.mvp.ZyzActivity;

import static com.cyrerel.s011.wiseljz.TestSupport.server;
import static com.cyrerel.s011.wiseljz.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;
import android.widget.Spinner;

import com.cyrerel.s011.wiseljz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ZyzVolunteersActivityTest {
    /**
     * sex is a spinner position: 0 counts as no choice, and 2 is stored as 女.
     */
    private static void fill(ZyzVolunteersActivity activity, int sex, String phone, String card) {
        ((EditText) activity.findViewById(R.id.et_name)).setText("孙七");
        ((Spinner) activity.findViewById(R.id.et_sex)).setSelection(sex);
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_card)).setText(card);
    }

    @Test
    public void signsUp() {
        server();
        ZyzVolunteersActivity activity = Robolectric.setupActivity(ZyzVolunteersActivity.class);
        fill(activity, 2, "13805110011", "321181199505050053");
        activity.findViewById(R.id.btn_apply).performClick();

        // The activity finishes once the reply has been handled, and waitFor keeps the main looper
        // running until then.
        waitFor(activity::isFinishing);
        Map<String, String> a = server().store.volunteerApplications.stream()
                .filter(r -> "321181199505050053".equals(r.get("identity"))).findFirst().get();
        assertEquals("孙七", a.get("nickname"));
        assertEquals("女", a.get("sex"));
        assertEquals("13805110011", a.get("tel"));
    }

    @Test
    public void checksSexPhoneAndCard() throws InterruptedException {
        server();
        ZyzVolunteersActivity activity = Robolectric.setupActivity(ZyzVolunteersActivity.class);
        // Each row holds a spinner position, phone, card and expected toast, and breaks one field:
        // no sex, a 10-digit phone, or a 17-character card.
        String[][] cases = {
                {"0", "13805110012", "321181199606060064", "请选择性别"},
                {"1", "1380511001", "321181199606060064", "请输入有效的手机号码"},
                {"1", "13805110012", "32118119960606006", "请输入正确的身份证号码"}};
        for (String[] c : cases) {
            fill(activity, Integer.parseInt(c[0]), c[1], c[2]);
            Thread.sleep(1600); // ToastUtil drops a toast within 1.5 s of the last one
            activity.findViewById(R.id.btn_apply).performClick();
            // These toasts are checked right after the click, with no waiting, because validation
            // runs on the click itself.
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // Nothing with this phone may reach the store, which shows that validation blocks the
        // request.
        assertEquals(0, server().store.volunteerApplications.stream()
                .filter(r -> "13805110012".equals(r.get("tel"))).count());
    }

    @Test
    public void anHttpErrorIsAFailedApplication() throws InterruptedException {
        // Queues a 500 reply for this path. The finally clears it, so later tests see the normal
        // server.
        server().store.replies.put("actionlog/volunteerapply", new Object[]{500, "{}"});
        try {
            ZyzVolunteersActivity activity = Robolectric.setupActivity(ZyzVolunteersActivity.class);
            fill(activity, 1, "13805110013", "321181199707070075");
            Thread.sleep(1600); // ToastUtil drops a toast within 1.5 s of the last one
            activity.findViewById(R.id.btn_apply).performClick();
            waitFor(() -> "申请失败，请重新再试".equals(ShadowToast.getTextOfLatestToast()));
            // A failed application must leave the form open.
            assertFalse(activity.isFinishing());
        } finally {
            server().store.replies.clear();
        }
    }
}
