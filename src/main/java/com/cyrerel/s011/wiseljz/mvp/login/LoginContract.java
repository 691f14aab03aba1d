/*
 * Links the login view, which gets its presenter and the logged-in User, to a presenter that takes
 * a name and password.
 */
package com.cyrerel.s011.wiseljz.mvp.login;

import com.cyrerel.s011.wiseljz.BasePresenter;
import com.cyrerel.s011.wiseljz.BaseView;
import com.cyrerel.s011.wiseljz.entity.User;

public interface LoginContract {

    interface View extends BaseView<Presenter>{

        void toMainActivity(User user);
    }

    interface Presenter extends BasePresenter{

        void login(String userName,String password);
    }
}
