/*
 * Switches the logged-in home among three fragments in one container. showTab creates and adds
 * each fragment the first time it is shown, then only hides and shows it, tracking the visible one
 * in current. onCreate applies the launch Intent's nav, starts a version check and may open
 * PwdActivity. onNewIntent applies a new nav and, for "2", discards the existing MydataFragment so
 * a fresh one is built. The three menu clicks call showTab directly.
 */
package com.cyrerel.s011.wiseljz.mvp.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.cyrerel.s011.wiseljz.BaseActivity;
import com.cyrerel.s011.wiseljz.BaseApplication;
import com.cyrerel.s011.wiseljz.R;
import com.cyrerel.s011.wiseljz.entity.User;
import com.cyrerel.s011.wiseljz.mvp.main.MainFragment;
import com.cyrerel.s011.wiseljz.mvp.my.MyFragment;
import com.cyrerel.s011.wiseljz.mvp.mydate.MydataFragment;
import com.cyrerel.s011.wiseljz.mvp.pwd.PwdActivity;
import com.cyrerel.s011.wiseljz.update.UpdateManager;

/**
 * Home of a logged-in user. The "nav" extra picks the tab: "1" (or none) home, "2" my services,
 * "3" my. It is singleTask, so callers reach this instance again through onNewIntent.
 */
public class HomeeActivity extends BaseActivity implements View.OnClickListener {
    private MainFragment mainFragment;
    private MydataFragment mydataFragment;
    private MyFragment myFragment;
    private Fragment current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homee);
        findViewById(R.id.mFlyMenu1).setOnClickListener(this);
        findViewById(R.id.mFlyMenu2).setOnClickListener(this);
        findViewById(R.id.mFlyMenu3).setOnClickListener(this);
        showTab(getIntent().getStringExtra("nav"));

        UpdateManager.checkVersion(this);
        // changepwd "0": the user must change the password first (PwdActivity's forced mode).
        User user = BaseApplication.getUser_2();
        // A null user skips the check. PwdActivity then starts on top of the home, which is
        // already set up underneath.
        if (user != null && "0".equals(user.getForceModifyPwd())) {
            startActivity(new Intent(this, PwdActivity.class));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // MydataFragment reads nav_dianji from getIntent(), so the new Intent must replace the old.
        setIntent(intent);
        String nav = intent.getStringExtra("nav");
        if ("2".equals(nav) && mydataFragment != null) {
            // A new MydataFragment, so its pages load what the server holds now.
            getSupportFragmentManager().beginTransaction().remove(mydataFragment).commit();
            // If current still pointed at the removed fragment, showTab would hide a fragment that
            // is no longer added. Clearing it skips that step.
            if (current == mydataFragment) {
                current = null;
            }
            // With the field null, showTab below creates and adds a new instance in its own, later
            // transaction.
            mydataFragment = null;
        }
        showTab(nav);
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
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment f;
        // Any nav other than "2" or "3", null included, selects the main tab; e.g. nav "5" shows
        // MainFragment.
        if ("2".equals(nav)) {
            if (mydataFragment == null) {
                mydataFragment = new MydataFragment();
                ft.add(R.id.fl_container, mydataFragment);
            }
            f = mydataFragment;
        } else if ("3".equals(nav)) {
            if (myFragment == null) {
                myFragment = new MyFragment();
                ft.add(R.id.fl_container, myFragment);
            }
            f = myFragment;
        } else {
            if (mainFragment == null) {
                mainFragment = new MainFragment();
                ft.add(R.id.fl_container, mainFragment);
            }
            f = mainFragment;
        }
        // On the first call current is null, and re-selecting the visible tab hides nothing.
        // commit() runs later, but current is updated at once, so the next call already sees f.
        if (current != null && current != f) {
            ft.hide(current);
        }
        ft.show(f);
        ft.commit();
        current = f;
    }
}
