/*
 * Shows the "my" page for a visitor, who has no account. The profile, password and service rows
 * only show toasts asking the user to log in. The exit button clears the temppwd preference, saves
 * temp_login as "0", and starts SelectActivity. It then calls AppManager's AppExit, or on very old
 * platforms restarts the package.
 */
package com.cyrerel.s011.wiseljz.mvp.fangke;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrerel.s011.wiseljz.BaseFragment;
import com.cyrerel.s011.wiseljz.R;
import com.cyrerel.s011.wiseljz.mvp.select.SelectActivity;
import com.cyrerel.s011.wiseljz.util.AppManager;
import com.cyrerel.s011.wiseljz.util.SPTool;

public class MyFangkeFragment extends BaseFragment implements View.OnClickListener {

    private FangkeActivity context;
    private View rootview;
    private TextView myname;
    private LinearLayout ziliao;
    private LinearLayout pw;
    private Button tuichu;
    private LinearLayout myyuyue;
    private LinearLayout fuwu;
    private TextView bianji;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = (FangkeActivity)getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootview = inflater.inflate(R.layout.fragment_myfangke, container, false);
        init();

        return rootview;
    }

    /**
     * Only four of the rows get click listeners; any view this fragment does not look up keeps the
     * layout's default behaviour.
     */
    private void init() {

        myname = rootview.findViewById(R.id.my_name);
        ziliao = rootview.findViewById(R.id.my_ziliao);
        pw = rootview.findViewById(R.id.my_pw);
        tuichu = rootview.findViewById(R.id.my_tuichu);
        fuwu = rootview.findViewById(R.id.my_fuwu);

        // A fixed greeting is shown because a visitor has no stored name to display.
        myname.setText("游客，你好！");

        ziliao.setOnClickListener(this);
        pw.setOnClickListener(this);
        fuwu.setOnClickListener(this);
        tuichu.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.my_pw:

                showToast("请登录进行操作");

                break;

            case R.id.my_ziliao:
                showToast("请登录进行操作");
                break;

            case R.id.my_fuwu:
                showToast("请登录进行查看");
                break;
            case R.id.my_tuichu:
                // The preferences are cleared and saved before SelectActivity starts and before
                // the exit call, so the next screen already sees temp_login as "0".
                SPTool.clear(context,"temppwd");
                SPTool.save(context, "temp_login","0");
                Intent intent = new Intent(context, SelectActivity.class);
                startActivity(intent);
                int currentVersion = android.os.Build.VERSION.SDK_INT;//获取当前系统的android版本号

                android.util.Log.i("println",
                        "currentVersion:" + currentVersion
                                + " android.os.Build.VERSION_CODES.ECLAIR_MR1:"
                                + android.os.Build.VERSION_CODES.ECLAIR_MR1);
                // ECLAIR_MR1 is API level 7. Every later level uses AppManager's AppExit, and only
                // level 7 or lower uses ActivityManager.restartPackage on this package.
                if (currentVersion > android.os.Build.VERSION_CODES.ECLAIR_MR1) {//如果当前版本在2.1以上则退出
                    AppManager.getAppManager().AppExit(context);
                } else {// 如果当前版本在2.1以下就杀掉进程
                    ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                    am.restartPackage(context.getPackageName());
                }
                break;
        }

    }

}
