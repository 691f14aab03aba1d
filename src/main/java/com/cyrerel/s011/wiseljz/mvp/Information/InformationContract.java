/*
 * Declares the view and presenter pair for an information screen: the view renders a node list, a
 * node's HTML, video or external URLs and a date, and the presenter can cancel its pending call.
 */
package com.cyrerel.s011.wiseljz.mvp.Information;

import com.cyrerel.s011.wiseljz.BasePresenter;
import com.cyrerel.s011.wiseljz.BaseView;
import com.cyrerel.s011.wiseljz.entity.Node;

import java.util.List;

public interface InformationContract {
    interface View extends BaseView<Presenter> {
        void showList(List<Node> nodes);

        void showHtml(Node mNode);

        void playVideo(String url);

        void playOutUrl(String url);

        void showDate();
    }

    interface Presenter extends BasePresenter {
        void cancelCall();
    }
}
