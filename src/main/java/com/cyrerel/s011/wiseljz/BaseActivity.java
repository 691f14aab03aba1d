/*
 * Base class for the app's activities. In onCreate each one registers with AppManager and listens
 * for the EXITACTION broadcast, and finishes when that broadcast arrives. onDestroy unregisters
 * the listener and drops any progress dialog. Calling setContentView(int) also lays a no-data
 * panel over the content, which showImage and showNoImage show and hide, and makes an optional
 * back view finish the activity. Subclasses also get toasts, one reused progress dialog and
 * setters for the header title.
 */
package com.cyrerel.s011.wiseljz;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrerel.s011.wiseljz.util.AppManager;

/**
 * 依赖的activity
 */
public abstract class BaseActivity extends AppCompatActivity {

    public String TAG = getClass().getName();
    protected Context context;//上下文信息

    protected ProgressDialog progressDialog;//对话框

    /**
     * Assigned only in setContentView(int), so showImage and showNoImage must not run before that
     * call.
     */
    private LinearLayout noloading;// 无数据信息
    private LinearLayout modata;
    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        IntentFilter intentFilter = new IntentFilter();
        // Every live BaseActivity registers for this same action, so a single EXITACTION broadcast
        // finishes all of them at once.
        intentFilter.addAction(EXITACTION);
        AppManager.getAppManager().addActivity(this);
        // Paired with the unregisterReceiver in onDestroy; both use the same exitReceiver
        // instance.
        registerReceiver(exitReceiver, intentFilter);

    }

    /**
     * A field initializer, so it is already set when onCreate registers it.
     */
    private BroadcastReceiver exitReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onDestroy() {
        // Must match the registration made in onCreate, because unregistering a receiver that is
        // not registered throws IllegalArgumentException.
        unregisterReceiver(exitReceiver); // 注销广播接收者
        // A progress dialog still showing would leak its window.
        dismissProgress();
        super.onDestroy();
    }

    public static final String EXITACTION = "action.exit";

    public void showToast(String string) {
        //文本信息
        Toast.makeText(context, string, Toast.LENGTH_SHORT).show();
    }
    public void showImage() {
        //展示图像
        noloading.setVisibility(View.VISIBLE);
    }
    public void showNoImage() {
        //无图像
        noloading.setVisibility(View.GONE);
    }
    public void showToast(@StringRes int resId) {
        //资源文件信息
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * The first call creates and shows the dialog; later calls only change its title and message,
     * until dismissProgress clears the field.
     */
    public void showProgress(String title, String msg) {
        //展示文本
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(context, title, msg);
        } else {
            progressDialog.setTitle(title);
            progressDialog.setMessage(msg);
        }
    }

    /**
     * Does nothing when no dialog exists; clearing the field makes the next showProgress build a
     * new dialog.
     */
    public void dismissProgress() {
        //取消文本
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Only this int overload adds the no-data panel and the back handling.
     */
    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        // Looked up after super.setContentView so the new layout is searched; a layout with no
        // back view gets no click handler.
        View back = findViewById(R.id.back);
        // Inflated with no parent, so the FrameLayout params passed to addContentView below set
        // its size and centring.
        View noDataView = LayoutInflater.from(getApplication()).inflate(R.layout.layout_public_nodata, null);
         noloading = (LinearLayout) noDataView.findViewById(R.id.layLoadingInfo);
        // Added over the content, centred, so showImage and showNoImage show and hide it.
        addContentView(noDataView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        if (back != null){
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

    }

    /**
     * 设置标题
     *
     * @param resId
     */
    public void setHeadTitle(@StringRes int resId) {
        // The instanceof test is also false for null, so when tv_title is missing the title is
        // left as it is.
        View title = findViewById(R.id.tv_title);
        if (title instanceof TextView) {
            ((TextView) title).setText(resId);
        }
    }

    public void setHeadTitle(String headTitle) {
        View title = findViewById(R.id.tv_title);
        if (title instanceof TextView) {
            ((TextView) title).setText(headTitle);
        }
    }
}
