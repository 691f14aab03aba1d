/*
 * Evaluation screen that inflates its layout, creates an EvaluatePresenter and starts it, leaving
 * the view callbacks with empty bodies.
 */
package com.cyrerel.s011.wiseljz.mvp.evaluate;

import android.os.Bundle;

import com.cyrerel.s011.wiseljz.BaseActivity;
import com.cyrerel.s011.wiseljz.BaseApplication;
import com.cyrerel.s011.wiseljz.R;
import com.cyrerel.s011.wiseljz.entity.DateInfo;

import java.util.List;

/**
 * 评价界面
 */
public class EvaluateActivity extends BaseActivity implements EvaluateContract.View {

    private EvaluateContract.Presenter mPresenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate);
        if (BaseApplication.getUser_2() != null) {
        }
        // The presenter's constructor calls setPresenter on this activity, which fills mPresenter;
        // without that, start() on the next line would be called on a null field.
        new EvaluatePresenter(this, "1", "2");
        mPresenter.start();
    }

    @Override
    public void setPresenter(EvaluateContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showDate(List<DateInfo.DateItem> data, int weekCount, int week) {

    }

    @Override
    public void showCheckDate(DateInfo.DateItem item) {

    }

    @Override
    public void showSuccess() {

    }

    @Override
    public void showErrorDateinfo(String error){

    }
}
