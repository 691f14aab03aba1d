/*
 * Pairs a View, which receives about-us entries, menu items with their parent item, and urls to
 * play or open, with a Presenter, which takes the user's actions such as login, logout, ad clicks
 * and picking a second-level item by two ids. Through BaseView, View is typed to its Presenter.
 */
package com.cyrerel.s011.wiseljz.mvp.fangke;

import com.cyrerel.s011.wiseljz.BasePresenter;
import com.cyrerel.s011.wiseljz.BaseView;
import com.cyrerel.s011.wiseljz.entity.Ad;
import com.cyrerel.s011.wiseljz.entity.Dyjieshao;
import com.cyrerel.s011.wiseljz.entity.Node;

public interface FangkeContract {

    interface View extends BaseView<Presenter> {
        void showDy(Dyjieshao thumb);

        void showVideo(Dyjieshao dyjieshao);

        void showHVideo(String url);

        void palyId2(String title, String id);

        void showGrid(Node item, Node parentItem);

        void showList(Node item, Node parentItem);

        void playVideo(String url);

        void showDate(Node item, Node parentItem);

        void playOutUrl(String url);

        void showHtml(Node item);

        void showApply(Node item);
    }

    interface Presenter extends BasePresenter {
        void chgPwd();

        void login();

        void logout();

        void settings();

        void cancelCall();

        void onAdClick(Ad ad);

        void showId2(String id1, String id2);

        void dyurl(String type);
    }
}
