/*
 * Pairs the password-reset screen with its presenter: the view exposes the two success hooks, and
 * the presenter takes the two button actions plus a cancel for requests still in flight.
 */
package com.cyrerel.s011.wiseljz.mvp.forgetpwd;

import com.cyrerel.s011.wiseljz.BasePresenter;
import com.cyrerel.s011.wiseljz.BaseView;

public interface ForgetPwdContract {
    interface View extends BaseView<Presenter> {
        void onGetCodeSuccess();

        void onSetPwdSuccess();

    }

    interface Presenter extends BasePresenter {
        void cancelCall();

        void onGetCodeClick(String cardno);

        void onConfirmClick(String code, String pwd);
    }
}
