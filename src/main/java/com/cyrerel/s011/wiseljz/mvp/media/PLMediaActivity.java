package com.cyrerel.s011.wiseljz.mvp.media;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.Toast;

import com.cyrerel.s011.wiseljz.BaseActivity;
import com.cyrerel.s011.wiseljz.CustomerVideoView;
import com.cyrerel.s011.wiseljz.R;
import com.cyrerel.s011.wiseljz.api.ApiManager;
import com.cyrerel.s011.wiseljz.util.LoadingUtil;

/**
 * Full-screen player for the "url" extra, built as MediaActivity does: the last path segment is
 * appended to ApiManager.BASE_VIDEO. It closes itself when playback completes.
 */
public class PLMediaActivity extends BaseActivity implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {
    private CustomerVideoView mVv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plmedia);
        // 全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mVv = (CustomerVideoView) findViewById(R.id.vv);
        mVv.setMediaController(new MediaController(this));
        mVv.setOnCompletionListener(this);
        mVv.setOnPreparedListener(this);
        mVv.setOnErrorListener(this);
        LoadingUtil.showDialog(this, "视频加载中");
        String[] strarray = getIntent().getStringExtra("url").split("[/]");
        mVv.setVideoURI(Uri.parse(ApiManager.BASE_VIDEO + strarray[strarray.length - 1]));
        mVv.start();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        LoadingUtil.dismissDialog();
        mp.start();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        Toast.makeText(this, "播放完成,返回原页面", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        LoadingUtil.dismissDialog();
        Toast.makeText(this, what == MediaPlayer.MEDIA_ERROR_SERVER_DIED ? "媒体服务终止" : "未知错误",
                Toast.LENGTH_LONG).show();
        // Handled: onCompletion is not called and the screen stays open.
        return true;
    }

    @Override
    protected void onDestroy() {
        LoadingUtil.dismissDialog();
        super.onDestroy();
    }
}
