/*
 * Builds the fixed category list from two parallel arrays, shows it, and loads the first
 * category's tiles. Every category request goes through one shared Retrofit call field. That call
 * is cancelled before a new request starts and when the screen is destroyed, so only the latest
 * request can deliver tiles.
 */
package com.cyrerel.s011.wiseljz.mvp.consultservice;

import com.cyrerel.s011.wiseljz.api.ApiManager;
import com.cyrerel.s011.wiseljz.entity.BaseResult2;
import com.cyrerel.s011.wiseljz.entity.Node;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ConsultServicePresenter implements ConsultServiceContract.Presenter {

    /**
     * names and ids are read by the same index in start(), so both arrays must keep the same
     * length and order.
     */
    String[] names = {"健康咨询","心理咨询","精神咨询","法律咨询","专家讲堂",
            "心理自测","减压音乐"};
    int[] ids = {84, 12, 85, 93, 96,
            13, 152};
    private ConsultServiceContract.View view;
    private Call<BaseResult2<List<Node>>> call1;
    private int navId;

    public ConsultServicePresenter(ConsultServiceContract.View view, int navId){
        this.view = view;
        this.navId = navId;
        view.setPresenter(this);
    }

    @Override
    public void onNavSelected(final Node item) {
        // Cancelling the earlier request keeps a slow response for a previous category from
        // replacing the tiles of the current one.
        if (call1 != null){
            call1.cancel();
        }

        // Only the category with id "13" uses the psychological test request; every other id uses
        // the consult service request, and both results are handled the same way.
        if ("13".equals(item.getId())){
            call1 = ApiManager.getApiService().getPsychoTest(item.getId());
            call1.enqueue(new Callback<BaseResult2<List<Node>>>() {
                @Override
                public void onResponse(Call<BaseResult2<List<Node>>> call, Response<BaseResult2<List<Node>>> response) {
                    try {
                        BaseResult2 <List<Node> > result = response.body();
                        // Status "1" or "2" counts as success and shows the returned list; any
                        // other status shows the server's msg as a toast.
                        if ("1".equals(result.getStatus()) ||
                                "2".equals(result.getStatus())){
                            view.showSubNav(result.getMessage());
                        }else {
                            view.showToast(result.getMsg());
                        }
                    }catch (Exception e){
                        // A null body or any other exception during handling is reported only by
                        // its class name.
                        view.showToast(e.getClass().getName());
                    }
                }

                @Override
                public void onFailure(Call<BaseResult2<List<Node>>> call, Throwable t) {
                    // Cancelled calls also end here, so they are skipped to keep category changes
                    // and closing the screen silent.
                    if (!call.isCanceled()){
                        view.showToast(t.getClass().getName());
                    }
                }
            });
        }else {
            call1 = ApiManager.getApiService().getConsultServiceData(item.getId()+"");
            call1.enqueue(new Callback<BaseResult2<List<Node>>>() {
                @Override
                public void onResponse(Call<BaseResult2<List<Node>>> call, Response<BaseResult2<List<Node>>> response) {
                    try {
                        BaseResult2 <List<Node> > result = response.body();
                        if ("1".equals(result.getStatus()) ||
                                "2".equals(result.getStatus())){
                            view.showSubNav(result.getMessage());
                        }else {
                            view.showToast(result.getMsg());
                        }
                    }catch (Exception e){
                        view.showToast(e.getClass().getName());
                    }
                }

                @Override
                public void onFailure(Call<BaseResult2<List<Node>>> call, Throwable t) {
                    if (!call.isCanceled()){
                        view.showToast(t.getClass().getName());
                    }
                }
            });
        }
    }

    @Override
    public void onSubNavClick(Node node) {
    }

    @Override
    public void cancelCall() {
        if (call1 != null){
            call1.cancel();
        }
    }

    @Override
    public void start() {
        List<Node> nav1Items = new ArrayList<>();
        for (int i=0;i<names.length;i++){
            Node item = new Node();
            item.setCname(names[i]);
            // Ids are stored as strings; for example index 5 gives id "13", which onNavSelected
            // sends to the psychological test request.
            item.setId("" + ids[i]);
            nav1Items.add(item);
        }
        view.showNav1(nav1Items);
        // The first entry is loaded right away so the tile row is filled before any selection
        // event.
        onNavSelected(nav1Items.get(0));
    }
}
