/*
 * Shows an HTML fragment from the intent in a WebView. The fragment gets a stylesheet prefix that
 * makes text black and images full width, and it is loaded against ApiManager.SERVER_IP as base
 * URL so relative links resolve there. onCreate picks the header title from the extras, sets up
 * the WebView and loads the content. After each page finishes, the client injects a script that
 * caps image width, and link taps stay inside the same WebView. showImage and showNoImage toggle
 * the loading layout, and onDestroy clears the cache and destroys the WebView.
 */
package com.cyrerel.s011.wiseljz.mvp.html;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrerel.s011.wiseljz.BaseActivity;
import com.cyrerel.s011.wiseljz.R;
import com.cyrerel.s011.wiseljz.api.ApiManager;
import com.cyrerel.s011.wiseljz.util.AppManager;

public class HtmlActivity extends BaseActivity {

    /**
     * Prepended to the content so it comes before any styles the fragment brings; img width 100%
     * with auto height keeps each image's aspect ratio.
     */
    public static final String CSS_STYLE = "<style type=\"text/css\"> * {color:#000} img {width:100%;height:auto;}</style>";
    public static final String EXTRA_CONTENT = "extra_content";
    public static final String EXTRA_TITLE0 = "extra_title0";
    public static final String EXTRA_TITLE00 = "extra_title00";
    public static final String KANGFU_JIGOU_TITLE = "kangfu_jigou_title";
    public static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_ABOUT_US = "extra_about_us";
    private WebView mWebView;
    private TextView title;
    private LinearLayout noloading;

    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs after each load finishes, since the script can only reach img elements already
            // in the DOM.
            imgReset();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // 只在WebView内加载http/https链接，其余链接忽略
            if (url.startsWith("http://") || url.startsWith("https://")) {
                mWebView.stopLoading();
                view.loadUrl(url);
            }
            // Returning true for every URL keeps the system from opening any link elsewhere;
            // schemes other than http and https are simply dropped.
            return true;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_html);

        // Both parts must be non-empty to be joined; with titles A and B the header reads A\B,
        // with a single backslash.
        if (!TextUtils.isEmpty(getIntent().getStringExtra(HtmlActivity.EXTRA_TITLE0)) && !TextUtils.isEmpty(getIntent().getStringExtra(HtmlActivity.EXTRA_TITLE00))) {
            setHeadTitle(getIntent().getStringExtra(HtmlActivity.EXTRA_TITLE0) + "\\" + getIntent().getStringExtra(HtmlActivity.EXTRA_TITLE00));
        } else {
            // Otherwise the presence of KANGFU_JIGOU_TITLE decides, but the text shown comes from
            // EXTRA_TITLE; without either the title is empty.
            if (!TextUtils.isEmpty(getIntent().getStringExtra(HtmlActivity.KANGFU_JIGOU_TITLE))) {
                setHeadTitle(getIntent().getStringExtra(HtmlActivity.EXTRA_TITLE));
            } else {
                setHeadTitle("");
            }

        }
        mWebView = (WebView) findViewById(R.id.wv);
        noloading = (LinearLayout) findViewById(R.id.layLoadingInfo);

//背景透明
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        // Concatenating with an empty string logs the text null instead of throwing when the extra
        // is absent.
        Log.d("HtmlActivity", getIntent().getStringExtra(EXTRA_CONTENT) + "");

        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);//可以运行JavaScript脚本
        //数据库和缓存
        settings.setDatabaseEnabled(true);
        settings.setBlockNetworkImage(false);
        settings.setAppCacheEnabled(false);

        settings.setDomStorageEnabled(true);

        mWebView.setWebViewClient(new MyWebViewClient());//点击网页上的链接，需要url跳转需要继续使用WebView加载显示
        settings.setTextSize(WebSettings.TextSize.SMALLEST);//字体大小
        //webview从5.0开始默认不允许混合模式,https中不能加载http资源,需要设置开启。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//支持内容重新布局

        mWebView.loadDataWithBaseURL(ApiManager.SERVER_IP, CSS_STYLE + getIntent().getStringExtra(EXTRA_CONTENT), "text/html", "utf-8", null);
    }

    @Override
    public void showImage() {
        noloading.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoImage() {
        noloading.setVisibility(View.GONE);
    }

    @Override
    protected void onStop() {
        // Calls AppManager's finishActivity before the superclass stop, on every stop, including
        // when another screen covers this one.
        AppManager.getAppManager().finishActivity();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // Clearing the cache and destroying the WebView are wrapped so that a failure is only
            // printed and super.onDestroy still runs.
            try {
                mWebView.clearCache(true);
                mWebView.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }


    private void imgReset() {
        // Sets max-width 100% and auto height inline on each img through a javascript: URL, which
        // works only because JavaScript is enabled in onCreate.
        mWebView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "var img = objs[i];       " +
                "img.style.maxWidth = '100%'; img.style.height = 'auto';  " +
                "}" +
                "})()");
    }
}
