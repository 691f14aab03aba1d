/*
 * Loads child nodes for an id and decides what a tap on one opens. start makes a request only when
 * id is non-empty and pid equals "33"; it calls getNews(id) and hands the result's message list to
 * showList. For any other pid nothing is fetched here. A tap under pid "33" always opens HTML;
 * otherwise the node's type string picks the action.
 */
package com.cyrerel.s011.wiseljz.mvp.list;

import android.text.TextUtils;

import com.cyrerel.s011.wiseljz.BaseCallback;
import com.cyrerel.s011.wiseljz.api.ApiManager;
import com.cyrerel.s011.wiseljz.entity.BaseResult2;
import com.cyrerel.s011.wiseljz.entity.Node;

import java.util.List;

import retrofit2.Call;

public class ListPresenter implements ListContract.Presenter {

    private ListContract.View view;
    private String id, pid;
    /**
     * Kept so cancelCall can cancel the request; it stays null until start actually enqueues one,
     * hence the null check.
     */
    private Call<BaseResult2<List<Node>>> callList;

    public ListPresenter(ListContract.View view, String id, String pid) {
        this.view = view;
        this.id = id;
        this.pid = pid;
        view.setPresenter(this);
    }

    @Override
    public void cancelCall() {
        if(callList!=null){
            callList.cancel();
        }
    }

    @Override
    public void onListItemClick(Node item) {
        if ("33".equals(pid)) {
            view.showHtml(item);
        } else {
            // Type "1" opens HTML, "2" plays video, "3" opens the external URL and "4" opens the
            // date screen; any other type, including null, does nothing.
            if ("1".equals(item.getType())) {
                view.showHtml(item);
            } else if ("2".equals(item.getType())) {
                // A relative path is prefixed with RES_HOST, e.g. "/v/a.mp4" becomes RES_HOST +
                // "/v/a.mp4". The result is stored on the item, so a second tap sees "http" and
                // does not prefix again. A null video is passed on as null.
                if (item.getVideo() != null && !item.getVideo().startsWith("http")) {
                    item.setVideo(ApiManager.RES_HOST + item.getVideo());
                }
                view.playVideo(item.getVideo());
            } else if ("3".equals(item.getType())) {
                view.playOutUrl(item.getOuturl());
            } else if ("4".equals(item.getType())) {
                view.showDate();
            }
        }
    }

    @Override
    public void start() {
        if (!TextUtils.isEmpty(id)) {
            if ("33".equals(pid)) {
                callList = ApiManager.getApiService().getNews(id);
                callList.enqueue(new BaseCallback<BaseResult2<List<Node>>>(view) {
                    @Override
                    public void handleSuccess(BaseResult2<List<Node>> res) {
                        view.showList(res.getMessage());
                    }
                });
            }
        }
    }
}
