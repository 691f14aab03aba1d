/*
 * Lets a logged-in user change their password in one of two modes, chosen from the user's
 * forceModifyPwd flag. When the flag is "0" the change is forced: the old-password field is
 * hidden, the user's name and a notice are shown, and no old password is sent. onClick validates
 * the fields and sends the request through PwdPresenter, which calls pwdModified on success.
 * Leaving a forced change unfinished sends an "action.exit" broadcast from onDestroy.
 */
package com.cyrerel.s011.wiseljz.mvp.pwd;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrerel.s011.wiseljz.BaseActivity;
import com.cyrerel.s011.wiseljz.BaseApplication;
import com.cyrerel.s011.wiseljz.R;
import com.cyrerel.s011.wiseljz.entity.BaseResult2;
import com.cyrerel.s011.wiseljz.entity.User;
import com.cyrerel.s011.wiseljz.util.SPTool;

public class PwdActivity extends BaseActivity implements PwdContract.View, View.OnClickListener {
    private PwdContract.Presenter mPresenter;
    private EditText mEtPwdOld;
    private EditText mEtPwdNew;
    private EditText mEtPwdConfirm;
    private Button mBtnSure;
    private String newPwd;
    /**
     * Decided once in onCreate; it selects the forced path in onClick and the exit check in
     * onDestroy.
     */
    private boolean force;
    private User user;
    private TextView mTvName;
    private TextView mTvNotice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pwd);

        user = BaseApplication.getUser_2();

        if (user == null) {
            showToast("请先登录");
            finish();
            return;
        }

        force = "0".equals(user.getForceModifyPwd());

        mTvName = (TextView) findViewById(R.id.tv_name);
        mTvNotice = (TextView)findViewById(R.id.tv_notice);
        mEtPwdOld = (EditText) findViewById(R.id.et_pwd_old);
        if (force) {
            mEtPwdOld.setVisibility(View.GONE);
            mTvNotice.setVisibility(View.VISIBLE);
            mTvName.setVisibility(View.VISIBLE);
            mTvName.setText(user.getName() + ":");
        }else {
            mTvNotice.setVisibility(View.GONE);
            mTvName.setVisibility(View.GONE);
        }
        mEtPwdNew = (EditText) findViewById(R.id.et_pwd_new);
        mEtPwdConfirm = (EditText) findViewById(R.id.et_pwd_confirm);
        mBtnSure = (Button) findViewById(R.id.btn_ok);
        mBtnSure.setOnClickListener(this);

        new PwdPresenter(this);

        mPresenter.start();
    }


    @Override
    public void setPresenter(PwdContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok: {
                String pwdOld = mEtPwdOld.getText().toString();
                // Kept in a field because pwdModified, which runs after the reply arrives, saves
                // it.
                newPwd = mEtPwdNew.getText().toString();
                String pwdConfirm = mEtPwdConfirm.getText().toString();
                // Checks run in order and only the first failure is shown: a missing old password
                // (normal mode only), an empty new password, a length other than six, then a
                // mismatched confirmation. For example, "12345" fails the length rule before the
                // confirmation is compared.
                if (!force && TextUtils.isEmpty(pwdOld)) {
                    showToast("旧密码不能为空");
                } else if (TextUtils.isEmpty(newPwd)) {
                    showToast("新密码不能为空");
                } else if (newPwd.length() != 6) {
                    showToast("新密码必须为六位数");
                } else if (!newPwd.equals(pwdConfirm)) {
                    showToast("两次输入的新密码不一致");
                } else if (force) {
                    mPresenter.forceModifyPwd(newPwd);
                } else {
                    mPresenter.modifyPwd(pwdOld, newPwd);
                }
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 未登录时直接结束，presenter 尚未创建
        if (mPresenter != null) {
            mPresenter.cancelCall();
        }
        // A forced change that ends with the flag still at "0" sends the exit broadcast. force is
        // false when no user was loaded, so user is never read as null here.
        if (force && "0".equals(user.getForceModifyPwd())) {
            Intent intent = new Intent("action.exit");
            sendBroadcast(intent);
        }
    }

    @Override
    public void pwdModified(BaseResult2<Void> res) {
        // Stores the new password text under the "temppwd" key before closing.
        SPTool.save(context, "temppwd", newPwd);
        finish();
    }

}
