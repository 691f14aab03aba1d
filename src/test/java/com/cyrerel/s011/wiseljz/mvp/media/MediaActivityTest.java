/*
 * Tests how MediaActivity handles its url extra. A URL under ApiManager.RES_HOST must play from
 * the test server's /vod path with the same last segment. A start without a url must show the
 * network-error toast.
 */
package com.cyrerel.s011.wiseljz.mvp.media;

import static com.cyrerel.s011.wiseljz.TestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.VideoView;

import com.cyrerel.s011.wiseljz.R;
import com.cyrerel.s011.wiseljz.api.ApiManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MediaActivityTest {
    @Test
    public void playsTheLastSegmentFromTheVodHost() {
        // a grid cell's video: RES_HOST + /video/x.mp4
        MediaActivity player = Robolectric.buildActivity(MediaActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MediaActivity.class)
                        .putExtra("url", ApiManager.RES_HOST + "/video/x.mp4")).setup().get();
        // Only x.mp4, the last segment of RES_HOST/video/x.mp4, carries over into the played
        // address server URL + /vod/x.mp4.
        assertEquals(server().url() + "/vod/x.mp4", shadowOf((VideoView) player.findViewById(R.id.vv)).getVideoURIString());
    }

    @Test
    public void withoutAUrlItShowsTheNetworkToast() {
        // No Intent is supplied, so the activity starts with no url extra at all.
        Robolectric.buildActivity(MediaActivity.class).setup();
        assertEquals("网络异常，请稍后再试", ShadowToast.getTextOfLatestToast());
    }
}
