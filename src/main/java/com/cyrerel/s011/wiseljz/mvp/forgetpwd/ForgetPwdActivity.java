/*
 * A two-step password reset screen: the user first enters a card number to request a code, then
 * enters that code and a new password twice. Button clicks go to a presenter, which calls back
 * onGetCodeSuccess to swap the card-number section for the password section and onSetPwdSuccess to
 * close the screen. The presenter registers itself through setPresenter while onCreate runs, and
 * onDestroy asks it to cancel any pending requests.
 */
package com.cyrerel.s011.wiseljz.mvp.forgetpwd;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.cyrerel.s011.wiseljz.BaseActivity;
import com.cyrerel.s011.wiseljz.R;

public class ForgetPwdActivity extends BaseActivity implements ForgetPwdContract.View, View.OnClickListener {
    private EditText mEtCardno;
    private EditText mEtCode;
    private EditText mEtPwd1;
    private EditText mEtPwd2;
    private View mContainerGetCode;
    private View mContainerSetPwd;
    private ForgetPwdContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        setHeadTitle("忘记密码");
        mEtCardno = (EditText) findViewById(R.id.et_cardno);
        mEtCode = (EditText) findViewById(R.id.et_code);
        mEtPwd1 = (EditText) findViewById(R.id.et_pwd1);
        mEtPwd2 = (EditText) findViewById(R.id.et_pwd2);
        mContainerGetCode = findViewById(R.id.ll_get_code);
        mContainerSetPwd = findViewById(R.id.ll_set_pwd);
        findViewById(R.id.btn_get_code).setOnClickListener(this);
        findViewById(R.id.btn_ok).setOnClickListener(this);

        // Constructing the presenter is enough, because its constructor calls setPresenter(this),
        // which fills mPresenter; this screen keeps it only through that field.
        new ForgetPwdPresenter(this);
    }

    @Override
    public void setPresenter(ForgetPwdContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_get_code:
                // The server looks the user up by ID-card number (sent as cardno).
                mPresenter.onGetCodeClick(mEtCardno.getText().toString());
                break;
            case R.id.btn_ok:
                String pwd = mEtPwd1.getText().toString();
                // The two password fields are compared here, so on a mismatch only a toast appears
                // and the presenter is never called; two empty fields count as equal and are
                // passed on.
                if (!pwd.equals(mEtPwd2.getText().toString())) {
                    showToast("两次输入的新密码不一致");
                } else {
                    // Only the code and password are sent; the presenter supplies the user id it
                    // stored from the earlier code reply.
                    mPresenter.onConfirmClick(mEtCode.getText().toString(), pwd);
                }
                break;
        }
    }

    @Override
    public void onGetCodeSuccess() {
        // Swapping visibility moves the screen from step one to step two without starting a new
        // screen.
        mContainerGetCode.setVisibility(View.GONE);
        mContainerSetPwd.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSetPwdSuccess() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A cancelled call reaches the presenter's onFailure with isCanceled true, which shows no
        // toast, so nothing is reported after the screen is gone.
        mPresenter.cancelCall();
    }
}
