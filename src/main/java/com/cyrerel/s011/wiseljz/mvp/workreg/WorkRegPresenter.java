/*
 * Sends one registration at a time through workReg. submit returns early while a request is in
 * flight; otherwise it enqueues the call, shows a progress message, and on success asks the view
 * for showGood. The in-flight flag is cleared in both onResponse and onFailure, so a finished or
 * failed request allows another submit.
 */
package com.cyrerel.s011.wiseljz.mvp.workreg;

import com.cyrerel.s011.wiseljz.BaseCallback;
import com.cyrerel.s011.wiseljz.api.ApiManager;
import com.cyrerel.s011.wiseljz.entity.BaseResult2;

import retrofit2.Call;
import retrofit2.Response;

public class WorkRegPresenter implements WorkRegContract.Presenter {

    private WorkRegContract.View view;
    private Call<BaseResult2<Void>> call;

    public WorkRegPresenter(WorkRegContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    /**
     * True from the moment a request is enqueued until its response or failure arrives.
     */
    private boolean isCalling;

    @Override
    public void submit(String uid, String work_state, String study, String salary_expect) {
        if (isCalling) return;
        call = ApiManager.getApiService().workReg(uid, work_state, study, salary_expect);
        isCalling = true;
        view.showProgress(null, "处理中...");
        call.enqueue(new BaseCallback<BaseResult2<Void>>(view) {
            @Override
            public void handleSuccess(BaseResult2<Void> res) {
                WorkRegPresenter.this.view.showGood();
            }

            @Override
            public void onResponse(Call<BaseResult2<Void>> call, Response<BaseResult2<Void>> response) {
                // super runs first, so BaseCallback's own response handling happens before the
                // flag is cleared.
                super.onResponse(call, response);
                isCalling = false;
            }

            @Override
            public void onFailure(Call<BaseResult2<Void>> call, Throwable t) {
                super.onFailure(call, t);
                isCalling = false;
            }
        });
    }

    @Override
    public void start() {

    }

    @Override
    public void cancelCall() {

    }
}
