/*
 * Holds one JobInfoItem for the view: start pushes it to showJobInfo, and apply posts an
 * application for it through ApiManager's service and shows the server's message as a toast.
 */
package com.cyrerel.s011.wiseljz.mvp.jobapply;

import com.cyrerel.s011.wiseljz.BaseApplication;
import com.cyrerel.s011.wiseljz.BaseCallback;
import com.cyrerel.s011.wiseljz.api.ApiManager;
import com.cyrerel.s011.wiseljz.entity.BaseResult2;
import com.cyrerel.s011.wiseljz.entity.JobInfoItem;
import com.cyrerel.s011.wiseljz.entity.User;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

public class JobApplyPresenter implements JobApplyContract.Presenter {
    private JobApplyContract.View view;
    private JobInfoItem item;
    private Call<BaseResult2<Void>> applyCall;

    public JobApplyPresenter(JobApplyContract.View view, JobInfoItem item) {
        this.view = view;
        this.item = item;
        // Registers itself with the view here, so constructing the presenter is all the view needs
        // to do to get one.
        view.setPresenter(this);
    }

    @Override
    public void start() {
        view.showJobInfo(item);
    }

    @Override
    public void apply(String phone) {
        User user = BaseApplication.getUser_2();
        // Without a stored user no request is made, and the user is asked to log in first.
        if (user == null) {
            view.showToast("请先登录");
        } else {
            Map<String, String> params = new HashMap<>();
            params.put("jobid", item.getId());
            params.put("userid", user.getId());
            // from is always sent as 2, and contact carries the phone text exactly as typed.
            params.put("from", "2");
            params.put("contact", phone);

            applyCall = ApiManager.getApiService().applyJob(params);
            applyCall.enqueue(new BaseCallback<BaseResult2<Void>>(view) {
                @Override
                public void handleSuccess(BaseResult2<Void> res) {
                    JobApplyPresenter.this.view.showToast(res.getMsg());
                }
            });
        }
    }
}
