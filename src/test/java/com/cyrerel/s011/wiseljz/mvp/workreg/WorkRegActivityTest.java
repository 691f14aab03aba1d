/*
 * Checks that the job-registration form sends the chosen spinner values with the signed-in user's
 * id to the stub server. It then shows a dialog whose confirm button closes the screen.
 */
package com.cyrerel.s011.wiseljz.mvp.workreg;

import static com.cyrerel.s011.wiseljz.TestSupport.server;
import static com.cyrerel.s011.wiseljz.TestSupport.signIn;
import static com.cyrerel.s011.wiseljz.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.Spinner;
import android.widget.TextView;

import com.cyrerel.s011.wiseljz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WorkRegActivityTest {
    @Test
    public void registersTheChosenValuesForTheUser() {
        // Holds the server's live list, so the new record can be read after submitting.
        List<Map<String, String>> regs = server().store.jobRegistrations;
        signIn("12");
        WorkRegActivity reg = Robolectric.setupActivity(WorkRegActivity.class);
        assertEquals("张三", ((TextView) reg.findViewById(R.id.tv_name)).getText().toString());
        ((Spinner) reg.findViewById(R.id.s_work_state)).setSelection(1, false);
        ((Spinner) reg.findViewById(R.id.s_work_study)).setSelection(2, false);
        ((Spinner) reg.findViewById(R.id.s_salary_expect)).setSelection(3, false);
        // The size is taken before the click, so registrations left by earlier tests don't affect
        // the check.
        int before = regs.size();
        reg.findViewById(R.id.btn_submit).performClick();

        // Waiting for the dialog with its confirm button puts the store checks after the
        // submission has completed.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.bt_qd) != null);
        Map<String, String> r = regs.get(regs.size() - 1);
        assertEquals(before + 1, regs.size());
        assertEquals("12", r.get("userid"));
        // The selected positions 1, 2 and 3 must arrive as these labels, not as indexes.
        assertEquals("高中", r.get("peopletype"));
        assertEquals("兼职", r.get("worktype"));
        assertEquals("3000-5000", r.get("money"));

        Dialog done = ShadowDialog.getLatestDialog();
        // Confirming the dialog is what finishes the form.
        done.findViewById(R.id.bt_qd).performClick();
        assertTrue(reg.isFinishing());
    }
}
