/*
 * Drives SecondActivity from a menu tag and the id of each tapped node. The constructor registers
 * itself with the view, so the view has a presenter before it calls start(). start looks up the
 * Menu by tag and hands it to showMenu. select maps a node id to one of the view's destinations.
 */
package com.cyrerel.s011.wiseljz.mvp.second;

import android.text.TextUtils;

import com.cyrerel.s011.wiseljz.Menu;
import com.cyrerel.s011.wiseljz.entity.BaseResult2;
import com.cyrerel.s011.wiseljz.entity.ErrorInfo;
import com.cyrerel.s011.wiseljz.entity.Node;

import java.util.List;

import retrofit2.Call;

/**
 * SecondActivity的逻辑实现
 */

public class SecondPresenter implements SecondContract.Presenter {

    private SecondContract.View view;
    private Call<List<ErrorInfo>> call;
    private Call<BaseResult2<List<Node>>> call1;
    private String menuTag;
    private String musicid;
    private String id;
    private Node curNav;

    public SecondPresenter(SecondContract.View view, String menuTag, String musicid) {
        this.view = view;
        this.menuTag = menuTag;
        this.musicid = musicid;
        this.view.setPresenter(this);
    }

    @Override
    public void cancelCall() {
        // Does nothing while call1 is null.
        if (call1 != null) {
            call1.cancel();
        }
    }

    @Override
    public void select(Node nav) {
        id = nav.getId();
        // "-1" goes to showMydata, "225" to showXJRZ and "224" to showZYZ; any other id goes to
        // showOther. Literal-first equals also sends a null id to showOther instead of throwing.
        if ("-1".equals(id)) {
            view.showMydata(nav);
        }
        else if ("225".equals(id)) {
            view.showXJRZ();
        }
        else if ("224".equals(id)) {
            view.showZYZ();
        }
        else{
            view.showOther(nav);
        }

    }


    @Override
    public void start() {
        // An empty or null tag skips showMenu entirely.
        if (!TextUtils.isEmpty(menuTag)) {
            Menu m = Menu.getMenuByTag(menuTag);
            view.showMenu(m);
        }
    }
}
