/*
 * Checks that HtmlVideoActivity loads its url extra unchanged into the WebView and that tapping
 * the back icon finishes the activity.
 */
package com.cyrerel.s011.wiseljz.mvp.html;

import static com.cyrerel.s011.wiseljz.TestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.cyrerel.s011.wiseljz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HtmlVideoActivityTest {
    @Test
    public void loadsItsUrlAndBackCloses() {
        // The address is built from the running test server's url(), so the expected value is
        // known only at run time.
        String url = server().url() + "/Uploads/html/guide.html";
        HtmlVideoActivity page = Robolectric.buildActivity(HtmlVideoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HtmlVideoActivity.class).putExtra("url", url)).setup().get();
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.wv)).getLastLoadedUrl());

        // performClick calls the listener at once, so isFinishing can be checked on the very next
        // line without idling the looper.
        page.findViewById(R.id.iv_fanhui).performClick();
        assertTrue(page.isFinishing());
    }
}
