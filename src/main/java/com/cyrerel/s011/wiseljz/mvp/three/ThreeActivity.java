/*
 * Shows a tree of sub-navigation nodes and turns presenter callbacks into moves to other screens,
 * dialogs or action-log requests. onCreate reads the intent extras, prepares the list and the
 * bottom menu, creates a ThreePresenter with the menu tag, then calls start() and
 * onNavSelected(id, title) in that order. showSubNav fills the tree, and a tapped node goes back
 * to the presenter through onSubNavClick. Several routes depend on whether BaseApplication holds a
 * user or on the "temp_login" preference: guests go to FangkeActivity and stored users go to
 * HomeeActivity. onDestroy asks the presenter to cancel its requests.
 */
package com.cyrerel.s011.wiseljz.mvp.three;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.cyrerel.s011.wiseljz.BaseActivity;
import com.cyrerel.s011.wiseljz.BaseApplication;
import com.cyrerel.s011.wiseljz.Menu;
import com.cyrerel.s011.wiseljz.R;
import com.cyrerel.s011.wiseljz.adapter.NavAdapter;
import com.cyrerel.s011.wiseljz.api.ApiManager;
import com.cyrerel.s011.wiseljz.common.CommonAdapter;
import com.cyrerel.s011.wiseljz.common.CommonRVAdapter;
import com.cyrerel.s011.wiseljz.entity.ErrorInfo;
import com.cyrerel.s011.wiseljz.entity.MyDateItem;
import com.cyrerel.s011.wiseljz.entity.Node;
import com.cyrerel.s011.wiseljz.entity.SubBean;
import com.cyrerel.s011.wiseljz.mvp.ZyzActivity.ZyzVolunteersActivity;
import com.cyrerel.s011.wiseljz.mvp.answer.QuestionActivity;
import com.cyrerel.s011.wiseljz.mvp.apply.ApplyActivity;
import com.cyrerel.s011.wiseljz.mvp.date.DateActivity;
import com.cyrerel.s011.wiseljz.mvp.date.YijianyuyueActivity;
import com.cyrerel.s011.wiseljz.mvp.fangke.FangkeActivity;
import com.cyrerel.s011.wiseljz.mvp.grid.GridActivity;
import com.cyrerel.s011.wiseljz.mvp.home.HomeeActivity;
import com.cyrerel.s011.wiseljz.mvp.html.HtmlActivity;
import com.cyrerel.s011.wiseljz.mvp.jobinfo.JobInfoActivity;
import com.cyrerel.s011.wiseljz.mvp.list.ListActivity;
import com.cyrerel.s011.wiseljz.mvp.map.MapActivity;
import com.cyrerel.s011.wiseljz.mvp.media.MediaActivity;
import com.cyrerel.s011.wiseljz.mvp.picture.PictureActivity;
import com.cyrerel.s011.wiseljz.mvp.sqzj.SqzjActivity;
import com.cyrerel.s011.wiseljz.mvp.workreg.WorkRegActivity;
import com.cyrerel.s011.wiseljz.util.LogsUtil;
import com.cyrerel.s011.wiseljz.util.SPTool;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class ThreeActivity extends BaseActivity implements ThreeContract.View, View.OnClickListener {

    /**
     * Assigned only in setPresenter, so the ThreePresenter built in onCreate must register itself
     * through it before mPresenter.start() runs, or onCreate fails.
     */
    private ThreeContract.Presenter mPresenter;

    private RecyclerView mSubNav;
    private RecyclerView mSubNav1;
    private RecyclerView mRvMyDate;
    private NavAdapter<Node> mNavAdapter;
    private CommonAdapter<Node> mLvSubNavAdapter;
    private CommonRVAdapter<Node> mSubNavAdapter;
    private CommonRVAdapter<MyDateItem> mRvMyDateAdapter;
    private TreeAdapter treeAdapter;
    private Tree1Adapter tree1Adapter;
    /**
     * Intent extra keys read once in onCreate; a caller that leaves one out leaves the matching
     * field null.
     */
    public static final String ACTIVITY_ID = "activity_id";
    /**
     * Passed straight to the ThreePresenter constructor and not kept in a field.
     */
    public static final String MENU_TAG = "extra_menu_tag";
    private String title;
    public static final String ACTIVITY_TITLE = "activity_title";
    private String title0;
    public static final String ACTIVITY_TITLE0 = "activity_title0";
    private String id;
    /**
     * Last node list handed in by showSubNav or showLvSubNav; each call replaces it.
     */
    private List<Node> item;
    public ArrayList<String> address;
    private String now_address;
    private LinearLayout noloading;
    /**
     * Card value sent with every action log from showRiZhi; empty unless temp_login holds a value
     * other than "0".
     */
    private String card;

    private FrameLayout menu1;
    private FrameLayout menu2;
    private FrameLayout menu3;
    private ImageView img1;
    private ImageView img2;
    private ImageView img3;
    private TextView text1;
    private TextView text2;
    private TextView text3;

    private LinearLayout modata;
    public static final String EXTRA_ID2 = "EXTRA_ID2";
    private String id2;
    private String id3;
    public static final String EXTRA_ID3 = "EXTRA_ID3";
    private Call<ArrayList<String>> call_address;
    private Call<List<ErrorInfo>> call;
    private Call<Void> call1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_three);
        id2 = getIntent().getStringExtra(EXTRA_ID2);
        id3 = getIntent().getStringExtra(EXTRA_ID3);
        title = getIntent().getStringExtra(ACTIVITY_TITLE);
        title0 = getIntent().getStringExtra(ACTIVITY_TITLE0);
        id = getIntent().getStringExtra(ACTIVITY_ID);
        // Starts out empty, so a missing or "0" temp_login status sends an empty card in
        // showRiZhi.
        card = "";
        String status = SPTool.get(getApplicationContext(), "temp_login");
        LogsUtil.e("zzl_card", "" + status);

        // Only a non-empty status other than "0" counts as a temporary login, and in that case
        // getUser_2() is used without a null check, so a user must already be stored.
        if (!TextUtils.isEmpty(status) && !status.equals("0")) {

            card = BaseApplication.getUser_2().getCard();

        }

        mSubNav = (RecyclerView) findViewById(R.id.rv_subnav);
        noloading = findViewById(R.id.layLoadingInfo);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        layoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        mSubNav.setLayoutManager(layoutManager1);

        setHeadTitle(title);
        mLvSubNavAdapter = new CommonAdapter<Node>(context) {
            @Override
            public int getItemLayoutRes(int position) {
                return R.layout.item_lv_sub_nav;
            }

            @Override
            public void convert(ViewHolder holder, Node item) {

                holder.setText(R.id.tv_item_title, item.getTitle());

            }
        };
        initTiele();
        // The order matters: the presenter is created, then started, then told which navigation
        // entry was opened, using the id and title taken from the intent.
        new ThreePresenter(this, getIntent().getStringExtra(MENU_TAG));
        mPresenter.start();
        mPresenter.onNavSelected(
                id, title);
    }

    /**
     * Binds the three bottom menu frames and sends their clicks to onClick; the image and text
     * views are only looked up here.
     */
    private void initTiele() {
        menu1 = findViewById(R.id.mFlyMenu1);
        menu2 = findViewById(R.id.mFlyMenu2);
        menu3 = findViewById(R.id.mFlyMenu3);
        img1 = findViewById(R.id.lblMenu1);
        img2 = findViewById(R.id.lblMenu2);
        img3 = findViewById(R.id.lblMenu3);
        text1 = findViewById(R.id.text1);
        text2 = findViewById(R.id.text2);
        text3 = findViewById(R.id.text3);
        menu1.setOnClickListener(this);
        menu2.setOnClickListener(this);
        menu3.setOnClickListener(this);
    }

    /**
     * Shows the loading-info layout; showNoImage hides it with GONE so it takes up no space.
     */
    @Override
    public void showImage() {
        noloading.setVisibility(View.VISIBLE);

    }

    @Override
    public void showNoImage() {
        noloading.setVisibility(View.GONE);
    }

    @Override
    public void showMenu(Menu menu) {
        setHeadTitle(menu.getTitle());
        mNavAdapter.setData(menu.getNav());
        mNavAdapter.notifyDataSetChanged();
    }

    /**
     * Builds a new TreeAdapter on every call instead of updating the old one, so the whole list
     * and its click listener are replaced each time.
     */
    @Override
    public void showSubNav(final List<Node> titles) {
        item = titles;
        mSubNav.setVisibility(View.VISIBLE);

        treeAdapter = new TreeAdapter(titles);
        mSubNav.setAdapter(treeAdapter);

        treeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The presenter gets the node the adapter holds at the tapped position; the log
                // line reads the same position from the captured list.
                mPresenter.onSubNavClick(treeAdapter.getItem(position));
                Log.e("zzl", "" + titles.get(position).getId());

            }

        });
    }

    /**
     * Only keeps the list; nothing on screen changes.
     */
    @Override
    public void showLvSubNav(final List<Node> titles) {
        item = titles;
    }

    /**
     * With no stored user this opens FangkeActivity on tab "2"; otherwise it opens HomeeActivity
     * on tab "2" with nav_dianji "yuyue". In both cases this screen finishes, so Back does not
     * return to it.
     */
    @Override
    public void showMyDate() {

        if (BaseApplication.getUser_2() == null) {
            Intent intent = new Intent(context, FangkeActivity.class);
            intent.putExtra("nav", "2");
            startActivity(intent);
        } else {
            Intent intent = new Intent(context, HomeeActivity.class);
            intent.putExtra("nav", "2");
            intent.putExtra("nav_dianji", "yuyue");
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void showJobApply(Node item, Node curNav) {
        startActivity(new Intent(context, JobInfoActivity.class));
    }

    @Override
    public void showMyYuYue(String title) {
        Intent intent = new Intent(context, YijianyuyueActivity.class);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    /**
     * Sends the node's id and cname plus the parent's id; parentItem must not be null.
     */
    @Override
    public void showGrid(Node item, Node parentItem) {
        Intent intent = new Intent(context, GridActivity.class);
        intent.putExtra("extra_id", item.getId());
        intent.putExtra("extra_title", item.getCname());
        intent.putExtra("extra_pid", parentItem.getId());
        startActivity(intent);
    }

    /**
     * Differs from showGrid only by the extra kangfu_jigou set to "3".
     */
    @Override
    public void showGrid_kejian(Node item, Node parentItem) {
        Intent intent = new Intent(context, GridActivity.class);
        intent.putExtra("extra_id", item.getId());
        intent.putExtra("extra_title", item.getCname());
        intent.putExtra("extra_pid", parentItem.getId());
        intent.putExtra("kangfu_jigou", "3");
        startActivity(intent);
    }

    /**
     * Uses the same temp_login test as onCreate: a temporary login only sees the item_bukefangwen
     * dialog, which its bt_qd button closes, and any other status, including a missing one or "0",
     * opens SqzjActivity.
     */
    @Override//申请证件
    public void showSqzhengjian() {

        String status = SPTool.get(getApplicationContext(), "temp_login");
        if (!TextUtils.isEmpty(status) && !status.equals("0")) {
            //弹出对话框
            View dv1 = getLayoutInflater().inflate(R.layout.item_bukefangwen, null);
            final AlertDialog dialog = new AlertDialog.Builder(context)
                    .setView(dv1)
                    .create();
            dialog.show();
            dv1.findViewById(R.id.bt_qd).setOnClickListener(v -> dialog.dismiss());
            return;
        } else {
            Intent intent = new Intent();
            intent.setClass(getApplicationContext(), SqzjActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Same three extras as showGrid, but the target is ListActivity.
     */
    @Override
    public void showList(Node item, Node parentItem) {
        Intent intent = new Intent(context, ListActivity.class);
        intent.putExtra("extra_id", item.getId());
        intent.putExtra("extra_title", item.getCname());
        intent.putExtra("extra_pid", parentItem.getId());
        startActivity(intent);
    }

    /**
     * Sends an action log for the given id with the card chosen in onCreate and the constant "1".
     * The call is queued without blocking, and its outcome only reaches the log, so nothing on
     * screen waits for it.
     */
    @Override
    public void showRiZhi(String id) {
        Log.e("action_log", "第三级：" + card + ":" + id + ":1");
        Call<SubBean> actionLog = ApiManager.getApiService().getActionLog(card, id, "1");
        actionLog.enqueue(new retrofit2.Callback<SubBean>() {
            @Override
            public void onResponse(Call<SubBean> call, Response<SubBean> response) {
                // A non-2xx or empty reply has no body, so its HTTP status is logged instead.
                SubBean res = response.body();
                Log.e("action_log", "第三级：" + (res != null ? res.getCode() + res.getMsg() : response.code()) + ":"
                        + id);
            }

            @Override
            public void onFailure(Call<SubBean> call, Throwable t) {
                // Network or conversion failures end here, and only the message and id are logged.
                Log.e("action_log", "第三级：:" + t.getMessage() + id);

            }
        });
    }

    @Override
    public void showZYZ() {
        Intent intent = new Intent(context, ZyzVolunteersActivity.class);
        startActivity(intent);
    }

    @Override
    public void playVideo(String url) {
        Intent intent = new Intent(this, MediaActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    @Override
    public void showQuestion(Node item) {
        Intent intent = new Intent(context, QuestionActivity.class);
        intent.putExtra("extra_title", item.getCname());
        intent.putExtra("extra_catid", item.getId());
        startActivity(intent);
    }

    /**
     * A null item is ignored without feedback. parentItem is used without a check, so it must be
     * non-null whenever item is. The date type title sent on is this screen's own title from the
     * intent.
     */
    @Override
    public void showDate(Node item, Node parentItem) {
        if (item != null) {
            Intent intent = new Intent(context, DateActivity.class);
            intent.putExtra("extra_catid", item.getId());
            intent.putExtra("extra_pid", parentItem.getId());
            Log.d("------", new Gson().toJson(parentItem));
            intent.putExtra("extra_date_type_title", this.title);
            startActivity(intent);
        }

    }

    /**
     * Hands the URL to any app that handles ACTION_VIEW. If none can, startActivity throws, and
     * the catch shows the error as a toast instead of crashing.
     */
    @Override
    public void playOutUrl(String url) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            showToast(e.toString());
        }
    }

    /**
     * Forwards the node's content and title together with title0 and title from this screen's
     * intent.
     */
    @Override
    public void showHtml(Node item) {
        Intent intent = new Intent(context, HtmlActivity.class);
        intent.putExtra("extra_content", item.getContent());
        intent.putExtra("extra_title", item.getTitle());
        intent.putExtra("extra_title0", title0);
        intent.putExtra("extra_title00", title);
        startActivity(intent);
    }

    /**
     * The whole node is turned into JSON under extra_node, so the receiver gets every field in one
     * string.
     */
    @Override
    public void showMap(Node item) {
        Intent intent = new Intent(context, MapActivity.class);
        intent.putExtra("extra_node", new Gson().toJson(item));
        startActivity(intent);
    }

    @Override
    public void showPicture(Node item, Node parentItem) {
        Intent intent = new Intent(context, PictureActivity.class);
        intent.putExtra("extra_id", item.getId());
        intent.putExtra("extra_pid", parentItem.getId());
        startActivity(intent);
    }

    @Override
    public void showApply(Node item) {
        Intent intent = new Intent(context, ApplyActivity.class);
        intent.putExtra("extra_node", new Gson().toJson(item));
        startActivity(intent);
    }

    /**
     * Finishes after starting WorkRegActivity, so Back skips this screen.
     */
    @Override
    public void showWorkReg() {
        Intent intent = new Intent(context, WorkRegActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Stores the saved ADDRESS value in now_address and shows the item_jinxingzhong dialog, whose
     * bt_qd button only dismisses it.
     */
    @Override
    public void showFuWu() {
        now_address = SPTool.get(context, "ADDRESS");
        //弹出对话框
        View dv1 = getLayoutInflater().inflate(R.layout.item_jinxingzhong, null);
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(dv1)
                .create();
        dialog.show();
        dv1.findViewById(R.id.bt_qd).setOnClickListener(v -> dialog.dismiss());
    }

    /**
     * Same routing as showMyDate, except that logged-in users get nav_dianji "fuwu"; this screen
     * finishes either way.
     */
    @Override
    public void showYijian() {
        //判断是否登陆状态------
        if (BaseApplication.getUser_2() == null) {
            Intent intent = new Intent(context, FangkeActivity.class);
            intent.putExtra("nav", "2");
            startActivity(intent);
        } else {
            Intent intent = new Intent(context, HomeeActivity.class);
            intent.putExtra("nav", "2");
            intent.putExtra("nav_dianji", "fuwu");
            startActivity(intent);
        }
        finish();
    }

    /**
     * Not declared in ThreeContract.View. getLaunchIntentForPackage returns null when that package
     * is not installed, so setFlags then throws and the catch only prints the stack trace.
     * NEW_TASK starts the other app in its own task.
     */
    public void showFuWu1() {
        try {
            Intent intent = getPackageManager().getLaunchIntentForPackage("cn.chen.sipphone.talk");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setPresenter(ThreeContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Asks the presenter to cancel its outstanding requests before the base class tears down the
     * activity.
     */
    @Override
    protected void onDestroy() {
        mPresenter.cancelCall();
        super.onDestroy();
    }

    /**
     * Each bottom tab maps to nav "1", "2" or "3" and opens FangkeActivity when no user is stored
     * or HomeeActivity otherwise. Unlike showMyDate, this screen is not finished, so it stays on
     * the back stack.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.mFlyMenu1:
                //跳转到首页
                if (BaseApplication.getUser_2() == null) {
                    Intent intent = new Intent(context, FangkeActivity.class);
                    intent.putExtra("nav", "1");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, HomeeActivity.class);
                    intent.putExtra("nav", "1");
                    startActivity(intent);
                }

                break;

            case R.id.mFlyMenu2:
                if (BaseApplication.getUser_2() == null) {
                    Intent intent = new Intent(context, FangkeActivity.class);
                    intent.putExtra("nav", "2");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, HomeeActivity.class);
                    intent.putExtra("nav", "2");
                    startActivity(intent);
                }

                break;

            case R.id.mFlyMenu3:
                //跳转到首页
                if (BaseApplication.getUser_2() == null) {
                    Intent intent = new Intent(context, FangkeActivity.class);
                    intent.putExtra("nav", "3");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, HomeeActivity.class);
                    intent.putExtra("nav", "3");
                    startActivity(intent);
                }

                break;
            default:
                break;


        }
    }
}
