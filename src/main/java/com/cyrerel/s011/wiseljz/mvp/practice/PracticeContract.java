/*
 * Defines the traffic between the practice screen and its presenter: the presenter reacts to
 * category selection and grid taps, and the view shows categories, grid images and a node's
 * detail.
 */
package com.cyrerel.s011.wiseljz.mvp.practice;

import com.cyrerel.s011.wiseljz.BasePresenter;
import com.cyrerel.s011.wiseljz.BaseView;
import com.cyrerel.s011.wiseljz.entity.Node;

import java.util.List;

public interface PracticeContract {
    interface Presenter extends BasePresenter {
        void onNavSelected(Node item);

        void onGridClick(Node item);
    }

    interface View extends BaseView<Presenter> {
        void showNav(List<Node> data);

        void showGrid(List<Node> data);

        void showDetailGrid(Node node);
    }
}
