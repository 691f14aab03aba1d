/*
 * Pairs the apply screen's view with a presenter that submits a contact phone for the shown node.
 */
package com.cyrerel.s011.wiseljz.mvp.apply;

import com.cyrerel.s011.wiseljz.BasePresenter;
import com.cyrerel.s011.wiseljz.BaseView;

public class ApplyContract
{
    interface View extends BaseView<Presenter>
    {
    }

    interface Presenter extends BasePresenter
    {
        void apply(String phone);
    }
}
