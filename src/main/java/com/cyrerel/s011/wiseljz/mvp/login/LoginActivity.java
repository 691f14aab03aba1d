/*
 * Login screen that fills its fields from values saved through SPTool, offers previously used
 * names in a dropdown and passes the credentials to its presenter. onCreate loads the cached
 * names, builds the views, then creates a LoginPresenter, which registers itself through
 * setPresenter before start runs. On success the presenter calls toMainActivity, which stores the
 * user and the name, drops the saved password, marks the session as logged in and opens
 * HomeeActivity.
 */
package com.cyrerel.s011.wiseljz.mvp.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.ListPopupWindow;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyrerel.s011.wiseljz.BaseActivity;
import com.cyrerel.s011.wiseljz.BaseApplication;
import com.cyrerel.s011.wiseljz.R;
import com.cyrerel.s011.wiseljz.entity.ErrorInfo;
import com.cyrerel.s011.wiseljz.entity.User;
import com.cyrerel.s011.wiseljz.mvp.forgetpwd.ForgetPwdActivity;
import com.cyrerel.s011.wiseljz.mvp.home.HomeeActivity;
import com.cyrerel.s011.wiseljz.util.SPTool;
import com.cyrerel.s011.wiseljz.util.Utils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Call;

public class LoginActivity extends BaseActivity implements LoginContract.View, View.OnClickListener {
    private LoginContract.Presenter mPresenter;
    private EditText et_username,et_password;
    private Button bt_jiantou ,bt_login;
    /**
     * Snapshot of the cached names taken in onCreate; the popup adapter and its item clicks both
     * index into this same array, so they stay in step.
     */
    private String[] name;
    private ListPopupWindow listPopupWindow;
    private Call<List<ErrorInfo>> call;
    private Call<Void> call1;
    private Set<String> names;
    private TextView mBtvForgetBtn;
    private TextView banebnhao;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        //从缓存中取出，传进popwindow
        names = SPTool.getStringSet(context,"name_list_cache");
        // The cache is null when nothing has been saved yet; an empty set is used instead so that
        // name is always a non-null array, of length zero in that case, and the dropdown shows no
        // rows.
        if(names!=null){
            //将name的set集合转换成数组
                name = names.toArray(new String[names.size()]);
        }else{
                names = new HashSet<String>();
                name = names.toArray(new String[names.size()]);

        }
        initView();

        DisplayMetrics ds = getResources().getDisplayMetrics();
        Log.e(TAG, "density:"+ds.density+"    dendityDpi:"+ds.densityDpi+" scaledDensity:"+ds.scaledDensity);
        // The constructor calls setPresenter(this), which is the only place mPresenter is
        // assigned, so start must come after it.
        new LoginPresenter(this);
        mPresenter.start();
    }

    private void initView() {
        et_username = (EditText) findViewById(R.id.et_username1);
        et_password = (EditText) findViewById(R.id.et_password);
        bt_jiantou = (Button) findViewById(R.id.bt_jiantou);
        bt_login = (Button) findViewById(R.id.bt_login);
        mBtvForgetBtn = (TextView) findViewById(R.id.tv_forgot_pwd);
        banebnhao = (TextView) findViewById(R.id.banbenhao_login);
        banebnhao.setText("v "+Utils.getAppVersionName(this));
        if(!TextUtils.isEmpty(SPTool.get(context,"temppwd"))){
            et_password.setText(SPTool.get(context,"temppwd"));
        }else{
            et_password.setText("");
        }
        if(!TextUtils.isEmpty(SPTool.get(context,"tempname"))){
            et_username.setText(SPTool.get(context,"tempname"));
        }else{
            et_username.setText("");
        }
        bt_login.setOnClickListener(this);
        mBtvForgetBtn.setOnClickListener(this);
        bt_jiantou.setOnClickListener(this);
        listPopupWindow = new ListPopupWindow(this);
        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // i is the row position, valid for name because showListPopulWindow builds the
                // adapter from that array.
                et_username.setText(name[i]);
                listPopupWindow.dismiss();
            }
        });
        listPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_login:
                // The password is checked first, so with both fields empty only the password
                // prompt appears.
                if(TextUtils.isEmpty(et_password.getText().toString())){
                    showToast("请输入密码");
                    break;
                }
                if(TextUtils.isEmpty(et_username.getText().toString())){
                    showToast("请输入用户名");
                    break;
                }
                showProgress("","登陆中...");
                // 先显示加载动画，延迟 2000ms 后再请求登录
                et_username.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPresenter.login(et_username.getText().toString(),
                                et_password.getText().toString());

                    }
                },2000);
                break;
            case R.id.bt_jiantou:
                showListPopulWindow();
                break;
            case R.id.tv_forgot_pwd:
                startActivity(new Intent(this,ForgetPwdActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
        mPresenter = presenter;
    }
    @Override
    public void toMainActivity(User user) {
//保存user到本地
        //登录成功以后 只记用户名，不存密码（清掉以前存下的明文密码）
        BaseApplication.setUser(context,user);
        SPTool.save(context,"tempname",et_username.getText().toString());
        // temppwd is what initView reads to prefill the password, so removing it means the next
        // launch starts with an empty password field.
        SPTool.clear(context,"temppwd");
        //用于判断是否已经登录
        SPTool.save(context,"temp_login","1");
        if(names==null){
            names = new HashSet<>();
        }
        // Copies into a new HashSet before adding, so the set returned by SPTool is not modified
        // in place; as a set it drops repeats, so logging in again as "a" keeps {"a","b"} at two
        // entries.
        names = new HashSet<>(names);
        names.add(et_username.getText().toString());
        SPTool.saveStringSet(context,"name_list_cache",names);

        Intent intent = new Intent(LoginActivity.this, HomeeActivity.class);
        startActivity(intent);
        // finish removes the login screen from the back stack, so Back from HomeeActivity does not
        // return here.
        finish();

    }
    /*
   * 显示PopupWIndow
   * */
    private void showListPopulWindow() {
        listPopupWindow.setAdapter(new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, name));
        // Modal mode makes the popup take touch focus, so a tap outside dismisses it instead of
        // reaching the views below.
        listPopupWindow.setModal(true);
        listPopupWindow.setAnchorView(et_username);//以哪个控件为基准，在该处以mEditText为基准
        listPopupWindow.show();
    }
}
