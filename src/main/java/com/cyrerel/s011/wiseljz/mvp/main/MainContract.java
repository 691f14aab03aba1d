/*
 * Home screen contract: the presenter handles ad taps, settings, password, login and logout
 * requests and content lookups, while the view's methods each open one kind of screen (grid, list,
 * HTML, date, apply form, ThreeActivity, video or an outside URL) or show an image from a URL.
 */
package com.cyrerel.s011.wiseljz.mvp.main;

import com.cyrerel.s011.wiseljz.BasePresenter;
import com.cyrerel.s011.wiseljz.BaseView;
import com.cyrerel.s011.wiseljz.entity.Ad;
import com.cyrerel.s011.wiseljz.entity.Dyjieshao;
import com.cyrerel.s011.wiseljz.entity.Node;

public interface MainContract {

    interface View extends BaseView<Presenter> {
        void showDy(String dyurl);

        void showVideo(Dyjieshao dyjieshao);

        void showGrid(Node node, Node parentNode);

        void showList(Node node, Node parentNode);

        void showHtml(Node node);

        void playVideo(String url);

        void showDate(Node node, Node parentNode);

        void palyId2(String title,String id);

        void showApply(Node node);

        void playOutUrl(String url);


    }

    interface Presenter extends BasePresenter {

        void onAdClick(Ad ad);

        void dyurl();

        void settings();

        void chgPwd();

        void logout();

        void login();

        void cancelCall();

        void showId2(String title,String i);
    }
}
