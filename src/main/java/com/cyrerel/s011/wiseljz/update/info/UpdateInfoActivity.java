/*
 * Shows the version and log from the JSON update extra. When the user taps update, it downloads
 * the package with OkHttpUtils into the same dy.apk path the service uses, behind a progress
 * dialog that can't be dismissed. A download passes only if its MD5 matches the server's, and the
 * file then goes to AndPermission's installer. A separate install path exists: quanxian checks the
 * install-unknown-apps permission on Android O and later and asks for it or opens the system
 * setting. anzhuang launches the platform installer and ends the process, and result 998 from that
 * setting loops back into quanxian.
 */
package com.cyrerel.s011.wiseljz.update.info;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cyrerel.s011.wiseljz.R;
import com.cyrerel.s011.wiseljz.api.ApiManager;
import com.cyrerel.s011.wiseljz.update.UpdateEntity;
import com.cyrerel.s011.wiseljz.update.Util;
import com.cyrerel.s011.wiseljz.util.LogsUtil;
import com.cyrerel.s011.wiseljz.util.ToastUtil;
import com.yanzhenjie.permission.AndPermission;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

public class UpdateInfoActivity extends AppCompatActivity {

    /**
     * Parsed once in onCreate and read by startUpdate and matchesExpectedMd5.
     */
    private UpdateEntity entity;
    public static final String EXTRA_UPDATE_INFO = "extra_update_info";
    String TAG = "UpdateInfoActivity";
    private File apkFile;
    private boolean download;
    /**
     * Set when a download starts; while it is true the dialog swallows the back key.
     */
    private boolean isDownloading;

    ProgressDialog dialog;
    private ViewGroup mInfoContainer;
    private TextView mTvLatestVersion;
    private TextView mTvDownloadState;
    private TextView mTvUpdateLog;
    private Button mBtnUpdate;
    private Button mBtnUpdateLater;
    private CheckBox mCbIgnore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_info);
        apkFile = new File(getExternalFilesDir(null) + File.separator + "dy.apk");
        entity = new Gson().fromJson(getIntent().getStringExtra(EXTRA_UPDATE_INFO), UpdateEntity.class);
        mInfoContainer = ((ViewGroup) findViewById(R.id.ll_container));
        mTvLatestVersion = findViewById(R.id.tv_latest_version);
        mTvDownloadState = findViewById(R.id.tv_download_state);
        mTvUpdateLog = findViewById(R.id.tv_update_log);
        mBtnUpdate = findViewById(R.id.btn_update);
        mBtnUpdateLater = findViewById(R.id.btn_update_later);
        mCbIgnore = findViewById(R.id.cb_ignore);
        mTvLatestVersion.setText("最新版本:"+entity.getNewVersion());
        mTvUpdateLog.setText(entity.getLog());
        // "Later" only closes the screen.
        mBtnUpdateLater.setOnClickListener(view -> finish());
        mBtnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startUpdate();
            }
        });

    }



    private void anzhuang(File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//版本大于 N ，开始使用 fileProvider 进行安装

            Log.e("update_version", "版本大于 N ，开始使用 fileProvider 进行安装");

            Log.e(TAG, "apkfile:" + apkFile.length());

            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The authority must name a FileProvider whose paths cover the external files
            // directory, or getUriForFile throws IllegalArgumentException.
            Uri uri = FileProvider.getUriForFile(this, "com.cyrerel.s011.wiseljz.FileProvider", apkFile);

            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            Log.w(TAG, "正常进行安装");
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }
        startActivity(intent);
        // Kills this app's process right after the handoff, so the activity gets no further
        // callbacks.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    private void startUpdate() {
        // Recomputed here so the path matches the FileCallBack target below.
        apkFile = new File(getExternalFilesDir(null) + File.separator + "dy.apk");
        LogsUtil.e("update_verison", entity.toString());
        LogsUtil.e("update_verison", apkFile.getAbsolutePath());
        LogsUtil.e("update_verison", ApiManager.RES_HOST + entity.getUrl());


        try {
            if (TextUtils.isEmpty(entity.getUrl())) {
                ToastUtil.defaultToast(this, "下载链接为空");
            } else {
                String downUrl;
                // Same URL rule as DownloadService: trimmed absolute http(s) URLs pass through,
                // and anything else is appended to RES_HOST.
                if (entity.getUrl().trim().startsWith("http")) {
                    downUrl = entity.getUrl().trim();
                } else {
                    downUrl = ApiManager.RES_HOST + entity.getUrl();
                }

                LogsUtil.e("update_verison", downUrl);

                isDownloading = true;

                // Built once and reused on later taps; the two back-key overrides plus
                // setCancelable(false) keep it open during a download.
                if (dialog == null) {

                    dialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT) {
                        @Override
                        public boolean onKeyDown(int keyCode, KeyEvent event) {
                            if (isDownloading && keyCode == KeyEvent.KEYCODE_BACK) {
                                return false;
                            }
                            return super.onKeyDown(keyCode, event);
                        }

                        @Override
                        public void onBackPressed() {
                            if (!isDownloading) {
                                super.onBackPressed();
                            }
                        }
                    };
                    dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    dialog.setMax(100);
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                }
                // The info card is hidden under the dialog and shown again on error or on a hash
                // mismatch, so the user can tap update again.
                mInfoContainer.setVisibility(View.INVISIBLE);
                dialog.show();
                // FileCallBack writes to the directory plus "dy.apk", replacing any earlier file
                // at that path.
                OkHttpUtils.get().url(downUrl).build().execute(new FileCallBack(getExternalFilesDir(null) + File.separator, "dy.apk") {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.defaultToast(UpdateInfoActivity.this, "下载失败");
                        Log.e("update_version: ", "onError :" + e.getMessage());
                        mInfoContainer.setVisibility(View.VISIBLE);
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);
                        Log.e("update_version: ", "inProgress" + (int) (progress * 100));
                        if (dialog != null) {
                            // progress arrives as a fraction; 0.375 becomes 37 on the 0–100 dialog
                            // because the cast truncates.
                            dialog.setProgress((int) (progress * 100));
                        }
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        Log.e("update_version: ", "onResponse :" + response.getAbsolutePath() + ":" + response.length());
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        // A wrong or unverifiable hash is treated like a failed download.
                        if (!matchesExpectedMd5(response)) {
                            ToastUtil.defaultToast(UpdateInfoActivity.this, "下载失败");
                            mInfoContainer.setVisibility(View.VISIBLE);
                            return;
                        }
                        ToastUtil.defaultToast(UpdateInfoActivity.this, "下载成功");
                        AndPermission.with(UpdateInfoActivity.this).install().file(response).start();
                        Log.e("update_version: ", "onResponse :" + response.getAbsolutePath());
                    }
                });
            }
        } catch (Exception e) {
            ToastUtil.defaultToast(this, "下载失败");
        }
    }

    /**
     * The comparison ignores case and returns false when the server sent no MD5 or hashing throws,
     * so a missing hash never passes.
     */
    private boolean matchesExpectedMd5(File file) {
        try {
            String md5 = Util.getFileMD5(file);
            return entity.getMd5() != null && entity.getMd5().equalsIgnoreCase(md5);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // 998 is the unknown-sources settings screen opened below; coming back from it checks
            // the permission again.
            case 998:
                quanxian();
                break;
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case INSTALL_APK_REQUESTCODE:
                // An empty result array, which Android delivers when the request is interrupted,
                // counts as a denial.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                ) {
                    anzhuang(apkFile);
                } else {
                    //未授权则打开未知来源安装设置
                    Uri packageUri = Uri.parse("package:" + "com.cyrerel.s011.wiseljz");
                    // Opens this package's install-unknown-apps setting; its result comes back as
                    // 998.
                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
                    startActivityForResult(intent, 998);
                }

                break;
        }
    }

    private void quanxian() {
        // Below Android O this does nothing, since canRequestPackageInstalls needs API 26.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // With the permission granted, the installer opens apkFile, which must already hold
            // the downloaded package.
            if (this.getPackageManager().canRequestPackageInstalls()) {
                anzhuang(apkFile);
                Log.e("update_version", "有权限安装");
            } else {
                // The answer arrives in onRequestPermissionsResult under INSTALL_APK_REQUESTCODE.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, INSTALL_APK_REQUESTCODE);
            }
        }
    }

    public static final int INSTALL_APK_REQUESTCODE = 10001;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
