/*
 * Profile tab shown inside HomeeActivity. It greets the user by name, or as a guest when
 * BaseApplication.getUser_2() is null, and turns four rows into navigation. Password change,
 * profile data and service booking need that user and otherwise show a login toast. Logout clears
 * the stored user and password record, sets temp_login to "0", opens SelectActivity and then exits
 * the app.
 */
package com.cyrerel.s011.wiseljz.mvp.my;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrerel.s011.wiseljz.BaseApplication;
import com.cyrerel.s011.wiseljz.BaseFragment;
import com.cyrerel.s011.wiseljz.R;
import com.cyrerel.s011.wiseljz.mvp.Information.InformationActivity;
import com.cyrerel.s011.wiseljz.mvp.home.HomeeActivity;
import com.cyrerel.s011.wiseljz.mvp.pwd.PwdActivity;
import com.cyrerel.s011.wiseljz.mvp.select.SelectActivity;
import com.cyrerel.s011.wiseljz.util.AppManager;
import com.cyrerel.s011.wiseljz.util.SPTool;

/**
 * 我的Fragment
 */
public class MyFragment extends BaseFragment implements View.OnClickListener {
    /**
     * The host activity, cast in onCreate; the cast throws ClassCastException if this fragment is
     * placed in any other activity.
     */
    private HomeeActivity context;
    private View rootview;
    private TextView myname, bianji;
    private LinearLayout ziliao, pw, fuwu;
    private Button tuichu;
    private LinearLayout myyuyue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = (HomeeActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_my, container, false);
        // init runs on every view creation, so the greeting reflects the user stored at that
        // moment.
        init();
        return rootview;
    }

    private void init() {
        myname = (TextView) rootview.findViewById(R.id.my_name);
        ziliao = (LinearLayout) rootview.findViewById(R.id.my_ziliao);
        pw = (LinearLayout) rootview.findViewById(R.id.my_pw);
        tuichu = (Button) rootview.findViewById(R.id.my_tuichu);
        fuwu = (LinearLayout) rootview.findViewById(R.id.my_fuwu);
        if (BaseApplication.getUser_2() == null) {
            myname.setText("游客，你好！");
        } else {
            myname.setText(BaseApplication.getUser_2().getName());
        }
        ziliao.setOnClickListener(this);
        pw.setOnClickListener(this);
        fuwu.setOnClickListener(this);
        tuichu.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_pw://修改密码
                if (BaseApplication.getUser_2() == null) {
                    showToast("请登录进行修改");
                } else {
                    Intent intent1 = new Intent(context, PwdActivity.class);
                    startActivity(intent1);
                }
                //点击了密码
                break;
            case R.id.my_ziliao://跳转到资料
                if (BaseApplication.getUser_2() != null) {
                    Intent intent6 = new Intent(context, InformationActivity.class);
                    startActivity(intent6);
                } else {
                    showToast("请登录进行查看");
                }
                break;
            case R.id.my_fuwu://服务预约
                if (BaseApplication.getUser_2() == null) {
                    showToast("请登录进行查看");
                } else {
                    // Booking reopens HomeeActivity with nav "2" and nav_dianji "fuwu" as extras
                    // instead of starting a separate screen.
                    Intent intent = new Intent(context, HomeeActivity.class);
                    intent.putExtra("nav", "2");
                    intent.putExtra("nav_dianji", "fuwu");
                    startActivity(intent);
                }
                break;
            case R.id.my_tuichu://退出登录
                // The stored password record and user are cleared, and temp_login is set to "0",
                // before SelectActivity is started and the app exits.
                SPTool.clear(context, "temppwd");  //清除上次的密码点击记录
                SPTool.clear(context, "user");
                SPTool.save(context, "temp_login", "0");
                Intent intent4 = new Intent(context, SelectActivity.class);
                startActivity(intent4);
                int currentVersion = android.os.Build.VERSION.SDK_INT;
                Log.i("println", "currentVersion:" + currentVersion + " android.os.Build.VERSION_CODES.ECLAIR_MR1:"
                        + android.os.Build.VERSION_CODES.ECLAIR_MR1);
                // ECLAIR_MR1 is API level 7, so any newer device exits through AppManager.AppExit
                // and older ones through ActivityManager.restartPackage on this package.
                if (currentVersion > android.os.Build.VERSION_CODES.ECLAIR_MR1) {
                    AppManager.getAppManager().AppExit(context);
                } else {
                    ActivityManager am = (ActivityManager) context
                            .getSystemService(Context.ACTIVITY_SERVICE);
                    am.restartPackage(context.getPackageName());
                }
                break;
        }
    }
}
