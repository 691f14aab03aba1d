/*
 * Clicks the visitor home's two intro tiles and checks that each entry opens the screen for its
 * type with the entry's url. The entries come from the "aboutus" array of the server's seed. To
 * reach two other types, the test reorders that array and restores it afterwards.
 */
package com.cyrerel.s011.wiseljz.mvp.fangke;

import static com.cyrerel.s011.wiseljz.TestSupport.server;
import static com.cyrerel.s011.wiseljz.mvp.three.ThreeActivityTest.next;
import static org.junit.Assert.assertEquals;

import com.cyrerel.s011.wiseljz.R;
import com.cyrerel.s011.wiseljz.mvp.html.HtmlVideoActivity;
import com.cyrerel.s011.wiseljz.mvp.media.MediaActivity;
import com.cyrerel.s011.wiseljz.mvp.media.PLMediaActivity;
import com.google.gson.JsonArray;
import com.cyrerel.s011.wiseljz.update.info.UpdateInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FangkeFragmentTest {
    @Test
    public void visitorIntroTilesOpenEachEntryByItsType() {
        StubServer s = server();
        FangkeActivity home = Robolectric.setupActivity(FangkeActivity.class);
        // The update screen is taken off first, so the activities the tiles start are the ones
        // checked next.
        next(home, UpdateInfoActivity.class); // the seed offers a newer release

        home.findViewById(R.id.iv_about_us).performClick();
        assertEquals("/vod/x.mp4", next(home, MediaActivity.class).getStringExtra("url"));

        // web video ("3") and stream ("6") entries first and second for this test only
        JsonArray seed = s.store.seed.getAsJsonArray("aboutus");
        JsonArray reordered = new JsonArray();
        reordered.add(seed.get(2));
        reordered.add(seed.get(3));
        // The swap is done under the store's monitor so it is not interleaved with other
        // synchronized access to the same store.
        synchronized (s.store) {
            s.store.seed.add("aboutus", reordered);
        }
        try {
            // After the reorder, iv_aboutdy opens the first entry and iv_about_us the second, and
            // both expected urls carry the server's address as prefix.
            home.findViewById(R.id.iv_aboutdy).performClick();
            assertEquals(s.url() + "/Uploads/html/guide.html", next(home, HtmlVideoActivity.class).getStringExtra("url"));
            home.findViewById(R.id.iv_about_us).performClick();
            assertEquals(s.url() + "/vod/y.mp4", next(home, PLMediaActivity.class).getStringExtra("url"));
        } finally {
            synchronized (s.store) {
                s.store.seed.add("aboutus", seed);
            }
        }
    }
}
