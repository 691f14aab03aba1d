/*
 * Pairs the registration view, which adds only a success callback, with a presenter that submits
 * the registration and can cancel its request.
 */
package com.cyrerel.s011.wiseljz.mvp.workreg;

import com.cyrerel.s011.wiseljz.BasePresenter;
import com.cyrerel.s011.wiseljz.BaseView;

public interface WorkRegContract {

    interface View extends BaseView<Presenter> {
        void showGood();
    }

    interface Presenter extends BasePresenter {
        void submit(String uid, String work_state, String study, String salary_expect);

        void cancelCall();
    }
}
