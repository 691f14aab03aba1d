/*
 * Pairs the consultation screen with its presenter: the view shows the category list and the tile
 * row, and the presenter loads tiles per category and cancels its pending request.
 */
package com.cyrerel.s011.wiseljz.mvp.consultservice;

import com.cyrerel.s011.wiseljz.BasePresenter;
import com.cyrerel.s011.wiseljz.BaseView;
import com.cyrerel.s011.wiseljz.entity.Node;

import java.util.List;

public interface ConsultServiceContract {

    public interface View extends BaseView<Presenter>{
        void showNav1(List<Node> data);

        void showSubNav(List<Node> titles);
    }

    public interface Presenter extends BasePresenter{

        void onNavSelected(Node item);

        void onSubNavClick(Node node);

        void cancelCall();
    }

}
