/*
 * Pairs the view and presenter interfaces for the evaluation screen; the view repeats the
 * appointment callbacks (week grid, slot choice, success, error text) and the presenter adds
 * nothing beyond BasePresenter.
 */
package com.cyrerel.s011.wiseljz.mvp.evaluate;

import com.cyrerel.s011.wiseljz.BasePresenter;
import com.cyrerel.s011.wiseljz.BaseView;
import com.cyrerel.s011.wiseljz.entity.DateInfo;

import java.util.List;

/**
 * EvaluateContract
 */

public class EvaluateContract {

    interface View extends BaseView<Presenter> {
        //显示预约日期view
        void showDate(List<DateInfo.DateItem> data, int weekCount, int week);
        //电话、视频预约view
        void showCheckDate(final DateInfo.DateItem item);
        //预约成功view
        void showSuccess();

        //预约日期信息有错误信息
        void showErrorDateinfo(String error);
    }

    interface Presenter extends BasePresenter {

    }
}
