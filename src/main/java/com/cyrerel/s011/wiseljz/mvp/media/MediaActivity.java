/*
 * Plays one video full screen in a CustomerVideoView with a MediaController. onCreate sets the
 * window flags, shows the loading dialog and registers this activity as the prepared, completion
 * and error listener. onStart then calls loadVideo, which builds the stream URI from the "url"
 * intent extra and starts playback. onPrepared closes the dialog and seeks to videoPosition: at 0
 * playback starts, and at any other value the player stays paused there. Completion and the back
 * key both finish the activity, while errors only show a toast.
 */
package com.cyrerel.s011.wiseljz.mvp.media;

import android.app.Dialog;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.cyrerel.s011.wiseljz.BaseActivity;
import com.cyrerel.s011.wiseljz.CustomerVideoView;
import com.cyrerel.s011.wiseljz.R;
import com.cyrerel.s011.wiseljz.api.ApiManager;
import com.cyrerel.s011.wiseljz.util.LoadingUtil;

import retrofit2.Call;

public class MediaActivity extends BaseActivity implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {
    /**
     * Position in milliseconds that onPrepared seeks to; the default 0 makes the video start
     * playing as soon as it is prepared.
     */
    public int videoPosition = 0;
    private CustomerVideoView mVv;
    private Dialog dialog;
    private Call<Void> call1;
    static boolean fullscreen = true;
    private MediaController mediaController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media);
        // 全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mVv = (CustomerVideoView) findViewById(R.id.vv);
        // The dialog is closed later through LoadingUtil.dismissDialog, which loadVideo,
        // onPrepared and the back-key handler all call.
        LoadingUtil.showDialog(this, "视频加载中");
        mediaController = new MediaController(this);
        mVv.setMediaController(mediaController);
        // Listeners are set here, before onStart hands the URI to the view, so the first prepare,
        // completion or error already reaches this activity.
        mVv.setOnCompletionListener(this);
        mVv.setOnPreparedListener(this);
        mVv.setOnErrorListener(this);
    }


    @Override
    protected void onStart() {
        Log.d(TAG, "onStart");
        super.onStart();
        // Runs on every onStart, so coming back to the activity sets the URI again and loading
        // starts over.
        loadVideo();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        Log.d(TAG, "Media onPrepared");
        LoadingUtil.dismissDialog();
        mp.seekTo(videoPosition);
        if (videoPosition == 0) {
            mp.start();
        } else {
            mp.pause();
        }
    }

    private void loadVideo() {
        Log.d(TAG, "load video");
        LoadingUtil.dismissDialog();
        // An exception while building the URI, for example from url.split on a missing extra, is
        // caught and reported as a network-error toast.
        try {
            String url = getIntent().getStringExtra("url");
            Log.e("url", url);
            // Only the last path segment is kept and appended to the video host's vod base
            // (ApiManager.BASE_VIDEO). For example, ".../a/b/clip.mp4" plays ".../vod/clip.mp4".
            String[] strarray = url.split("[/]");
            String mUrl = ApiManager.BASE_VIDEO + strarray[strarray.length - 1];
            Log.e("url", mUrl);
            Uri mVideoUri = Uri.parse(mUrl);
            mVv.setVideoURI(mVideoUri);
            mVv.start();
        } catch (Exception e) {
            showToast("网络异常，请稍后再试");
            Log.e(TAG, e.getMessage());
        }

    }

    /**
     * 横竖屏监听
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.d(TAG, "onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
        // Android calls this only when the activity handles orientation changes itself; otherwise
        // it recreates the activity. Landscape stretches the view to fill its RelativeLayout
        // parent and swaps FORCE_NOT_FULLSCREEN for FULLSCREEN. Portrait swaps the flags back but
        // keeps the stretched layout params.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            mVv.setLayoutParams(params);
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Log.d(TAG, "Media onCompletion");
        Toast.makeText(this, "播放完成,返回原页面", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        Log.d(TAG, "Media onError");
        String err = "未知错误";
        // Only MEDIA_ERROR_SERVER_DIED has its own message; every other what code keeps the
        // unknown-error text, and extra is not used.
        switch (what) {
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED: {
                err = "媒体服务终止";
                break;
            }

        }

        Toast.makeText(this, err, Toast.LENGTH_LONG).show();
        // Returning true marks the error as handled, so the player does not go on to call
        // onCompletion and the activity stays open.
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key closes the dialog and finishes the activity, and the event is still
            // passed on to super.
            LoadingUtil.dismissDialog();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
