/*
 * Shows the app version on a splash screen, then posts a delayed handler message that picks the
 * next page from the stored "temp_login" value, starts it and closes the splash. The handler
 * message is the only path to the next page, and onDestroy removes it so a closed splash never
 * navigates.
 */
package com.cyrerel.s011.wiseljz.mvp.Splash;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import com.cyrerel.s011.wiseljz.R;
import com.cyrerel.s011.wiseljz.mvp.home.HomeeActivity;
import com.cyrerel.s011.wiseljz.mvp.select.SelectActivity;
import com.cyrerel.s011.wiseljz.util.SPTool;
import com.cyrerel.s011.wiseljz.util.Utils;

/**
 * 开屏页
 */
public class SplashActivity extends Activity {

	/**
	 * Delay in milliseconds before suggestLaunch runs.
	 */
	private static final int LOADING_DELAYED = 1500;
	private final static int MSG_LOADING_TIMEOUT = 0;

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_LOADING_TIMEOUT:
				suggestLaunch();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		TextView banbenhao = (TextView) findViewById(R.id.banbenhao);
		banbenhao.setText("v "+Utils.getAppVersionName(this));
		// The delayed message is handled on the main thread by mHandler, which calls
		// suggestLaunch.
		mHandler.sendEmptyMessageDelayed(MSG_LOADING_TIMEOUT, LOADING_DELAYED);
	}

	@Override
	protected void onDestroy() {
		// Back during the delay closes the splash; the pending message must not open the next page.
		mHandler.removeMessages(MSG_LOADING_TIMEOUT);
		super.onDestroy();
	}

	/**
	 * 确定接下来启动页面目标
	 */
	private void suggestLaunch() {
		String login = SPTool.get(getApplicationContext(), "temp_login");
				Intent intent = new Intent();
		// An empty value or "0" means no stored login, so the selection page opens and the "user"
		// preferences are cleared; any other value opens the home page.
		if (TextUtils.isEmpty(login) || login.equals("0")) {
			intent.setClass(getApplicationContext(), SelectActivity.class);
			SPTool.clear(this, "user");
		} else {

			intent.setClass(getApplicationContext(), HomeeActivity.class);
		}

		startActivity(intent);
		// Finishing removes the splash from the back stack, so Back on the next page does not
		// return here.
		finish();

	}
}
