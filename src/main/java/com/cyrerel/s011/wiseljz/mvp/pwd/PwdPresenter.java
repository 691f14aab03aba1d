/*
 * Sends password change requests for the logged-in user and reports the result to the view.
 * forceModifyPwd changes the password without the old one and, on success, marks the user as no
 * longer forced and saves it. modifyPwd requires the old password. Both sign the request with an
 * MD5 of the current date (year-month-day) plus a fixed suffix, so the signature changes with the
 * date. They share one call field.
 */
package com.cyrerel.s011.wiseljz.mvp.pwd;

import android.content.Context;

import com.cyrerel.s011.wiseljz.BaseApplication;
import com.cyrerel.s011.wiseljz.BaseCallback;
import com.cyrerel.s011.wiseljz.api.ApiManager;
import com.cyrerel.s011.wiseljz.entity.BaseResult2;
import com.cyrerel.s011.wiseljz.entity.User;
import com.cyrerel.s011.wiseljz.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import retrofit2.Call;

public class PwdPresenter implements PwdContract.Presenter {
    private PwdContract.View view;
    /**
     * Holds only the latest request: starting another replaces the reference, and cancelCall then
     * cancels only that one.
     */
    private Call<BaseResult2<Void>> call;

    public PwdPresenter(PwdContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void forceModifyPwd(final String newPwd) {
        final User user = BaseApplication.getUser_2();

        // Uses a default-locale date string, so the signature depends on the device's date and
        // locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        call = ApiManager.getApiService().modifyPwd(user.getId(), newPwd, Utils.md5(sdf.format(Calendar.getInstance().getTime()) + "keyt"));
        call.enqueue(new BaseCallback<BaseResult2<Void>>(view) {
            @Override
            public void handleSuccess(BaseResult2<Void> res) {
                // Status "1" is success; "0" and any other status only show the server's message.
                if ("1".equals(res.getStatus())) {
                    PwdPresenter.this.view.showToast(res.getMsg());
                    user.setForceModifyPwd("1");
                    // Saved too, so a restart does not force the change again (the view is PwdActivity).
                    BaseApplication.saveUser((Context) PwdPresenter.this.view, user);
                    PwdPresenter.this.view.pwdModified(res);
                } else if ("0".equals(res.getStatus())) {
                    PwdPresenter.this.view.showToast(res.getMsg());
                } else {
                    PwdPresenter.this.view.showToast(res.getMsg());
                }
            }
        });
    }

    @Override
    public void cancelCall() {
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public void modifyPwd(String pwdOld, String newPwd) {
        final User user = BaseApplication.getUser_2();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        call = ApiManager.getApiService().changePwd(user.getId(), pwdOld, newPwd, Utils.md5(sdf.format(Calendar.getInstance().getTime()) + "keyt"));
        call.enqueue(new BaseCallback<BaseResult2<Void>>(view) {
            @Override
            public void handleSuccess(BaseResult2<Void> res) {
                // Unlike the forced path, success here neither changes the user's forceModifyPwd
                // flag nor saves the user.
                if ("0".equals(res.getStatus())) {
                    PwdPresenter.this.view.showToast(res.getMsg());
                } else if ("1".equals(res.getStatus())) {
                    PwdPresenter.this.view.showToast(res.getMsg());
                    PwdPresenter.this.view.pwdModified(res);
                } else {
                    PwdPresenter.this.view.showToast(res.getMsg());
                }
            }
        });
    }
}
