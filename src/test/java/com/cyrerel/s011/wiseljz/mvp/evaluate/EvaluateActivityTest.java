/*
 * Opens the evaluation screen and reads, by reflection, the Retrofit call its presenter keeps in
 * dateInfoCall. The test checks the request path and the catid parameter, then waits until the
 * call has been executed.
 */
package com.cyrerel.s011.wiseljz.mvp.evaluate;

import static com.cyrerel.s011.wiseljz.TestSupport.server;
import static com.cyrerel.s011.wiseljz.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.cyrerel.s011.wiseljz.entity.BaseResult2;
import com.cyrerel.s011.wiseljz.entity.DateInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import retrofit2.Call;

@RunWith(RobolectricTestRunner.class)
public class EvaluateActivityTest {
    @Test
    @SuppressWarnings("unchecked")
    public void opensAndAsksForTheSchedule() throws Exception {
        server();
        EvaluateActivity a = Robolectric.setupActivity(EvaluateActivity.class);
        // mPresenter and dateInfoCall are private, so setAccessible is needed to read them, and
        // renaming either field breaks this test.
        Field p = EvaluateActivity.class.getDeclaredField("mPresenter");
        p.setAccessible(true);
        Field c = EvaluatePresenter.class.getDeclaredField("dateInfoCall");
        c.setAccessible(true);
        Call<BaseResult2<DateInfo>> call = (Call<BaseResult2<DateInfo>>) c.get(p.get(a));
        assertEquals("/interface/do_yuyue", call.request().url().encodedPath());
        assertEquals("1", call.request().url().queryParameter("catid"));
        // isExecuted turns true once the call has been started, so the poll confirms the request
        // is actually sent and the screen stays open afterwards.
        waitFor(call::isExecuted);
        assertFalse(a.isFinishing());
    }
}
