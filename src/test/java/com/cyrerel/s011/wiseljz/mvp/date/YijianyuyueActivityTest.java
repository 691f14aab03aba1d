/*
 * Opens the one-key booking screen with a "title" extra and checks its two visible behaviours: the
 * title text shows that extra, and the back button finishes the activity.
 */
package com.cyrerel.s011.wiseljz.mvp.date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.cyrerel.s011.wiseljz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class YijianyuyueActivityTest {
    @Test
    public void backButtonCloses() {
        // as ThreeActivity.showMyYuYue starts it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YijianyuyueActivity.class).putExtra("title", "一键预约");
        YijianyuyueActivity a = Robolectric.buildActivity(YijianyuyueActivity.class, intent).setup().get();
        // isFinishing is checked first, so the later assertion shows that the click ends the
        // activity, not setup.
        assertFalse(a.isFinishing());
        a.findViewById(R.id.bt_myfuwu_fanhui).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void showsTheTitleItIsOpenedWith() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YijianyuyueActivity.class).putExtra("title", "一键预约");
        YijianyuyueActivity a = Robolectric.buildActivity(YijianyuyueActivity.class, intent).setup().get();
        // tv_title is read right after setup with no server() call and no waitFor, so the extra is
        // applied during creation without any request.
        assertEquals("一键预约", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
    }
}
