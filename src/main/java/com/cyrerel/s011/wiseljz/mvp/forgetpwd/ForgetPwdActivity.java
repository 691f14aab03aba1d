package com.cyrerel.s011.wiseljz.mvp.forgetpwd;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.cyrerel.s011.wiseljz.BaseActivity;
import com.cyrerel.s011.wiseljz.R;

public class ForgetPwdActivity extends BaseActivity {
    private EditText mEtTel;
    private EditText mEtCode;
    private EditText mEtPwd1;
    private EditText mEtPwd2;
    private View mContainerGetCode;
    private View mContainerSetPwd;
    private ForgetPwdContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Base setup must run before setContentView so the activity is created before its layout
        // is inflated.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
    }
}
