/*
 * Shows the visitor home screen. onCreateView inflates the layout, routes taps on nine image tiles
 * to onClick, then creates the presenter and calls start(), whose result comes back through showDy
 * to set the top image. Each tile tap sends an action log through rizhi. It then either opens a
 * screen directly or asks the presenter for dyurl("1") or dyurl("2"), which calls back into
 * showVideo. The other View methods turn presenter data into Intents. All of them build Intents
 * from context, which onCreate sets before the view exists.
 */
package com.cyrerel.s011.wiseljz.mvp.fangke;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.cyrerel.s011.wiseljz.BaseFragment;
import com.cyrerel.s011.wiseljz.R;
import com.cyrerel.s011.wiseljz.api.ApiManager;
import com.cyrerel.s011.wiseljz.common.CommonRVAdapter;
import com.cyrerel.s011.wiseljz.entity.Ad;
import com.cyrerel.s011.wiseljz.entity.Dyjieshao;
import com.cyrerel.s011.wiseljz.entity.Node;
import com.cyrerel.s011.wiseljz.entity.SubBean;
import com.cyrerel.s011.wiseljz.mvp.apply.ApplyActivity;
import com.cyrerel.s011.wiseljz.mvp.consult.ConsultActivity;
import com.cyrerel.s011.wiseljz.mvp.date.DateActivity;
import com.cyrerel.s011.wiseljz.mvp.grid.GridActivity;
import com.cyrerel.s011.wiseljz.mvp.html.HtmlActivity;
import com.cyrerel.s011.wiseljz.mvp.html.HtmlVideoActivity;
import com.cyrerel.s011.wiseljz.mvp.list.ListActivity;
import com.cyrerel.s011.wiseljz.mvp.media.MediaActivity;
import com.cyrerel.s011.wiseljz.mvp.media.PLMediaActivity;
import com.cyrerel.s011.wiseljz.mvp.second.SecondActivity;
import com.cyrerel.s011.wiseljz.mvp.three.ThreeActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FangkeFragment extends BaseFragment implements FangkeContract.View,OnItemClickListener,View.OnClickListener{

    /**
     * Set in onCreate by casting the host activity, so this fragment must be hosted by
     * FangkeActivity or the cast throws.
     */
    private FangkeActivity context;
    /**
     * Assigned twice with the same object: first by setPresenter, which the presenter constructor
     * calls, then by the assignment in onCreateView.
     */
    private FangkeContract.Presenter mPresenter;
    private View rootview;
    public ArrayList<String> address;
    private RecyclerView rv_tab;  //表格布局
    private CommonRVAdapter<String> commonRVAdapter;
    private Map<String,String> map;
    private ImageView aboutdy;
    private RelativeLayout rl_about;
    private List<Ad> adData;
    private String now_address;
    private String title;
    /**
     * Passed to HtmlActivity under two keys by showHtml(Node).
     */
    private String title00;
    private LinearLayout noloading;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = (FangkeActivity)getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        map = new HashMap<>();
        rootview = inflater.inflate(R.layout.fragment_fangke, container, false);
        rl_about = rootview.findViewById(R.id.rl_ad);
        aboutdy = rootview.findViewById(R.id.iv_aboutdy);
        noloading = rootview.findViewById(R.id.layLoadingInfo);

        aboutdy.setOnClickListener(this);
        ImageView banshi = rootview.findViewById(R.id.iv_banshi);
        banshi.setOnClickListener(this);
        ImageView fuju = rootview.findViewById(R.id.iv_fuju);
        fuju.setOnClickListener(this);
        ImageView hangye = rootview.findViewById(R.id.iv_hangye);
        hangye.setOnClickListener(this);
        ImageView kangfu = rootview.findViewById(R.id.iv_kangfu);
        kangfu.setOnClickListener(this);
        ImageView zixun = rootview.findViewById(R.id.iv_zixun);
        zixun.setOnClickListener(this);
        ImageView wenti = rootview.findViewById(R.id.iv_wenti);
        wenti.setOnClickListener(this);
        ImageView gongyi = rootview.findViewById(R.id.iv_gongyi);
        gongyi.setOnClickListener(this);
        ImageView about_us = rootview.findViewById(R.id.iv_about_us);
        about_us.setOnClickListener(this);

        // The constructor already calls setPresenter(this), so mPresenter holds this presenter
        // before the assignment. start() then sends the request whose first entry reaches showDy.
        mPresenter = new FangkePresenter(this);
        mPresenter.start();

        return rootview;
    }

    @Override
    public void onClick(View v) {
        Log.e("zzl_fangke",v.getId()+"");
        // The second rizhi argument is the id sent with the log. For the SecondActivity tiles it
        // equals EXTRA_ID1, e.g. banshi logs "2" and sends EXTRA_ID1 "2".
        switch (v.getId()){
            case R.id.iv_aboutdy:
                Log.e("zzl_fangke:",v.getId()+"被點擊了");
                // "1" makes the presenter pass the first entry of the fetched list to showVideo;
                // iv_about_us sends "2" for the second entry. Both tiles log id 153.
                mPresenter.dyurl("1");
                rizhi(" ","153");
                break;
            case R.id.iv_banshi:


                rizhi(" ","2");
                Intent intent2 = new Intent(context, SecondActivity.class);
                // EXTRA_ID1 and extra_menu_tag are separate values that do not always match:
                // banshi sends 2/2, kangfu 3/5, hangye 6/3, wenti 8/7, fuju 5/6, gongyi 9/11. Each
                // pair has to be kept together when a tile is edited.
                intent2.putExtra("EXTRA_ID1","2");
                intent2.putExtra("extra_menu_tag","2");
                startActivity(intent2);

                break;
            case R.id.iv_kangfu:
                rizhi(" ","3");
                Intent intent5 = new Intent(context, SecondActivity.class);
                intent5.putExtra("EXTRA_ID1","3");
                intent5.putExtra("extra_menu_tag","5");
                startActivity(intent5);


                break;
            case R.id.iv_zixun:
                rizhi(" ","195");
                // ConsultActivity is the only tile target started without extras.
                Intent intent6 = new Intent(context, ConsultActivity.class);
                startActivity(intent6);
                break;
            case R.id.iv_hangye:
                rizhi(" ","6");

                Intent intent75 = new Intent(context, SecondActivity.class);
                intent75.putExtra("EXTRA_ID1","6");
                intent75.putExtra("extra_menu_tag","3");
                startActivity(intent75);

                break;
            case R.id.iv_wenti:

                rizhi(" ","8");
                Intent intent88 = new Intent(context, SecondActivity.class);
                intent88.putExtra("EXTRA_ID1","8");
                intent88.putExtra("extra_menu_tag","7");
                startActivity(intent88);

                break;
            case R.id.iv_fuju:

                rizhi(" ","5");
                Intent intent44 = new Intent(context, SecondActivity.class);
                intent44.putExtra("EXTRA_ID1","5");
                intent44.putExtra("extra_menu_tag","6");
                startActivity(intent44);

                break;
            case R.id.iv_gongyi:
                rizhi(" ","9");
                Intent intent = new Intent(context, SecondActivity.class);
                intent.putExtra("EXTRA_ID1","9");
                intent.putExtra("extra_menu_tag","11");
                startActivity(intent);

                break;
            case R.id.iv_about_us:
                rizhi(" ","153");
                mPresenter.dyurl("2");

                break;
            default:
                break;
        }
    }

    @Override
    public void showDy(Dyjieshao thumb) {
        // An empty or null thumb path leaves the image set by the layout. Otherwise the path is
        // appended to ApiManager.RES_HOST, so it must be relative to that host.
        if (!TextUtils.isEmpty(thumb.getThumb_phone())){
            Glide.with(context).load(ApiManager.RES_HOST+thumb.getThumb_phone()).into(aboutdy);
        }
    }

    @Override
    public void onItemClick(int position) {

        // The banner position indexes adData directly, so the list must be in the same order as
        // the banner pages.
        mPresenter.onAdClick(adData.get(position));
    }

    @Override
    public void showVideo(Dyjieshao dyjieshao) {

        // istype picks the target: "1" shows content in HtmlActivity, "2" plays localfile in
        // MediaActivity, "3" opens outurl in HtmlVideoActivity, and "6" plays keywords in
        // PLMediaActivity. Any other value, or an empty field for 2, 3 or 6, starts nothing. The
        // values exclude each other, so at most one screen opens.
        if ("1".equals(dyjieshao.getIstype())) {//文字
            Intent intent = new Intent(context, HtmlActivity.class);
            intent.putExtra("extra_content", dyjieshao.getContent());
            startActivity(intent);
        }
        if ("2".equals(dyjieshao.getIstype()) && !TextUtils.isEmpty(dyjieshao.getLocalfile())) {//本地链接
            Intent intent = new Intent(context, MediaActivity.class);

            intent.putExtra("url", dyjieshao.getLocalfile());
            startActivity(intent);

        }
        //视频网页播放
        if ("3".equals(dyjieshao.getIstype()) && !TextUtils.isEmpty(dyjieshao.getOuturl())) {
            Intent intent = new Intent(context, HtmlVideoActivity.class);
            // Only the last comma-separated part is used: "a,b,c" gives "c", and "a," gives "a"
            // because split drops trailing empty parts. A string with no comma passes unchanged.
            String[] split = dyjieshao.getOuturl().split(",");
            intent.putExtra("url", split[split.length-1]);

            startActivity(intent);
        }


        // 外链视频
        if ("6".equals(dyjieshao.getIstype()) && !TextUtils.isEmpty(dyjieshao.getKeywords())) {
            Intent intent = new Intent(context, PLMediaActivity.class);
            // Keywords use the same last-part rule as outurl above.
            String[] split = dyjieshao.getKeywords().split(",");
            intent.putExtra("url", split[split.length-1]);
            startActivity(intent);
        }

    }

    @Override
    public void showHVideo(String url) { //播放网络视频
        Intent intent = new Intent(context, HtmlVideoActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    @Override
    public void palyId2(String title,String id) {

        // The presenter's showId2 calls this once for each nav node whose id matches, passing that
        // node's cname as the title.
        Intent intent = new Intent(context, ThreeActivity.class);
        intent.putExtra("activity_title",title);
        intent.putExtra("activity_id",id);
        startActivity(intent);
    }


    //显示文字内容
    public void showHtml(String title,String content) {
        // Unlike showHtml(Node), this sends only content and title, with no extra_title0 or
        // extra_title00.
        Intent intent = new Intent(context, HtmlActivity.class);
        intent.putExtra("extra_content", content);
        intent.putExtra("extra_title", title);
        startActivity(intent);

    }

    @Override
    public void setPresenter(FangkeContract.Presenter presenter) {
        // The presenter constructor calls this, so it runs before onCreateView assigns the same
        // presenter again.
        mPresenter = presenter;
    }

    @Override
    public void showImage() {

    }

    @Override
    public void showNoImage() {

    }

    @Override
    public void showGrid(Node item, Node parentItem) {
        // showGrid and showList send the same three extras. parentItem must be non-null because
        // its id is read.
        Intent intent = new Intent(context, GridActivity.class);
        intent.putExtra("extra_id", item.getId());
        intent.putExtra("extra_title", item.getCname());
        intent.putExtra("extra_pid", parentItem.getId());
        startActivity(intent);
    }

    @Override
    public void showList(Node item, Node parentItem) {
        Intent intent = new Intent(context, ListActivity.class);
        intent.putExtra("extra_id", item.getId());
        intent.putExtra("extra_title", item.getCname());
        intent.putExtra("extra_pid", parentItem.getId());
        startActivity(intent);
    }

    @Override
    public void playVideo(String url) {
        Intent intent = new Intent(context, MediaActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    @Override
    public void showDate(Node item, Node parentItem) {
        // Only item is null-checked; parentItem's id is read and parentItem is serialized to the
        // debug log, so it must also be non-null.
        if (item != null) {
            Intent intent = new Intent(context, DateActivity.class);
            intent.putExtra("extra_catid", item.getId());
            intent.putExtra("extra_pid", parentItem.getId());
            Log.d("------",new Gson().toJson(parentItem));
            intent.putExtra("extra_date_type_title", item.getTitle());
            startActivity(intent);
        }
    }

    @Override
    public void playOutUrl(String url) {
        // ACTION_VIEW lets the system choose an app for the URI. When no app can handle it,
        // startActivity throws, and the exception text is shown as a toast instead of ending the
        // screen.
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

    @Override
    public void showHtml(Node item) {//显示文字

        Intent intent = new Intent(context, HtmlActivity.class);
        intent.putExtra("extra_content", item.getContent());
        intent.putExtra("extra_title", item.getTitle());
        // Both keys carry the same title00 value.
        intent.putExtra("extra_title0", title00);
        intent.putExtra("extra_title00", title00);
        startActivity(intent);
    }

    @Override
    public void showApply(Node item) {
        Intent intent = new Intent(context, ApplyActivity.class);
        intent.putExtra("extra_node", new Gson().toJson(item));
        startActivity(intent);
    }

    /**
     * Starts from the framework bool resource config_showNavigationBar, then lets the system
     * property qemu.hw.mainkeys override it: "1" gives false, "0" gives true, and any other value
     * keeps the resource result. The property is read by reflection because SystemProperties is
     * not public API. Any reflection failure is ignored and the resource result is returned.
     */
    public boolean checkDeviceHasNavigationBar(Context context) {
        boolean hasNavigationBar = false;
        Resources rs = context.getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {

        }
        return hasNavigationBar;
    }
    private void rizhi(String card,String id){
        // Sends card and id with a fixed "1" as the third argument; every caller here passes a
        // single space as card. The result is only logged, and failures never reach the user or
        // block the navigation that follows.
        Call<SubBean>  actionLog = ApiManager.getApiService().getActionLog(card, id, "1");
        actionLog.enqueue(new Callback<SubBean>() {
            @Override
            public void onResponse(Call<SubBean> call, Response<SubBean> response) {
                SubBean body = response.body();
                if (body != null) {
                    Log.e("action_log","游客首页："+body.getCode()+body.getMsg()+id);
                }
            }

            @Override
            public void onFailure(Call<SubBean> call, Throwable t) {
                Log.e("action_log","游客首页："+t.getMessage()+id);

            }
        });
    }
}
