/*
 * Pairs the job-application screen with its presenter: the presenter submits a phone number, and
 * the view renders one JobInfoItem.
 */
package com.cyrerel.s011.wiseljz.mvp.jobapply;

import com.cyrerel.s011.wiseljz.BasePresenter;
import com.cyrerel.s011.wiseljz.BaseView;
import com.cyrerel.s011.wiseljz.entity.JobInfoItem;

public class JobApplyContract {
    interface Presenter extends BasePresenter {
        void apply(String phone);
    }

    interface View extends BaseView<Presenter> {
        void showJobInfo(JobInfoItem info);
    }
}
