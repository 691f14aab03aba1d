/*
 * Links the route map screen and its presenter. The three view methods take search results for one
 * travel mode each, and the three presenter methods start those searches.
 */
package com.cyrerel.s011.wiseljz.mvp.map;

import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.cyrerel.s011.wiseljz.BasePresenter;
import com.cyrerel.s011.wiseljz.BaseView;

import java.util.List;

public interface MapContract {
    interface View extends BaseView<Presenter> {
        void showWalkPlan(List<WalkingRouteLine> routeLines);

        void showPublicPlan(List<TransitRouteLine> routeLines);

        void showCarPlan(List<DrivingRouteLine> routeLines);
    }

    interface Presenter extends BasePresenter {
        void onWalkClick();

        void onPublicClick();

        void onCarClick();
    }
}
