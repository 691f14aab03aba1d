/*
 * Connects the password screen with its presenter: forced and normal change requests, cancelling
 * the pending one, and a callback for a successful change.
 */
package com.cyrerel.s011.wiseljz.mvp.pwd;

import com.cyrerel.s011.wiseljz.BasePresenter;
import com.cyrerel.s011.wiseljz.BaseView;
import com.cyrerel.s011.wiseljz.entity.BaseResult2;

public interface PwdContract {
    interface Presenter extends BasePresenter {
        void forceModifyPwd(String newPwd);

        void cancelCall();

        void modifyPwd(String pwdOld, String newPwd);
    }

    interface View extends BaseView<Presenter> {
        void pwdModified(BaseResult2<Void> res);
    }
}
