/*
 * Pairs the sub-navigation screen with its presenter. The Presenter is started, told the chosen
 * navigation id and title, and sent each tapped node. The View offers one callback for each target
 * screen or dialog, list callbacks for the nodes, and showImage/showNoImage for the loading panel.
 */
package com.cyrerel.s011.wiseljz.mvp.three;

import com.cyrerel.s011.wiseljz.BasePresenter;
import com.cyrerel.s011.wiseljz.BaseView;
import com.cyrerel.s011.wiseljz.Menu;
import com.cyrerel.s011.wiseljz.entity.Node;

import java.util.List;

public interface ThreeContract {

    interface View extends BaseView<Presenter> {

        void showMenu(Menu menu);

        void showSubNav(List<Node> titles);

        void showLvSubNav(List<Node> titles);

        void showMyDate();

        void showMyYuYue(String title);

        void showJobApply(Node item, Node curNav);

        void showGrid(Node item, Node parentItem);

        void showSqzhengjian();

        void showList(Node item, Node parentItem);

        void showZYZ();

        void playVideo(String url);

        void showQuestion(Node item);

        void showDate(Node item, Node parentItem);

        void playOutUrl(String url);

        void showHtml(Node item);

        void showMap(Node item);

        void showPicture(Node item, Node parentItem);

        void showApply(Node item);

        void showWorkReg();

        void showFuWu();

        void showYijian();

        void showGrid_kejian(Node item, Node parentItem);

        void showRiZhi(String id);

        @Override
        void showImage();

        @Override
        void showNoImage();
    }


    interface Presenter extends BasePresenter {

        /**
         * ThreeActivity calls this right after start(), passing the id and title from its intent.
         */
        void onNavSelected(String id, String title);

        void onSubNavClick(Node item);

        /**
         * ThreeActivity calls this from onDestroy.
         */
        void cancelCall();


    }
}
