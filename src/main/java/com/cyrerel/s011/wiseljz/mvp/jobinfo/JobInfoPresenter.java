/*
 * Loads the job postings with a single request and passes row taps back to the view. The
 * constructor registers itself with the view. start enqueues an asynchronous jobInfo call with an
 * empty parameter map, and BaseCallback receives the view along with it.
 */
package com.cyrerel.s011.wiseljz.mvp.jobinfo;

import com.cyrerel.s011.wiseljz.BaseCallback;
import com.cyrerel.s011.wiseljz.api.ApiManager;
import com.cyrerel.s011.wiseljz.entity.BaseResult2;
import com.cyrerel.s011.wiseljz.entity.JobInfoItem;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class JobInfoPresenter implements JobInfoContract.Presenter {

    private JobInfoContract.View view;
    private Call<BaseResult2<List<JobInfoItem>>> call;

    public JobInfoPresenter(JobInfoContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void cancelCall() {
    }

    @Override
    public void onListItemClick(JobInfoItem node) {
        view.showApply(node);
    }

    @Override
    public void start() {
        call = ApiManager.getApiService().jobInfo(new HashMap<String, String>());
        call.enqueue(new BaseCallback<BaseResult2<List<JobInfoItem>>>(view) {
            @Override
            public void handleSuccess(BaseResult2<List<JobInfoItem>> res) {
                // The job list comes in the result's message field.
                view.showList(res.getMessage());
            }
        });
    }
}
