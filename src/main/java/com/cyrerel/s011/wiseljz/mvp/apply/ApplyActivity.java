/*
 * Shows one Node's HTML content in a WebView and lets the user apply for it with a contact phone
 * number. onCreate parses the Node from a JSON intent extra, renders its content, wires the apply
 * button to a phone dialog, and then builds an ApplyPresenter. That presenter's constructor hands
 * itself back through setPresenter before start is called. The dialog's confirm button passes the
 * entered text to the presenter's apply. MyWebViewClient rescales images once each page finishes
 * and keeps link navigation inside the same WebView.
 */
package com.cyrerel.s011.wiseljz.mvp.apply;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.cyrerel.s011.wiseljz.BaseActivity;
import com.cyrerel.s011.wiseljz.BaseApplication;
import com.cyrerel.s011.wiseljz.R;
import com.cyrerel.s011.wiseljz.api.ApiManager;
import com.cyrerel.s011.wiseljz.entity.Node;

public class ApplyActivity extends BaseActivity implements ApplyContract.View
{
    /**
     * Intent extra key. Its value must be a Node serialised as JSON, which onCreate parses with
     * Gson.
     */
    public static final String EXTRA_NODE = "extra_node";
    public static final String APPLY_TITLE = "apply_title";
    private Node node;
    private WebView mWebView;
    private LinearLayout noloading;
    /**
     * Prepended to the node's HTML before loading, so that images stretch to the page width and
     * keep their aspect ratio.
     */
    public static final String CSS_STYLE = "<style type=\"text/css\">  " +
        "{color:#000} img {width:100%;height:auto;}</style>";
    private Button mBtnApply;
    private ApplyContract.Presenter mPresenter;

    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply);
        mWebView = (WebView) findViewById(R.id.wv);
        noloading = (LinearLayout) findViewById(R.id.layLoadingInfo);
        node = new Gson().fromJson(getIntent().getStringExtra(EXTRA_NODE), Node.class);
        // Gson returns null when the extra is absent. onCreate then stops after the toast, so
        // nothing below runs, including presenter creation.
        if(node == null)
        {
            showToast("no data");
            return;
        }
        setHeadTitle(node.getTitle());
        Log.d("ApplyActivity", getIntent().getStringExtra(EXTRA_NODE));
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setDatabaseEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setAppCacheEnabled(false);
        webSettings.setDomStorageEnabled(true);
        mWebView.setWebViewClient(new MyWebViewClient());
        webSettings.setTextSize(WebSettings.TextSize.SMALLEST);
        // setMixedContentMode exists only from API 21. Always allowing mixed content lets http
        // resources load inside the page.
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // The base URL lets relative links and image paths in the content resolve against
        // ApiManager.SERVER_IP. The CSS block goes in front of the body.
        mWebView.loadDataWithBaseURL(ApiManager.SERVER_IP,
            CSS_STYLE + node.getContent(),
            "text/html", "utf-8", null);
        // A transparent colour lets the layout background show through the page.
        mWebView.setBackgroundColor(Color.TRANSPARENT);

        mBtnApply = (Button) findViewById(R.id.btn_apply);
        mBtnApply.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View v)
            {
                // A fresh dialog is inflated on every click, so the phone field is filled again
                // from the current user each time.
                final View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_phone, null);
                final AlertDialog dialog = new AlertDialog.Builder(context)
                    .setView(dialogView)
                    .setTitle("请留下您的联系方式")
                    .create();
                final EditText etPhone = (EditText) dialogView.findViewById(R.id.et_phone);
                // Pre-fills the logged-in user's phone. With no user, the field starts empty.
                etPhone.setText(BaseApplication.getUser_2() != null ? BaseApplication.getUser_2().getPhone() : "");
                dialogView.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener()
                {
                    @Override public void onClick(View v)
                    {
                        // An empty field shows a toast and leaves the dialog open. Any text of
                        // length one or more, even only spaces, is sent as is and closes the
                        // dialog.
                        if(TextUtils.isEmpty(etPhone.getText().toString()))
                        {
                            showToast("联系方式不能为空");
                        }
                        else
                        {
                            mPresenter.apply(etPhone.getText().toString());
                            dialog.dismiss();
                        }
                    }
                });
                dialogView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener()
                {
                    @Override public void onClick(View v)
                    {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        mBtnApply.requestFocus();

        // The constructor calls setPresenter, which fills mPresenter. The start call below depends
        // on that, so it must come after this line.
        new ApplyPresenter(this, node);
        mPresenter.start();
    }

    @Override protected void onDestroy()
    {
        // Exceptions while clearing the cache or destroying the view are only printed, so
        // super.onDestroy still runs.
        if(mWebView != null)
        {
            try
            {
                mWebView.clearCache(true);
                mWebView.destroy();
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }

        super.onDestroy();
    }

    /**
     * Runs a script in the loaded page that caps every img at the page width and sets its height
     * to auto, which keeps each image's aspect ratio. It is called from onPageFinished, so the
     * images are already in the DOM.
     */
    private void imgReset()
    {
        mWebView.loadUrl("javascript:(function(){" +
            "var objs = document.getElementsByTagName('img'); " +
            "for(var i=0;i<objs.length;i++) " +
            " {" +
            "var img = objs[i];       " +
            "img.style.maxWidth = '100%'; img.style.height = 'auto';  " +
            "}" +
            "})()");
    }

    private class MyWebViewClient extends WebViewClient
    {
        @Override public void onPageFinished(WebView view, String url)
        {
            super.onPageFinished(view, url);

            imgReset();
        }

        /**
         * Returning true means the WebView never navigates on its own. http and https URLs are
         * loaded into this same view after the current load stops, and any other scheme is
         * dropped.
         */
        @Override public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            if(url.startsWith("http://") || url.startsWith("https://"))
            {
                mWebView.stopLoading();
                view.loadUrl(url);
            }
            return true;
        }
    }

    /**
     * Makes the layLoadingInfo layout visible. showNoImage below removes it from the layout
     * entirely.
     */
    @Override public void showImage()
    {
        noloading.setVisibility(View.VISIBLE);
    }

    @Override public void showNoImage()
    {
        noloading.setVisibility(View.GONE);
    }

    @Override public void setPresenter(ApplyContract.Presenter presenter)
    {
        mPresenter = presenter;
    }
}
