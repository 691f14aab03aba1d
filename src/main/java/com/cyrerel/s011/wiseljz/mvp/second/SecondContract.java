/*
 * Pairs SecondActivity with SecondPresenter: the view exposes the screens and destinations to
 * show, and the presenter exposes start, node selection and call cancellation.
 */
package com.cyrerel.s011.wiseljz.mvp.second;

import com.cyrerel.s011.wiseljz.BasePresenter;
import com.cyrerel.s011.wiseljz.BaseView;
import com.cyrerel.s011.wiseljz.Menu;
import com.cyrerel.s011.wiseljz.entity.BaseResult2;
import com.cyrerel.s011.wiseljz.entity.Node;

import java.util.List;

/**
 * SecondActivity的逻辑Contract
 */

public interface SecondContract {
    interface View extends BaseView<Presenter> {

        void showMusic(BaseResult2<List<Node>> musicList);

        void showMenu(Menu menuBeanList);

        void showError(String msg);

        void showXJRZ();

        void showZYZ();

        void showMydata(Node node);

        void showMyfuwu(List<String> list);

        void showOther(Node node);
    }

    interface Presenter extends BasePresenter {

        void cancelCall();

        /**
         * Decides which of the view's showMydata, showXJRZ, showZYZ or showOther handles the
         * tapped node.
         */
        void select(Node node);
    }
}
