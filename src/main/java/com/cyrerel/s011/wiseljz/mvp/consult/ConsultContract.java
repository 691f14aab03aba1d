/*
 * Declares the consult screen's view, which receives the fetched list and a video-call string, and
 * its presenter, which offers cancelCall and a handler for grid-item clicks.
 */
package com.cyrerel.s011.wiseljz.mvp.consult;

import com.cyrerel.s011.wiseljz.BasePresenter;
import com.cyrerel.s011.wiseljz.BaseView;
import com.cyrerel.s011.wiseljz.entity.Consult;
import com.cyrerel.s011.wiseljz.entity.Node;

import java.util.List;

public class ConsultContract {
    interface View extends BaseView<Presenter> {
        void showGrid(List<Consult> message);

        void showVideoCall(String url);
    }

    interface Presenter extends BasePresenter {
        void cancelCall();

        void onGridItemClick(Node node, int titleId);
    }
}
