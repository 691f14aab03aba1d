/*
 * Shows a second-level menu, chosen by an intent tag, as a two-column grid of node names, plus
 * three bottom tabs. onCreate reads the extras and binds the tabs. It then builds a
 * SecondPresenter, whose constructor hands itself back through setPresenter, and calls start(),
 * which fills the grid through showMenu. A tap on a grid cell goes to the presenter's select.
 * select calls back one of showMydata, showXJRZ, showZYZ or showOther, which launch the
 * destination screen. The last three first send an action-log request through rizhi. onDestroy
 * asks the presenter to cancel its pending call.
 */
package com.cyrerel.s011.wiseljz.mvp.second;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyrerel.s011.wiseljz.BaseActivity;
import com.cyrerel.s011.wiseljz.BaseApplication;
import com.cyrerel.s011.wiseljz.Menu;
import com.cyrerel.s011.wiseljz.R;
import com.cyrerel.s011.wiseljz.api.ApiManager;
import com.cyrerel.s011.wiseljz.entity.BaseResult2;
import com.cyrerel.s011.wiseljz.entity.ErrorInfo;
import com.cyrerel.s011.wiseljz.entity.Node;
import com.cyrerel.s011.wiseljz.entity.SubBean;
import com.cyrerel.s011.wiseljz.mvp.ZyzActivity.ZyzVolunteersActivity;
import com.cyrerel.s011.wiseljz.mvp.fangke.FangkeActivity;
import com.cyrerel.s011.wiseljz.mvp.home.HomeeActivity;
import com.cyrerel.s011.wiseljz.mvp.sqzj.SqzjActivity;
import com.cyrerel.s011.wiseljz.mvp.three.ThreeActivity;
import com.cyrerel.s011.wiseljz.util.SPTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 第二级列表
 */

public class SecondActivity extends BaseActivity implements SecondContract.View, View.OnClickListener {

    /**
     * MENU_TAG is the key SecondPresenter.start uses to look up the Menu, and the EXTRA_ID1 value
     * is passed to the presenter's constructor.
     */
    public static final String MENU_TAG = "extra_menu_tag";
    public static final String EXTRA_ID1 = "EXTRA_ID1";
    public static final String EXTRA_TITLE = "EXTRA_title";
    public static final String EXTRA_ID2 = "EXTRA_ID2";
    public static final String EXTRA_ID3 = "EXTRA_ID3";
    public ArrayList<String> address;
    private SecondAdapter secondAdapter;
    private ArrayAdapter mAdapter;
    private RecyclerView mSubNav;
    private RecyclerView mSubNav1;
    private SecondContract.Presenter mPresenter;
    private List<Node> music;
    private List<String> nav1;
    private List<Node> nav;
    private Call<List<ErrorInfo>> call;
    private Call<Void> call1;
    private Call<ArrayList<String>> call_address;
    private FrameLayout menu1;
    private FrameLayout menu2;
    private FrameLayout menu3;
    private ImageView img1;
    private ImageView img2;
    private ImageView img3;
    private TextView text1;
    private TextView text2;
    private TextView text3;
    private Map<String, String> log_map;
    /**
     * The menu title from showMenu, also sent to ThreeActivity as "activity_title0" so the next
     * level knows its parent.
     */
    private String title;
    private String id2;
    private String id3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consult_service);
        id2 = getIntent().getStringExtra(EXTRA_ID2);
        id3 = getIntent().getStringExtra(EXTRA_ID3);
        initTiele();
        // 构造时通过setPresenter回传mPresenter
        new SecondPresenter(this, getIntent().getStringExtra(MENU_TAG), getIntent().getStringExtra(EXTRA_ID1));
        // mPresenter is set here only because the constructor above called setPresenter. If the
        // MENU_TAG extra is empty, start() does nothing and the RecyclerView never gets an
        // adapter.
        mPresenter.start();
    }

    /**
     * Binds the three bottom tab frames and routes their clicks to onClick.
     */
    private void initTiele() {
        menu1 = (FrameLayout) findViewById(R.id.mFlyMenu1);
        menu2 = (FrameLayout) findViewById(R.id.mFlyMenu2);
        menu3 = (FrameLayout) findViewById(R.id.mFlyMenu3);

        img1 = (ImageView) findViewById(R.id.lblMenu1);
        img2 = (ImageView) findViewById(R.id.lblMenu2);
        img3 = (ImageView) findViewById(R.id.lblMenu3);

        text1 = (TextView) findViewById(R.id.text1);
        text2 = (TextView) findViewById(R.id.text2);
        text3 = (TextView) findViewById(R.id.text3);

        menu1.setOnClickListener(this);
        menu2.setOnClickListener(this);
        menu3.setOnClickListener(this);
        log_map=new HashMap<>();
    }

    @Override
    public void showMusic(BaseResult2<List<Node>> data) {

    }


    @Override
    public void showMenu(Menu menu) {
        // nav keeps the Node objects and nav1 their names in the same order, so grid position i
        // always stands for nav.get(i). For nodes named A, B, C, tapping the third cell (position
        // 2) selects the node named C.
        nav = new ArrayList<>();
        nav1= new ArrayList<>();
        title=menu.getTitle();
        setHeadTitle(title);
        nav = menu.getNav();
        // A menu with no nav list becomes an empty list, giving an empty grid instead of a null
        // adapter source.
        if (nav == null) {
            nav = new ArrayList<>();
        }
        else{
            for(int i = 0;i<nav.size();i++){
                nav1.add(nav.get(i).getCname());
            }
        }
        mSubNav = (RecyclerView) findViewById(R.id.rv_subnav);
        mSubNav1 = (RecyclerView) findViewById(R.id.rv_subnav1);
        // Only rv_subnav is used; the second list stays hidden.
        mSubNav1.setVisibility(View.GONE);

        // Two columns, scrolling vertically: three items fill one full row and half of a second.
        GridLayoutManager manager = new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false);
        mSubNav.setLayoutManager(manager);
        secondAdapter = new SecondAdapter(nav1);
        mSubNav.setAdapter(secondAdapter);
        secondAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Safe to index nav directly because nav1 was built from it in the same order.
                mPresenter.select(nav.get(position));
            }
        });
    }

    @Override
    public void showMydata(Node node) {
        // A missing user, or a user with an empty card, goes to FangkeActivity with nav "2".
        // Otherwise HomeeActivity opens on nav "2" with nav_dianji "yuyue".
        if (BaseApplication.getUser_2() == null || BaseApplication.getUser_2().getCard().isEmpty()){
            Intent intent_3 = new Intent(context, FangkeActivity.class);
            intent_3.putExtra("nav","2");
            startActivity(intent_3);
        }
        else {
            Intent intent_1 = new Intent(context, HomeeActivity.class);
            intent_1.putExtra("nav","2");
            intent_1.putExtra("nav_dianji","yuyue");
            startActivity(intent_1);
        }
    }

    @Override
    public void showMyfuwu(List<String> list) {
        // Dereferences BaseApplication.getUser_2() with no null check, so it assumes a user is
        // present.
        now_address = BaseApplication.getUser_2().getHaddress();
    }

    @Override
    public void showOther(Node node) {
        // The log request is only enqueued, so the launch below does not wait for it.
        rizhi(node.getId());
        Intent intent = new Intent(context, ThreeActivity.class);
        intent.putExtra("activity_title", node.getCname());
        intent.putExtra("activity_title0", title);
        intent.putExtra("activity_id", node.getId());
        startActivity(intent);
    }

    @Override
    public void showError(String msg) {
        showToast(msg);
    }

    @Override
    public void showXJRZ() {
        // "225" is the same id SecondPresenter.select matched to route here, so the log names the
        // tapped node.
        rizhi("225");
        Intent intent = new Intent(context, SqzjActivity.class);
        startActivity(intent);
    }

    @Override
    public void showZYZ() {
        // Logged with "224", the id select matched for this route.
        rizhi("224");
        Intent intent = new Intent(context, ZyzVolunteersActivity.class);
        startActivity(intent);
    }

    @Override
    public void setPresenter(SecondContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy so no callback targets a destroyed view.
        mPresenter.cancelCall();
        super.onDestroy();
    }
    /**
     * Written by showMyfuwu.
     */
    private String now_address;
    @Override
    public void onClick(View v) {
        // Every tab follows the same rule: with no user it opens FangkeActivity, otherwise
        // HomeeActivity, passing nav "1", "2" or "3" for tabs 1 to 3. Unlike showMydata, the card
        // is not checked here.
        switch (v.getId()) {
            case R.id.mFlyMenu1:
                if (BaseApplication.getUser_2() == null){
                    Intent intent = new Intent(context, FangkeActivity.class);
                    intent.putExtra("nav","1");
                    startActivity(intent);
                }
                else {
                    Intent intent = new Intent(context, HomeeActivity.class);
                    intent.putExtra("nav","1");
                    startActivity(intent);}
                break;
            case R.id.mFlyMenu2:
                if (BaseApplication.getUser_2() == null){
                    Intent intent = new Intent(context, FangkeActivity.class);
                    intent.putExtra("nav","2");
                    startActivity(intent);
                }
                else {
                    Intent intent = new Intent(context, HomeeActivity.class);
                    intent.putExtra("nav", "2");
                    startActivity(intent);
                }
                break;
            case R.id.mFlyMenu3:
                if (BaseApplication.getUser_2() == null){
                    Intent intent = new Intent(context, FangkeActivity.class);
                    intent.putExtra("nav","3");
                    startActivity(intent);
                }
                else {
                Intent intent = new Intent(context, HomeeActivity.class);
                intent.putExtra("nav","3");
                startActivity(intent);}
                break;
        }
    }

    private void rizhi(String menu_id) {
        String is_login="";
        // The card is sent only when the "temp_login" preference equals "1" (logged in); otherwise
        // a single space is sent as the identity.
        if (TextUtils.equals(SPTool.get(getApplicationContext(), "temp_login"),"1")){//1为登陆，0为未登录
            is_login= BaseApplication.getUser_2().getCard();
        }
        else {
            is_login=" ";
        }
        Call<SubBean> call;
        call= ApiManager.getApiService().getActionLog(is_login,menu_id,"1");
        // The result is only written to the log, so a failed or empty response never affects
        // navigation.
        call.enqueue(new Callback<SubBean>() {
            @Override
            public void onResponse(Call<SubBean> call, Response<SubBean> response) {
                // A missing body, for example on a non-success HTTP status, logs the status code
                // instead of the body's code and message.
                if (response.body() == null) {
                    Log.e("action_log","second_true："+response.code()+":"+menu_id);
                    return;
                }
                Log.e("action_log","second_true："+response.body().getCode()+response.body().getMsg()+":"+menu_id);
            }
            @Override
            public void onFailure(Call<SubBean> call, Throwable t) {
                Log.e("action_log","second_error："+t.getMessage()+menu_id);
            }
        });
    }
}
