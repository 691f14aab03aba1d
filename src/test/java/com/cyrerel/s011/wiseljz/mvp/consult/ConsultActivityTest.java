/*
 * Opens ConsultActivity without extras against the stub server. It checks the default title, that
 * the list loads four channels, and that tapping the second row starts a dial intent with that
 * channel's number.
 */
package com.cyrerel.s011.wiseljz.mvp.consult;

import static com.cyrerel.s011.wiseljz.TestSupport.server;
import static com.cyrerel.s011.wiseljz.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cyrerel.s011.wiseljz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConsultActivityTest {
    @Test
    public void listsChannelsAndDialsTheHotline() {
        server();
        // MainFragment's 咨询服务 tile starts it without extras
        ConsultActivity a = Robolectric.setupActivity(ConsultActivity.class);
        RecyclerView rv = a.findViewById(R.id.rl_consult);
        // Waits until the adapter holds all four items and at least two rows are laid out, because
        // rows 0 and 1 are read next.
        waitFor(() -> rv.getAdapter().getItemCount() == 4 && rv.getChildCount() > 1);
        assertEquals("咨询服务", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("心理咨询", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("法律咨询", ((TextView) rv.getChildAt(1).findViewById(R.id.tv_title)).getText().toString());

        rv.getChildAt(1).performClick();
        Intent dial = shadowOf(a).getNextStartedActivity();
        // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0511-86520002", dial.getData().toString());
    }
}
