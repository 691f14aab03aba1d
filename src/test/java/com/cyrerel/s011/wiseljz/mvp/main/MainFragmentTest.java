/*
 * Tests the member-intro tile of MainFragment inside HomeeActivity. Tapping iv_aboutdy must log an
 * action numbered 153 for the signed-in card and open HtmlActivity with the first aboutus entry's
 * content. MainPresenter.cancelCall must keep that pending request from opening anything.
 */
package com.cyrerel.s011.wiseljz.mvp.main;

import static com.cyrerel.s011.wiseljz.TestSupport.server;
import static com.cyrerel.s011.wiseljz.TestSupport.signIn;
import static com.cyrerel.s011.wiseljz.TestSupport.waitFor;
import static com.cyrerel.s011.wiseljz.mvp.three.ThreeActivityTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cyrerel.s011.wiseljz.R;
import com.cyrerel.s011.wiseljz.mvp.home.HomeeActivity;
import com.cyrerel.s011.wiseljz.mvp.html.HtmlActivity;
import com.cyrerel.s011.wiseljz.update.info.UpdateInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {
    @Test
    public void memberIntroTileLogsTheTapAndOpensTheFirstEntryAsRichText() {
        StubServer s = server();
        String card = signIn("12").getCard();
        // The count of matching logs before the tap is the baseline, so the later check needs
        // exactly one new entry regardless of earlier ones.
        long before = s.store.actionLogs.stream().filter(l -> card.equals(l.get("identity")) && "153".equals(l.get("number"))).count();
        HomeeActivity home = Robolectric.setupActivity(HomeeActivity.class);
        // Consuming this first start empties the queue, so the next check sees only the Intent the
        // tile starts.
        next(home, UpdateInfoActivity.class); // the seed offers a newer release

        home.findViewById(R.id.iv_aboutdy).performClick();

        Intent html = next(home, HtmlActivity.class);
        assertEquals(s.store.seed.getAsJsonArray("aboutus").get(0).getAsJsonObject().get("content").getAsString(),
                html.getStringExtra("extra_content"));
        // The action log is a separate request that may finish after HtmlActivity starts, so its
        // count is polled.
        waitFor(() -> s.store.actionLogs.stream().filter(l -> card.equals(l.get("identity")) && "153".equals(l.get("number"))).count() == before + 1);
    }

    @Test
    public void cancelCallDropsThePendingIntroRequest() {
        server();
        signIn("12");
        HomeeActivity home = Robolectric.setupActivity(HomeeActivity.class);
        next(home, UpdateInfoActivity.class);
        // A fresh MainPresenter is built on the same fragment. The test expects cancelCall on it
        // to drop the request the tile's click starts.
        MainPresenter presenter = new MainPresenter((MainFragment) home.getSupportFragmentManager().findFragmentById(R.id.fl_container));

        home.findViewById(R.id.iv_aboutdy).performClick();
        presenter.cancelCall();

        // waitFor with a deadline condition acts as a 1.5-second pause, giving a late reply time
        // to start an activity before the null check.
        long end = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > end);
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
