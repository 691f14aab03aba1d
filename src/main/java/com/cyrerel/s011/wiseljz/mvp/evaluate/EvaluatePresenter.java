/*
 * Presenter for the evaluation screen that registers itself with its view on construction. In
 * start() it cancels any earlier request and then asks the API service for the schedule of its
 * catid, with response and failure callbacks that do nothing.
 */
package com.cyrerel.s011.wiseljz.mvp.evaluate;

import com.cyrerel.s011.wiseljz.api.ApiManager;
import com.cyrerel.s011.wiseljz.entity.BaseResult2;
import com.cyrerel.s011.wiseljz.entity.DateInfo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EvaluatePresenter implements EvaluateContract.Presenter {

    private EvaluateContract.View view;
    private Call<BaseResult2<Void>> dateCall;
    private DateInfo info;
    private String catid;
    private String pid;
    private Call<BaseResult2<DateInfo>> dateInfoCall;

    public EvaluatePresenter(EvaluateContract.View view, String catid, String pid) {
        this.view = view;
        this.catid = catid;
        this.pid = pid;
        // This registration is what gives EvaluateActivity its mPresenter before that activity
        // calls start().
        view.setPresenter(this);
    }

    @Override
    public void start() {

        // Cancelling first means a new start() replaces the earlier request from this presenter
        // instead of running beside it.
        if (dateInfoCall != null) {
            dateInfoCall.cancel();
        }

        dateInfoCall = ApiManager.getApiService().getYuyue(catid);
        dateInfoCall.enqueue(new Callback<BaseResult2<DateInfo>>() {
            @Override
            public void onResponse(Call<BaseResult2<DateInfo>> call, Response<BaseResult2<DateInfo>> response) {

            }

            @Override
            public void onFailure(Call<BaseResult2<DateInfo>> call, Throwable t) {

            }
        });
    }


}
