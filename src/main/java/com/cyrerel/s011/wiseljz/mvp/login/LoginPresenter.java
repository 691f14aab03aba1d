/*
 * Sends the name and password through ApiManager's login call without blocking and reports the
 * result back to the view; the constructor registers this presenter with the view, so the view has
 * its presenter as soon as construction returns.
 */
package com.cyrerel.s011.wiseljz.mvp.login;

import com.cyrerel.s011.wiseljz.BaseCallback;
import com.cyrerel.s011.wiseljz.api.ApiManager;
import com.cyrerel.s011.wiseljz.entity.BaseResult2;
import com.cyrerel.s011.wiseljz.entity.User;

import retrofit2.Call;

public class LoginPresenter implements LoginContract.Presenter {
    private LoginContract.View view;
    private Call<BaseResult2<User>> call;

    public LoginPresenter(LoginContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void login(String Username, String Password) {
        call = ApiManager.getApiService().login(Username, Password);
        call.enqueue(new BaseCallback<BaseResult2<User>>(view) {

            @Override
            public void handleSuccess(BaseResult2<User> res) {
                // Only status "1" counts as success; the User is carried in the message field, and
                // any other status shows msg as a toast.
                if("1".equals(res.getStatus())){
                    view.toMainActivity(res.getMessage());
                }else{
                    view.showToast(res.getMsg());
                }
            }
        });
    }

    @Override
    public void start() {

    }
}
