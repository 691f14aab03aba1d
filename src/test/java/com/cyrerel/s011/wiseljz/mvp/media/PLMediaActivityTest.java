package com.cyrerel.s011.wiseljz.mvp.media;

import static com.cyrerel.s011.wiseljz.TestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.VideoView;

import com.cyrerel.s011.wiseljz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PLMediaActivityTest {
    @Test
    public void playsTheStreamFromTheVodHost() {
        String url = server().url() + "/vod/y.mp4"; // as the visitor home passes an istype "6" entry
        PLMediaActivity player = Robolectric.buildActivity(PLMediaActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PLMediaActivity.class).putExtra("url", url)).setup().get();
        assertEquals(url, shadowOf((VideoView) player.findViewById(R.id.vv)).getVideoURIString());
    }
}
