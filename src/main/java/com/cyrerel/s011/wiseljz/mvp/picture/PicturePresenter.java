/*
 * Loads the node list for one category id and passes it to the gallery view, along with the start
 * index given at construction. The constructor registers itself with the view, and cancelCall
 * stops the request if it is still running.
 */
package com.cyrerel.s011.wiseljz.mvp.picture;

import com.cyrerel.s011.wiseljz.BaseCallback;
import com.cyrerel.s011.wiseljz.api.ApiManager;
import com.cyrerel.s011.wiseljz.entity.BaseResult2;
import com.cyrerel.s011.wiseljz.entity.Node;

import java.util.List;

import retrofit2.Call;

public class PicturePresenter implements PictureContract.Presenter {
    private PictureContract.View view;
    private String id;
    private String pid;
    private int index;
    /**
     * Set only by start; cancelCall checks for null in case start never ran.
     */
    private Call<BaseResult2<List<Node>>> call;

    public PicturePresenter(PictureContract.View view, String id, String pid, int index) {
        this.view = view;
        this.id = id;
        this.pid = pid;
        this.index = index;
        this.view.setPresenter(this);
    }

    @Override
    public void start() {
        call = ApiManager.getApiService().getByApiFujuclass(id);
        call.enqueue(new BaseCallback<BaseResult2<List<Node>>>(view) {
            @Override
            public void handleSuccess(BaseResult2<List<Node>> res) {
                PicturePresenter.this.view.showPictures(res.getMessage(), PicturePresenter.this.index);
            }
        });
    }

    @Override
    public void cancelCall() {
        if (call != null) {
            call.cancel();
        }
    }
}
