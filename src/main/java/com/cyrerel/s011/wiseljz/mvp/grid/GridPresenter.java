/*
 * Loads one category's item list and decides what a tap on an item opens. start() picks one of
 * several API endpoints by matching pid against fixed sets of strings, and hands the list in a
 * successful result's message to view.showGrid through BaseCallback. onGridItemClick checks pid
 * and id first for destinations tied to this screen, and otherwise switches on the item's type
 * string "1" to "5". Only callGrid, the single load, is what cancelCall stops.
 */
package com.cyrerel.s011.wiseljz.mvp.grid;

import android.text.TextUtils;

import com.cyrerel.s011.wiseljz.BaseCallback;
import com.cyrerel.s011.wiseljz.api.ApiManager;
import com.cyrerel.s011.wiseljz.entity.BaseResult2;
import com.cyrerel.s011.wiseljz.entity.Node;

import java.util.List;

import retrofit2.Call;

public class GridPresenter implements GridContract.Presenter {

    private GridContract.View view;
    private String id;
    private String pid;

    public GridPresenter(GridContract.View view, String id, String pid) {
        this.view = view;
        this.id = id;
        this.pid = pid;
        view.setPresenter(this);
    }

    @Override
    public void start() {
        // A null or empty id sends no request, so the grid stays empty.
        if (!TextUtils.isEmpty(id)) {
            // This branch leaves callGrid null, so the enqueue below is skipped.
            if ("195".equals(id)) {
                // no request is made for this id
            } else if ("34".equals(pid)
                    || "35".equals(pid)
                    || "28".equals(pid)
                    || "29".equals(pid)
                    || "30".equals(pid)
                    || "31".equals(pid)
                    || "26".equals(pid)
                    || "27".equals(pid)
                    || "39".equals(pid)
                    || "40".equals(pid)
                    || "41".equals(pid)
                    || "216".equals(pid)
                    ) {
                // The pid sets in this chain do not overlap, so exactly one branch applies to each
                // listed pid.
                callGrid = ApiManager.getApiService().getByApiFujuclass(id);
            } else if ("22".equals(pid)
                    || "23".equals(pid)
                    || "24".equals(pid)
                    || "25".equals(pid)
                    || "188".equals(pid)
                    || "208".equals(pid)
                    ) {
                callGrid = ApiManager.getApiService().getPractice(id);
            } else if ("84".equals(pid)
                    || "12".equals(pid)
                    || "85".equals(pid)
                    || "93".equals(pid)
                    || "96".equals(pid)
                    || "152".equals(pid)
                    || "65".equals(pid)
                    ) {
                callGrid = ApiManager.getApiService().getConsultServiceData(id);
            } else if ("32".equals(pid)
                    || "131".equals(pid)
                    || "37".equals(pid)
                    || "38".equals(pid)
                    || "83".equals(pid)
                    || "42".equals(pid)
                    || "43".equals(pid)
                    || "44".equals(pid)
                    || "45".equals(pid)
                    || "62".equals(pid)
                    || "63".equals(pid)
                    || "64".equals(pid)
                    || "66".equals(pid)
                    ) {
                // Any pid not in the earlier sets, null included, gets this same request through
                // the else branch below.
                callGrid = ApiManager.getApiService().getByApiDoVideo(id);
            } else {
                callGrid = ApiManager.getApiService().getByApiDoVideo(id);
            }

            // Only the id "195" branch reaches this point with callGrid still null.
            if (callGrid != null) {
                callGrid.enqueue(new BaseCallback<BaseResult2<List<Node>>>(view) {
                    @Override
                    public void handleSuccess(BaseResult2<List<Node>> res) {
                        // The item list is carried in the result's message field.
                        view.showGrid(res.getMessage());
                    }
                });
            }
        }
    }

    /**
     * Holds only the most recent load, which is the call cancelCall cancels.
     */
    private Call<BaseResult2<List<Node>>> callGrid;

    @Override
    public void cancelCall() {
        if (callGrid != null) {
            callGrid.cancel();
        }
    }

    @Override
    public void onGridItemClick(Node item, int index) {

        // pid "34" comes before every other check, so even a type "1" item under it opens the
        // picture viewer instead of HTML.
        if ("34".equals(pid)) {
            view.showPicture(id, pid, index);
        } else if ("218".equals(id)) {
            view.showPicture(id, pid, index);
        } else if ("69".equals(id)) {
            //地图
            view.showMap(item);
        } else if ("74".equals(id)|| "75".equals(id)) {

            // Ids "74" and "75" open the application form whatever the item's type.
            view.showApply(item);
        } else {
            // Types are checked only when no id or pid case matched; a null type, or one outside
            // "1" to "5", does nothing.
            if ("1".equals(item.getType())) {
                //插入富文本
                view.showHtml(item);
            } else if ("2".equals(item.getType())) {
                //插入播放器
                if (item.getVideo() != null && !item.getVideo().startsWith("http")) {
                    // A relative path such as "v/a.mp4" becomes RES_HOST + "v/a.mp4". This changes
                    // the item in the adapter's own list, so a second tap already sees "http" and
                    // skips this step.
                    item.setVideo(ApiManager.RES_HOST + item.getVideo());
                }
                view.playVideo(item.getVideo());
            } else if ("3".equals(item.getType())) {
                //插入 url
                view.playOutUrl(item.getOuturl());
            } else if ("4".equals(item.getType())) {
                // Opens the date screen for this item.
                view.showDate(item);
            } else if ("5".equals(item.getType())) {
                // This is the same picture viewer as pid "34", keyed by the category's id and pid
                // and the tapped index.
                view.showPicture(id, pid, index);
            }
        }

    }

}
