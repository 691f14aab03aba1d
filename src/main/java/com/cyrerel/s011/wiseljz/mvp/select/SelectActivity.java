/*
 * Entry screen offering two choices and showing the app version. One image opens LoginActivity and
 * keeps this screen on the back stack. The other opens FangkeActivity and finishes this screen.
 * The back key exits the whole app, by different means depending on the SDK level.
 */
package com.cyrerel.s011.wiseljz.mvp.select;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrerel.s011.wiseljz.BaseActivity;
import com.cyrerel.s011.wiseljz.R;
import com.cyrerel.s011.wiseljz.mvp.fangke.FangkeActivity;
import com.cyrerel.s011.wiseljz.mvp.login.LoginActivity;
import com.cyrerel.s011.wiseljz.util.AppManager;
import com.cyrerel.s011.wiseljz.util.Utils;

public class SelectActivity extends BaseActivity implements View.OnClickListener {
    private ImageView canjiren;
    private ImageView fangke;
    private TextView banbenhao;
    private Context mContext;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(R.layout.select);
        initview();
    }

    private void initview() {
        canjiren = (ImageView) findViewById(R.id.iv_canjiren);
        fangke = (ImageView) findViewById(R.id.iv_fangke);
        banbenhao = (TextView) findViewById(R.id.banbenhao);
        // Shows "v " followed by the version name, e.g. "v 1.2" for a version name of "1.2".
        banbenhao.setText("v "+ Utils.getAppVersionName(this));
        canjiren.setOnClickListener(this);
        fangke.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_canjiren:
                // No finish(), so backing out of login returns here.
                startActivity(new Intent(this, LoginActivity.class));
                break;
            case R.id.iv_fangke:
                startActivity(new Intent(this, FangkeActivity.class));
                // Finished so that back from FangkeActivity does not return to this choice.
                finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){//返回键退出整个应用
            int currentVersion = android.os.Build.VERSION.SDK_INT;
            Log.i("zzl","currentVersion:" + currentVersion + " android.os.Build.VERSION_CODES.ECLAIR_MR1:" + android.os.Build.VERSION_CODES.ECLAIR_MR1);
            // Above ECLAIR_MR1 the app's own AppManager.AppExit handles the exit. On older SDK
            // levels, ActivityManager.restartPackage is asked to stop the package instead.
            if(currentVersion > android.os.Build.VERSION_CODES.ECLAIR_MR1){
                AppManager.getAppManager().AppExit(this);
            }else{
                ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
                am.restartPackage(mContext.getPackageName());
            }
        }
        // Default back handling still runs after the exit request, and every other key goes
        // straight through.
        return super.onKeyDown(keyCode, event);
    }
}
