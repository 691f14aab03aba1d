/*
 * Robolectric tests for HtmlActivity. Each test builds the activity from an Intent of string
 * extras, then checks the title header and the HTML it loads into its WebView. The helper open
 * turns its varargs into extras, and header reads the tv_title text back.
 */
package com.cyrerel.s011.wiseljz.mvp.html;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.cyrerel.s011.wiseljz.R;
import com.cyrerel.s011.wiseljz.api.ApiManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class HtmlActivityTest {
    /**
     * Extras come as alternating key and value, so an odd count makes extras[k + 1] throw
     * ArrayIndexOutOfBoundsException. setup() takes the activity through create, start and resume
     * before get() returns it.
     */
    private static HtmlActivity open(String... extras) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), HtmlActivity.class);
        for (int k = 0; k < extras.length; k += 2) i.putExtra(extras[k], extras[k + 1]);
        return Robolectric.buildActivity(HtmlActivity.class, i).setup().get();
    }

    private static String header(HtmlActivity a) {
        return ((TextView) a.findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void rendersTheContentUnderBothTitles() {
        // as ThreeActivity.showHtml opens it
        HtmlActivity html = open("extra_content", "<p>携带身份证</p>", "extra_title", "残疾人证办理指南",
                "extra_title0", "办事指南", "extra_title00", "证件申请");
        // The Java literal "\\" is a single backslash, so the header is expected to read
        // extra_title0, one backslash, then extra_title00, with extra_title unused here.
        assertEquals("办事指南\\证件申请", header(html));
        ShadowWebView.LoadDataWithBaseURL page = shadowOf((WebView) html.findViewById(R.id.wv)).getLastLoadDataWithBaseURL();
        assertEquals(ApiManager.SERVER_IP, page.baseUrl);
        // The base URL is ApiManager.SERVER_IP, and the loaded data is CSS_STYLE put directly in
        // front of the raw content with nothing between them.
        assertEquals(HtmlActivity.CSS_STYLE + "<p>携带身份证</p>", page.data);
    }

    @Test
    public void headerShowsTheItemTitleOnlyForAnInstitutionElseNothing() {
        // The item title reaches the header only when kangfu_jigou_title is present. With
        // extra_title alone, or with a single extra_title0, the header stays empty.
        assertEquals("眼科中心", header(open("extra_content", "x", "extra_title", "眼科中心", "kangfu_jigou_title", "3")));
        assertEquals("", header(open("extra_content", "x", "extra_title", "眼科中心")));
        assertEquals("", header(open("extra_content", "x", "extra_title", "a", "extra_title0", "b")));
    }
}
