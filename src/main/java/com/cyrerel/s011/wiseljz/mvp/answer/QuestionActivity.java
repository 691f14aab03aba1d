package com.cyrerel.s011.wiseljz.mvp.answer;

import android.os.Bundle;

import com.cyrerel.s011.wiseljz.BaseActivity;
import com.cyrerel.s011.wiseljz.R;

/**
 * Hosts QuestionFragment for the questionnaire "extra_catid", titled "extra_title".
 */
public class QuestionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);
        setHeadTitle(getIntent().getStringExtra("extra_title"));
        // A recreated activity gets its fragment back from the FragmentManager.
        QuestionFragment fragment = (QuestionFragment) getSupportFragmentManager().findFragmentById(R.id.fl_container);
        if (fragment == null) {
            fragment = new QuestionFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, fragment).commit();
        }
        // The fragment calls mPresenter.start() in onResume, so the presenter is set here first.
        new QuestionPresenter(fragment, getIntent().getStringExtra("extra_catid"));
    }
}
