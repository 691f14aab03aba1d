/*
 * Pairs the booking screen with its presenter: the view switches between the grid, check and
 * success panels, and the presenter pages weeks and sends bookings for a chosen slot.
 */
package com.cyrerel.s011.wiseljz.mvp.date;

import com.cyrerel.s011.wiseljz.BasePresenter;
import com.cyrerel.s011.wiseljz.BaseView;
import com.cyrerel.s011.wiseljz.entity.DateInfo;

import java.util.List;

public class DateContract {

    interface View extends BaseView<Presenter>{

        //显示可预约时间
        void showDate(List<DateInfo.DateItem> data, int weekCount, int week);

        //显示待选时间
        void showCheckDate(DateInfo.DateItem item);

        /**
         * Replaces the check panel with the success panel.
         */
        void showSuccess();

        /**
         * Shows the message and focuses the back button.
         */
        void showErrorDateinfo(String error);
    }

    interface Presenter extends BasePresenter{
        //下一周
        void onNextWeekClick();

        //上一周
        void onPreWeekClick();

        //点击预约按钮
        void onDateClick(DateInfo.DateItem item);

        //点击电话预约
        void onDateTelClick(DateInfo.DateItem item, String tel);

        //点击视频预约
        void onDateVideoClick(DateInfo.DateItem item, String video);
    }
}
