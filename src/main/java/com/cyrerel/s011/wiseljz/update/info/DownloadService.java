/*
 * Downloads the update package described by a JSON extra into dy.apk under the app's external
 * files directory on a worker thread. It reports back through a Handler created with the service,
 * so listener callbacks and the silent install run on the main thread. Starting or binding both
 * call download; a bound client gets the service through DownloadBinder and sets a
 * DownloadListener. The worker sends what=1 with a percent and what=2 with a status string; what=2
 * reports, installs in silent mode, clears isDownloading and stops the service.
 */
package com.cyrerel.s011.wiseljz.update.info;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.cyrerel.s011.wiseljz.api.ApiManager;
import com.cyrerel.s011.wiseljz.update.Constants;
import com.cyrerel.s011.wiseljz.update.UpdateEntity;
import com.cyrerel.s011.wiseljz.update.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class DownloadService extends Service {
    public static final String EXTRA_UPDATE_INFO = "extra_update_info";

    private File apkFile;
    private UpdateEntity entity;
    /**
     * Set on the calling thread before the worker starts and cleared only in the what=2 branch, so
     * a second start during a download returns early.
     */
    private boolean isDownloading;

    String TAG = "DownloadService";

    @Override
    public IBinder onBind(Intent intent) {
        Log.d(TAG, "onBind");
        download(intent);
        return new DownloadBinder();
    }

    private void download(Intent intent) {
        apkFile = new File(getExternalFilesDir(null) + File.separator + "dy.apk");
        entity = new Gson().fromJson(intent.getStringExtra(EXTRA_UPDATE_INFO), UpdateEntity.class);
        if(isDownloading){
            return;
        }
        isDownloading = true;
        new Thread() {
            @Override
            public void run() {
                try {
                    // A cached file whose MD5 equals the server's is reported as success without
                    // any network call.
                    String md5 = Util.getFileMD5(apkFile);
                    if(!TextUtils.isEmpty(md5) && md5.equalsIgnoreCase(entity.getMd5())){
                        //如果存在，不下载了
                        mHandler.sendMessage(Message.obtain(mHandler,2,"下载成功"));

                    }else{
                        //开始下载
                        if(TextUtils.isEmpty(entity.getUrl())){
                            mHandler.sendMessage(Message.obtain(mHandler,2,"下载链接为空"));
                        }else {
                            String downUrl;
                            // Absolute http or https URLs are used as given; otherwise the path is
                            // appended to RES_HOST, e.g. "/apk/a.apk" becomes RES_HOST +
                            // "/apk/a.apk".
                            if (entity.getUrl().trim().startsWith("http")) {
                                downUrl = entity.getUrl().trim();
                            } else {
                                downUrl = ApiManager.RES_HOST + entity.getUrl();
                            }
                            Call<ResponseBody> call = ApiManager.getApiService().downloadFileWithDynamicUrlSync(downUrl);
                            // This is a synchronous call, which works only because it runs off the
                            // main thread. Retrofit gives a null body for a non-2xx status, and
                            // the resulting exception is reported through the catch below.
                            Response<ResponseBody> response = call.execute();
                            boolean writtenToDisk = writeResponseBodyToDisk(response.body());

                            // A written file still counts as a failure when the server sent no MD5
                            // or the hash differs; the file stays on disk either way.
                            if (writtenToDisk && (entity.getMd5() != null)
                                    && entity.getMd5().equalsIgnoreCase(Util.getFileMD5(apkFile))) {

                                mHandler.sendMessage(Message.obtain(mHandler, 2, "下载成功"));
                            } else {
                                mHandler.sendMessage(Message.obtain(mHandler, 2, "下载失败"));
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any text other than exactly "下载成功" makes the handler report failure with a
                    // null file.
                    mHandler.sendMessage(Message.obtain(mHandler, 2, "下载失败:" + e.getMessage()));
                }
            }
        }.start();
    }

    public DownloadListener getDownloadListener() {
        return listener;
    }

    public void setDownloadListener(DownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand");
        download(intent);
        return START_NOT_STICKY;
    }

    private boolean writeResponseBodyToDisk(ResponseBody body) {
        try {
            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                byte[] fileReader = new byte[1024 * 4];

                // This is -1 when the length is unknown, and then no progress messages are sent.
                long fileSize = body.contentLength();
                long fileSizeDownloaded = 0;

                inputStream = body.byteStream();
                outputStream = new FileOutputStream(apkFile);

                while (true) {
                    int read = inputStream.read(fileReader);

                    if (read == -1) {
                        break;
                    }

                    outputStream.write(fileReader, 0, read);

                    fileSizeDownloaded += read;

                    if (fileSize > 0) {
                        // Percent as a boxed Float, sent once per read; e.g. 4096 of 16384 bytes
                        // gives 25.0, which the handler unboxes as Float.
                        mHandler.sendMessage(Message.obtain(mHandler, 1, fileSizeDownloaded * 100f / fileSize));
                    }
                }

                outputStream.flush();

                return true;
            } catch (IOException e) {
                return false;
            } finally {
                // An IOException from close() in this finally escapes the inner catch and returns
                // false from the outer one.
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            return false;
        }
    }


    public interface DownloadListener {
        void onProgress(float progress);

        /**
         * savePath is apkFile on success and null otherwise, with msg carrying the status text.
         */
        void onEnd(File savePath, String msg);
    }

    private DownloadListener listener;

    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                case 1: {
                    if (listener != null) {
                        listener.onProgress((Float) msg.obj);
                    }
                }
                break;
                case 2: {
                    if (listener != null) {
                        // Success is recognized only by this exact string, which the worker also
                        // uses.
                        if ("下载成功".equals(msg.obj)) {
                            listener.onEnd(apkFile, "下载成功");
                        } else {
                            listener.onEnd(null, (String) msg.obj);
                        }
                    }
                    //静默安装
                    if (entity != null && Constants.UPDATE_MODE_SILENT.equals(entity.getUpdateMode())
                            && "下载成功".equals(msg.obj)) {
                        // Runs whether or not a listener is attached, so a silent update that was
                        // only started, not bound, still installs.
                        Util.install(DownloadService.this, apkFile);
                    }
                    isDownloading = false;
                    stopSelf();
                }
                break;
            }
            return true;
        }
    });


    /**
     * Returned by onBind so a client can reach setDownloadListener.
     */
    class DownloadBinder extends Binder {

        DownloadService getService() {
            return DownloadService.this;
        }
    }
}
