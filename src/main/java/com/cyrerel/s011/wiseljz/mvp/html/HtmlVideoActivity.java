/*
 * Opens the page named by the url extra in a full-screen WebView with JavaScript, DOM storage,
 * plugins and multiple windows enabled, plus a back image that finishes the screen. Every link is
 * loaded in the same WebView. A JavaScript-callable resize method lets page script change the
 * WebView's layout on the UI thread. The WebView is destroyed along with the activity.
 */
package com.cyrerel.s011.wiseljz.mvp.html;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyrerel.s011.wiseljz.BaseActivity;
import com.cyrerel.s011.wiseljz.R;
import com.cyrerel.s011.wiseljz.entity.BaseResult2;
import com.cyrerel.s011.wiseljz.entity.Node;
import com.cyrerel.s011.wiseljz.util.AppManager;

import java.util.List;

import retrofit2.Call;

public class HtmlVideoActivity extends BaseActivity {

    public static final String CSS_STYLE_GG = "<style>* {color:#fff;font-size:25px}</style>";
    public static final String EXTRA_CONTENT = "extra_content";
    public static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_ABOUT_US = "extra_about_us";
    public static final String H_MUSIC = "";
    private WebView mWebView;
    private Call<BaseResult2<List<Node>>> call;
    private ImageView iv_fanhui;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_htmlvideo);

        // Hides the status bar; FLAG_FULLSCREEN is passed as both the flag and the mask, so only
        // that bit changes.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        mWebView = (WebView) findViewById(R.id.wv);
        iv_fanhui = (ImageView) findViewById(R.id.iv_fanhui);

        // Cache and back history are cleared before loading, so no stale copy of the page is
        // reused and back navigation starts empty.
        mWebView.clearCache(true);
        iv_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mWebView.clearHistory();
        // Concatenation logs null for any missing extra instead of throwing.
        Log.d("HtmlActivity", getIntent().getStringExtra(EXTRA_CONTENT) + getIntent().getStringExtra(EXTRA_TITLE));
        WebSettings settings = mWebView.getSettings();
        //webview从5.0开始默认不允许混合模式,https中不能加载http资源,需要设置开启。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        settings.setSavePassword(true);
        settings.setSaveFormData(true);
        settings.setJavaScriptEnabled(true);//可以运行JavaScript脚本
        settings.setDomStorageEnabled(true); // 打开本地缓存提供JS调用
        settings.setSupportMultipleWindows(true);// 设置支持多窗体
        settings.setPluginState(WebSettings.PluginState.ON);// 支持插件

        settings.setLoadsImagesAutomatically(true);
        // Wide viewport together with overview mode zooms the page out so its full width fits the
        // screen.
        settings.setUseWideViewPort(true);//缩放至屏幕的大小
        settings.setLoadWithOverviewMode(true);//缩放至屏幕的大小
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//支持内容重新布局

        mWebView.setWebChromeClient(new WebChromeClient());

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every URL, whatever its scheme, is loaded here, and returning true keeps the
                // system from handling it.
                view.loadUrl(url);
                return true;
            }
        });

        // A missing url extra yields null, which goes straight to loadUrl.
        String mHtmlUrl = getIntent().getStringExtra("url");
        mWebView.loadUrl(mHtmlUrl);
    }

    @JavascriptInterface
    public void resize(final float height) {
        // Methods marked @JavascriptInterface are called on a WebView background thread, so the
        // layout change is posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                float density = getResources().getDisplayMetrics().density;
                // The value is scaled by density and set as the width, while height wraps content:
                // 200 at density 2.0 gives a width of 400 px.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (height * density), LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, 0, 0);
                mWebView.setLayoutParams(params);
            }
        });
    }

    @Override
    protected void onStop() {
        AppManager.getAppManager().finishActivity();
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        mWebView.destroy();
        super.onDestroy();
    }

}
