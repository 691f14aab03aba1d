/*
 * Asks the server, asynchronously, whether a newer build exists by sending the installed
 * versionCode and versionName, then decides where the reply goes. A YES reply with a higher
 * versionCode, or one whose versionCode matches an already cached dy.apk, is serialized back to
 * JSON. It is then passed either to UpdateInfoActivity or, in silent mode, to DownloadService
 * under the same extra key. The cached package path is the one both of those classes write to, so
 * a finished earlier download is detected here.
 */
package com.cyrerel.s011.wiseljz.update;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.cyrerel.s011.wiseljz.api.ApiManager;
import com.cyrerel.s011.wiseljz.update.info.DownloadService;
import com.cyrerel.s011.wiseljz.update.info.UpdateInfoActivity;
import com.cyrerel.s011.wiseljz.util.LogsUtil;

import java.io.File;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateManager {

    /**
     * Returns right after enqueueing; the try covers only the package lookup and the enqueue, not
     * the callback that runs later.
     */
    public static void checkVersion(final Context context) {
        //通过pkgName获取应用版本
        try {
            PackageManager pm = context.getPackageManager() ;
            PackageInfo pkgInfo = null ;
            pkgInfo = pm.getPackageInfo(context.getPackageName(),0);

            int versionCode = pkgInfo.versionCode ;
            String versionName = pkgInfo.versionName ;
            Log.e("update_version","当前版本："+versionCode +":"+versionName);
            // versionCode goes out as a decimal string; the int is kept for the higher-version
            // comparison in the callback.
            Call<UpdateEntity> call = ApiManager.getApiService().checkVersion("" + versionCode, versionName);
            call.enqueue(new Callback<UpdateEntity>() {
                @Override
                public void onResponse(Call<UpdateEntity> call, Response<UpdateEntity> response) {
                    UpdateEntity bean = response.body();
                    Log.e("res", "update" + response.toString());
                    Log.e("res", "bean:" + new Gson().toJson(bean).toString());
                    if (null != bean) {
                        // Any other value, including null, means no update.
                        if ("YES".equalsIgnoreCase(bean.getUpdate())) {
                            File apkFile = new File(context.getExternalFilesDir(null) + File.separator + "dy.apk");
                            if (apkFile.exists()) {
                                //如果存在，比较版本
                                int apkVersionCode = Util.getVersionCodeFromApk(context, apkFile.getAbsolutePath());
                                LogsUtil.e("update_version","版本文件已存在，版本名为"+apkVersionCode);
                                // Server 7 and cached file 7: the package was already downloaded,
                                // so the bean goes out with update=false and the installed-version
                                // check below is skipped. In silent mode DownloadService then
                                // installs the cached file without downloading if its MD5 also
                                // matches.
                                if (!TextUtils.isEmpty(bean.getVersionCode()) && (Integer.valueOf(bean.getVersionCode()).intValue() == apkVersionCode)) {
                                    //不需要更新
                                    Intent intent = new Intent(context, UpdateInfoActivity.class);
                                    intent.putExtra(UpdateInfoActivity.EXTRA_UPDATE_INFO, new Gson().toJson(bean));
                                    intent.putExtra("update","false");
                                    start(context, intent, bean);
                                    Log.e("update_version","update:false");
                                    return;
                                }
                            }
                            // Example: installed 5 and server "6" gives 6 > 5, an update; a server
                            // value of "5" or lower only logs.
                            if (!TextUtils.isEmpty(bean.getVersionCode()) && (Integer.valueOf(bean.getVersionCode()).intValue() > versionCode)) {
                                //需更新
                                Intent intent = new Intent(context, UpdateInfoActivity.class);
                                intent.putExtra(UpdateInfoActivity.EXTRA_UPDATE_INFO, new Gson().toJson(bean));
                                intent.putExtra("update","true");
                                Log.e("update_version","update:true");
                                start(context, intent, bean);
                            } else {
                                //不需要更新
                                Log.e("update_version","没有更新");
                            }
                        } else {
                            Log.e("update_version","最新版本，不需要更新");
                        }
                    }
                }

                @Override
                public void onFailure(Call<UpdateEntity> call, Throwable t) {

                    //检查更新失败
                    Log.e("update_onfailure","检查更新失败");
                }
            });

        } catch (Exception e) {
            Log.e("update_error",e.getMessage());
        }
    }

    // 静默更新：不打开UpdateInfoActivity，由DownloadService带同样的extra直接下载并安装
    private static void start(Context context, Intent intent, UpdateEntity bean) {
        // Both EXTRA_UPDATE_INFO constants are "extra_update_info", so retargeting the same intent
        // lets DownloadService read the bean the activity would have read.
        if (Constants.UPDATE_MODE_SILENT.equals(bean.getUpdateMode())) {
            context.startService(intent.setClass(context, DownloadService.class));
        } else {
            context.startActivity(intent);
        }
    }

}
