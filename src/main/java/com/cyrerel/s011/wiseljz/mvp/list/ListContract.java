/*
 * Declares the view operations for each kind of destination a list node can open (list, date,
 * external URL, HTML, video), plus the presenter's tap handling and request cancelling.
 */
package com.cyrerel.s011.wiseljz.mvp.list;

import com.cyrerel.s011.wiseljz.BasePresenter;
import com.cyrerel.s011.wiseljz.BaseView;
import com.cyrerel.s011.wiseljz.entity.Node;

import java.util.List;

public interface ListContract {
    public interface View extends BaseView<Presenter> {
        void showList(List<Node> data);

        void showDate();

        void playOutUrl(String url);

        void showHtml(Node item);

        void playVideo(String url);
    }

    public interface Presenter extends BasePresenter {
        void onListItemClick(Node item);

        void cancelCall();
    }
}
