/*
 * Defines the two roles for the job list screen: the view shows jobs and opens the apply screen,
 * and the presenter handles item taps and request cancelling.
 */
package com.cyrerel.s011.wiseljz.mvp.jobinfo;

import com.cyrerel.s011.wiseljz.BasePresenter;
import com.cyrerel.s011.wiseljz.BaseView;
import com.cyrerel.s011.wiseljz.entity.JobInfoItem;

import java.util.List;

public interface JobInfoContract {
    interface View extends BaseView<Presenter>{
        void showList(List<JobInfoItem> data);

        void showApply(JobInfoItem node);
    }
    interface Presenter extends BasePresenter{
        void onListItemClick(JobInfoItem item);

        void cancelCall();
    }
}
