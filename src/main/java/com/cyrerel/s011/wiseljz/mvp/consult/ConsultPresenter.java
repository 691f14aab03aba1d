/*
 * Loads consulting entries for the view and forwards grid clicks. start requests the list with the
 * fixed argument "195" and hands the response message straight to showGrid. onGridItemClick passes
 * the node's describe text to showVideoCall.
 */
package com.cyrerel.s011.wiseljz.mvp.consult;

import com.cyrerel.s011.wiseljz.BaseCallback;
import com.cyrerel.s011.wiseljz.api.ApiManager;
import com.cyrerel.s011.wiseljz.entity.BaseResult2;
import com.cyrerel.s011.wiseljz.entity.Consult;
import com.cyrerel.s011.wiseljz.entity.Node;

import java.util.List;

import retrofit2.Call;

public class ConsultPresenter implements ConsultContract.Presenter
{
    private ConsultContract.View view;
    /**
     * Holds the list request made by start. Each start call replaces it.
     */
    private Call<BaseResult2<List<Consult>>> call;

    public ConsultPresenter(ConsultContract.View view)
    {
        this.view = view;
        view.setPresenter(this);
    }

    @Override public void start()
    {

                    call = ApiManager.getApiService().getConsult("195");
                    call.enqueue(new BaseCallback<BaseResult2<List<Consult>>>(view)
                    {
                        @Override public void handleSuccess(BaseResult2<List<Consult>> res)
                        {
                            view.showGrid(res.getMessage());
                        }
                    });
                }

    @Override public void cancelCall()
    {


    }

    @Override public void onGridItemClick(Node node, int titleId)
    {
        view.showVideoCall(node.getDescribe());
    }
}
