/*
 * Exercises JobApplyActivity's apply dialog with no user signed in. An empty phone is refused with
 * a toast and the dialog stays open. A filled phone is then refused for the missing login, and no
 * application reaches the server store. The job is the first entry of the server's seeded jobs
 * array, passed as JSON in extra_node.
 */
package com.cyrerel.s011.wiseljz.mvp.jobapply;

import static com.cyrerel.s011.wiseljz.TestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.cyrerel.s011.wiseljz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class JobApplyActivityTest {
    @Test
    public void refusesEmptyPhoneAndMissingLogin() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JobApplyActivity.class)
                .putExtra("extra_node", server().store.seed.getAsJsonArray("jobs").get(0).toString());
        JobApplyActivity activity = Robolectric.buildActivity(JobApplyActivity.class, intent).setup().get();

        activity.findViewById(R.id.btn_apply).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_ok).performClick();
        // The first OK press leaves et_phone empty, so the empty-contact toast must appear and the
        // dialog must still be showing.
        assertEquals("联系方式不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.et_phone)).setText("13900000501");
        dialog.findViewById(R.id.btn_ok).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // The phone number typed here is unique to this test, so a count of zero for it means this
        // refusal sent nothing, whatever other tests stored.
        assertEquals(0, server().store.jobApplications.stream()
                .filter(a -> "13900000501".equals(a.get("contact"))).count());
    }
}
