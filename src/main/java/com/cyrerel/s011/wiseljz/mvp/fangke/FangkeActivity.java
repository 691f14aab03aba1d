/*
 * Switches the visitor home between two fragments in one container. Each fragment is created and
 * added the first time it is shown, then kept and only hidden or shown, so the same instance
 * returns on later tab changes. onCreate, onNewIntent and the three menu clicks all go through
 * showTab, which tracks the visible fragment in current. The second menu has no page of its own:
 * it shows a login prompt and falls to the home fragment.
 */
package com.cyrerel.s011.wiseljz.mvp.fangke;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.cyrerel.s011.wiseljz.BaseActivity;
import com.cyrerel.s011.wiseljz.R;
import com.cyrerel.s011.wiseljz.update.UpdateManager;

/**
 * Home of a visitor. The "nav" extra picks the tab: "1" (or none) home, "3" my. Visitors have no
 * "2" (my services) page: that asks them to log in and shows the home tab. It is singleTask, so
 * callers reach this instance again through onNewIntent.
 */
public class FangkeActivity extends BaseActivity implements View.OnClickListener {
    private FangkeFragment fangkeFragment;
    private MyFangkeFragment myFangkeFragment;
    private Fragment current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fangke);
        findViewById(R.id.mFlyMenu1).setOnClickListener(this);
        findViewById(R.id.mFlyMenu2).setOnClickListener(this);
        findViewById(R.id.mFlyMenu3).setOnClickListener(this);
        showTab(getIntent().getStringExtra("nav"));

        UpdateManager.checkVersion(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored Intent keeps getIntent() in step with the nav just applied.
        setIntent(intent);
        showTab(intent.getStringExtra("nav"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mFlyMenu1:
                showTab("1");
                break;
            case R.id.mFlyMenu2:
                showTab("2");
                break;
            case R.id.mFlyMenu3:
                showTab("3");
                break;
        }
    }

    private void showTab(String nav) {
        // The toast only informs. Execution continues, and the else branch below shows the home
        // tab.
        if ("2".equals(nav)) {
            showToast("请登录进行查看");
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment f;
        if ("3".equals(nav)) {
            if (myFangkeFragment == null) {
                myFangkeFragment = new MyFangkeFragment();
                ft.add(R.id.fl_container, myFangkeFragment);
            }
            f = myFangkeFragment;
        } else {
            if (fangkeFragment == null) {
                fangkeFragment = new FangkeFragment();
                ft.add(R.id.fl_container, fangkeFragment);
            }
            f = fangkeFragment;
        }
        // On the first call current is null, so nothing is hidden. When f is already current, it
        // is not hidden and then shown in the same transaction.
        if (current != null && current != f) {
            ft.hide(current);
        }
        ft.show(f);
        ft.commit();
        current = f;
    }
}
