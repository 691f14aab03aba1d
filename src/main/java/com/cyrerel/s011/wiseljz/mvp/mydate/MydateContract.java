/*
 * Names the two sides of the records screen: the presenter requests bookings, aid applications,
 * job applications and service orders, and passes each non-empty result to the matching show
 * method on View.
 */
package com.cyrerel.s011.wiseljz.mvp.mydate;

import com.cyrerel.s011.wiseljz.BasePresenter;
import com.cyrerel.s011.wiseljz.BaseView;
import com.cyrerel.s011.wiseljz.entity.Ceshi;
import com.cyrerel.s011.wiseljz.entity.Fujushenqing;
import com.cyrerel.s011.wiseljz.entity.MyDateItem;
import com.cyrerel.s011.wiseljz.entity.Workshenqing;

import java.util.List;

public interface MydateContract {

    interface View extends BaseView<Presenter> {
        void showMydate(List<MyDateItem> item);
        //我的服务
        void showMTWFuWu1(List<Ceshi.ObjBean> item);
        void showMTWFuWu(List<Ceshi.ObjBean> item);
        void showMyfuju(List<Fujushenqing> item);
        void showMywork(List<Workshenqing> item);

    }

    interface Presenter extends BasePresenter {
        //预约
        void yuyue();
        //辅具申请
        void fuju();
        //工作申请
        void work();
        //我的服务
        void fuwu(String networkId);
        /**
         * Takes the same network id as fuwu but reports its list through showMTWFuWu1.
         */
        void fuwu1(String networkId);
        void cancelCall();
    }

}
