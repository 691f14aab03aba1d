/*
 * Walks from JobInfoActivity's list to JobApplyActivity and on to the server store. The test
 * clears any earlier application of user 12 for job 503, signs in, and waits for three rows. It
 * checks the third row's labels, follows its click into the apply screen, and submits the dialog
 * without typing. It finally reads the stored record to confirm the contact and title that were
 * sent.
 */
package com.cyrerel.s011.wiseljz.mvp.jobinfo;

import static com.cyrerel.s011.wiseljz.TestSupport.server;
import static com.cyrerel.s011.wiseljz.TestSupport.signIn;
import static com.cyrerel.s011.wiseljz.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyrerel.s011.wiseljz.R;
import com.cyrerel.s011.wiseljz.mvp.jobapply.JobApplyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class JobInfoActivityTest {
    @Test
    public void listsPostingsAndAppliesThroughRow() {
        // Removing an earlier matching record first makes findFirst at the end return the record
        // from this run.
        server().store.jobApplications.removeIf(a -> "12".equals(a.get("userid")) && "503".equals(a.get("jobid")));
        signIn("12");
        JobInfoActivity list = Robolectric.setupActivity(JobInfoActivity.class);
        RecyclerView rv = list.findViewById(R.id.rv_list);
        // Rows arrive after an asynchronous reply, so waitFor polls until all three are laid out.
        waitFor(() -> rv.getChildCount() == 3);

        View row = rv.getChildAt(2);
        assertEquals("岗位名称：按摩师", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("公司名称：丹阳市盲人按摩中心", ((TextView) row.findViewById(R.id.tv_company)).getText().toString());
        // The deadline millis are formatted with the default time zone, the same way the screen
        // renders them, so the expected text matches in any zone.
        String end = new SimpleDateFormat("yyyy-MM-dd").format(new Date(1893427200000L));
        assertEquals("报名截止时间：" + end, ((TextView) row.findViewById(R.id.tv_time)).getText().toString());

        row.findViewById(R.id.container).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(JobApplyActivity.class.getName(), next.getComponent().getClassName());

        JobApplyActivity apply = Robolectric.buildActivity(JobApplyActivity.class, next).setup().get();
        assertEquals("按摩师", ((TextView) apply.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("报名截止时间：" + end, ((TextView) apply.findViewById(R.id.tv_end_time)).getText().toString());
        apply.findViewById(R.id.btn_apply).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // OK is pressed without editing the phone, so the contact stored is the value the dialog
        // already held for user 12.
        dialog.findViewById(R.id.btn_ok).performClick();

        // The success toast comes only after the request returns, so the test polls for it instead
        // of asserting at once.
        waitFor(() -> "申请成功，请等待企业联系".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, String> a = server().store.jobApplications.stream()
                .filter(r -> "12".equals(r.get("userid")) && "503".equals(r.get("jobid"))).findFirst().get();
        assertEquals("13805110001", a.get("contact"));
        assertEquals("按摩师", a.get("title"));
    }
}
