/*
 * Home page fragment: ten image tiles and a top image each send an action-log request through
 * rizhi and then act, eight tiles opening SecondActivity with an id and a menu tag. It also
 * implements MainContract.View, so the presenter it creates in onCreateView drives navigation by
 * calling back methods that start grid, list, HTML, date, apply, video, ThreeActivity or browser
 * screens, or load the top image. Every screen is started from the HomeeActivity stored in
 * onCreate, which must therefore run before any click or callback.
 */
package com.cyrerel.s011.wiseljz.mvp.main;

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
import android.widget.RelativeLayout;

import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.cyrerel.s011.wiseljz.BaseApplication;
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
import com.cyrerel.s011.wiseljz.mvp.home.HomeeActivity;
import com.cyrerel.s011.wiseljz.mvp.html.HtmlActivity;
import com.cyrerel.s011.wiseljz.mvp.html.HtmlVideoActivity;
import com.cyrerel.s011.wiseljz.mvp.list.ListActivity;
import com.cyrerel.s011.wiseljz.mvp.media.MediaActivity;
import com.cyrerel.s011.wiseljz.mvp.media.PLMediaActivity;
import com.cyrerel.s011.wiseljz.mvp.second.SecondActivity;
import com.cyrerel.s011.wiseljz.mvp.three.ThreeActivity;
import com.cyrerel.s011.wiseljz.util.SPTool;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainFragment extends BaseFragment implements MainContract.View, OnItemClickListener, View.OnClickListener {
    //数据都在presenter 显示view层
    private MainContract.Presenter mPresenter;
    private List<Ad> adData;
    /**
     * The hosting activity, cast in onCreate; a host of any other type throws ClassCastException
     * there.
     */
    private HomeeActivity context;
    private ImageView aboutdy;
    private RelativeLayout rl_about;
    private View rootview;
    private String title;
    public ArrayList<String> address;
    private String now_address;
    private RecyclerView rv_tab;
    private CommonRVAdapter<String> commonRVAdapter;

    private int[] mokuai={R.drawable.main_banshi,R.drawable.main_shenghuo,
            R.drawable.main_yuyue,R.drawable.main_jiaoyu,
            R.drawable.main_fuju,R.drawable.main_zixun,
            R.drawable.main_kangfu,R.drawable.main_xuanchuan,
            R.drawable.main_manyi,R.drawable.main_wenti};
    private String[] mokuai_text={"办事指南","生活服务","融合教育","教育就业","辅具服务",
                                   "咨询服务","康复训练","行业动态","满意调查","文体娱乐"};
    private String title00;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = (HomeeActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to container
        // itself.
        rootview = inflater.inflate(R.layout.fragment_main, container, false);
        rl_about = (RelativeLayout) rootview.findViewById(R.id.rl_ad);
        aboutdy = (ImageView) rootview.findViewById(R.id.iv_aboutdy);
        //点击图片跳转对应的
        aboutdy.setOnClickListener(MainFragment.this);
        //初始化10个
        ImageView iv_banshi = (ImageView) rootview.findViewById(R.id.iv_banshi);
        iv_banshi.setOnClickListener(this);
        ImageView iv_shenghuo = (ImageView) rootview.findViewById(R.id.iv_shenghuo);
        iv_shenghuo.setOnClickListener(this);
        ImageView iv_fuzhu = (ImageView) rootview.findViewById(R.id.iv_fuzhu);
        iv_fuzhu.setOnClickListener(this);
        ImageView iv_hangye = (ImageView) rootview.findViewById(R.id.iv_hangye);
        iv_hangye.setOnClickListener(this);
        ImageView iv_jiaoyu = (ImageView) rootview.findViewById(R.id.iv_jiaoyu);
        iv_jiaoyu.setOnClickListener(this);
        ImageView iv_kangfu = (ImageView) rootview.findViewById(R.id.iv_kangfu);
        iv_kangfu.setOnClickListener(this);
        ImageView iv_manyi = (ImageView) rootview.findViewById(R.id.iv_manyi);
        iv_manyi.setOnClickListener(this);
        ImageView iv_ronghe = (ImageView) rootview.findViewById(R.id.iv_ronghe);
        iv_ronghe.setOnClickListener(this);
        ImageView iv_zixun = (ImageView) rootview.findViewById(R.id.iv_zixun);
        iv_zixun.setOnClickListener(this);
        ImageView iv_wenti = (ImageView) rootview.findViewById(R.id.iv_wenti);
        iv_wenti.setOnClickListener(this);


        // setPresenter is the only place mPresenter is assigned, so start depends on the presenter
        // having called it during construction.
        new MainPresenter(this);
        mPresenter.start();

        return rootview;
    }


    /**
     * Each tap first fires an action-log request through rizhi, which is asynchronous, so
     * navigation does not wait for it. SecondActivity tiles pass the logged id as EXTRA_ID1 plus a
     * separate extra_menu_tag: iv_kangfu logs "3" and opens with EXTRA_ID1 "3" and tag "5", while
     * iv_banshi uses "2" for all three.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            /**
             * 先通知服务器该项被点击
             */
            case R.id.iv_aboutdy:
                rizhi("153");
                //关于党组织
                mPresenter.dyurl();
                break;

            case R.id.iv_banshi:
                rizhi("2");
                //办事指南
                Intent intent1 = new Intent(context,SecondActivity.class);
                intent1.putExtra("EXTRA_ID1","2");
                intent1.putExtra("extra_menu_tag","2");
                startActivity(intent1);
                break;

            case R.id.iv_kangfu:
                rizhi("3");
                //康复训练
                Intent intent2 = new Intent(context,SecondActivity.class);
                intent2.putExtra("EXTRA_ID1","3");
                intent2.putExtra("extra_menu_tag","5");
                startActivity(intent2);
                break;

            case R.id.iv_ronghe:
                rizhi("228");
                //融合教育
                showToast("暂不可用");
                break;

            case R.id.iv_jiaoyu:
                rizhi("4");
                //教育就业
                Intent intent4 = new Intent(context,SecondActivity.class);
                intent4.putExtra("EXTRA_ID1","4");
                intent4.putExtra("extra_menu_tag","4");
                startActivity(intent4);
                break;

            case R.id.iv_shenghuo:
                rizhi("10");
                //生活服务
                Intent intent5 = new Intent(context,SecondActivity.class);
                intent5.putExtra("EXTRA_ID1","10");
                intent5.putExtra("extra_menu_tag","8");
                startActivity(intent5);
                break;

            case R.id.iv_zixun:
                rizhi("195");
                //咨询服务
                Intent intent6 = new Intent(context, ConsultActivity.class);
                // ConsultActivity gets no extras, unlike the SecondActivity tiles.
                startActivity(intent6);
                break;

            case R.id.iv_fuzhu:
                rizhi("5");
                //辅具服务
                Intent intent7 = new Intent(context,SecondActivity.class);
                intent7.putExtra("EXTRA_ID1","5");
                intent7.putExtra("extra_menu_tag","6");
                startActivity(intent7);
                break;

            case R.id.iv_hangye:
                rizhi("6");
                //行业动态
                Intent intent8 = new Intent(context,SecondActivity.class);
                intent8.putExtra("EXTRA_ID1","6");
                intent8.putExtra("extra_menu_tag","3");
                startActivity(intent8);
                break;

            case R.id.iv_wenti:
                rizhi("8");
                Intent intent9 = new Intent(context,SecondActivity.class);
                intent9.putExtra("EXTRA_ID1","8");
                intent9.putExtra("extra_menu_tag","7");
                startActivity(intent9);
                break;

            case R.id.iv_manyi:
                rizhi("9");
                Intent intent10 = new Intent(context,SecondActivity.class);
                intent10.putExtra("EXTRA_ID1","9");
                intent10.putExtra("extra_menu_tag","11");
                startActivity(intent10);
                break;

            default:
                break;
        }
    }

    /**
     * 记录log
     * @param id
     */
    private void rizhi(String id) {
        Map<String, String> map = new HashMap<>();
        // The token is the stored user's card only when temp_login is "1", which LoginActivity
        // writes after a successful login; otherwise an empty token is sent and the request still
        // goes out.
        String token = "";
        if(SPTool.get(getActivity().getApplicationContext(),"temp_login").equals("1")){
            token = BaseApplication.getUser_2().getCard();
        }else {
            token = "";
        }

        Call<SubBean> action_log = ApiManager.getApiService().getActionLog(token, id,"1");
        // enqueue runs the request off the main thread and both callbacks only write to the log,
        // so a failed log never affects navigation.
        action_log.enqueue(new Callback<SubBean>() {
            @Override
            public void onResponse(Call<SubBean> call, Response<SubBean> response) {
                // Retrofit leaves body null for unsuccessful HTTP responses, so only parsed
                // replies log their code and msg.
                SubBean body = response.body();
                if (body != null) {
                    Log.e("action_log", "用户首页_true：" + body.getCode()+body.getMsg()+":"+id);
                }
            }

            @Override
            public void onFailure(Call<SubBean> call, Throwable t) {
                Log.e("action_log", "用户首页_error：:" + t.getMessage()+id);
                Log.e("action_log", "用户首页_error：:" + call.toString());

            }
        });
    }



    @Override
    public void showDy(String dyurl) {
        //党组织

        if (!TextUtils.isEmpty(dyurl)) {
            // dyurl is treated as a path relative to ApiManager.RES_HOST, for example RES_HOST +
            // "img/dy.png"; an empty or null dyurl leaves the image as the layout set it.
            Glide.with(context).load(ApiManager.RES_HOST + dyurl).into(aboutdy);
        }
    }

    @Override
    public void onItemClick(int i) {
        // i is the banner position; it indexes adData, so adData must hold the ads shown in the
        // banner, in the same order.
        mPresenter.onAdClick(adData.get(i));
    }

    @Override
    public void showVideo(Dyjieshao Dyjieshao) {
        // istype picks the screen: "1" shows HTML content, "2" plays localfile, "3" opens the last
        // entry of the comma-separated outurl in HtmlVideoActivity, "6" plays the last entry of
        // keywords in PLMediaActivity; any other value opens nothing.
        if ("1".equals(Dyjieshao.getIstype())) {
            Intent intent = new Intent(context, HtmlActivity.class);
            intent.putExtra("extra_content", Dyjieshao.getContent());
            startActivity(intent);
        }
        if ("2".equals(Dyjieshao.getIstype())) {
            if (!TextUtils.isEmpty(Dyjieshao.getLocalfile())) {
                Intent intent = new Intent(context, MediaActivity.class);
                intent.putExtra("url", Dyjieshao.getLocalfile());
                startActivity(intent);
            }
        }
        if ("3".equals(Dyjieshao.getIstype())) {
            if (!TextUtils.isEmpty(Dyjieshao.getOuturl())) {
                Intent intent = new Intent(context, HtmlVideoActivity.class);
                String outurl = Dyjieshao.getOuturl();
                // split drops trailing empty strings, so "a,b," yields ["a","b"] and "b" is used;
                // a value without commas is used whole.
                String[] urls = outurl.split(",");
                intent.putExtra("url", urls[urls.length - 1]);
                startActivity(intent);
            }
        }
        if ("6".equals(Dyjieshao.getIstype())) {
            if (!TextUtils.isEmpty(Dyjieshao.getKeywords())) {
                Intent intent = new Intent(context, PLMediaActivity.class);
                String ids = Dyjieshao.getKeywords();
                String[] idss = ids.split(",");
                intent.putExtra("url", idss[idss.length - 1]);
                startActivity(intent);
            }
        }
    }

    @Override
    public void showImage() {
    }

    @Override
    public void showNoImage() {
    }
    @Override
    public void palyId2(String title,String id) {
        //现在这里直接把id传过去 三级页面直接显示无需判断
        Intent intent = new Intent(context, ThreeActivity.class);
        intent.putExtra("activity_title", title);
        intent.putExtra("activity_id", id);
        startActivity(intent);
    }

    /**
     * Overload outside the contract that opens HtmlActivity with a caller-supplied title and
     * content instead of a Node.
     */
    public void showHtml(String extra_title1, String content) {
        Intent intent = new Intent(context, HtmlActivity.class);
        intent.putExtra("extra_content", content);
        intent.putExtra("extra_title", extra_title1);
        startActivity(intent);
    }

    @Override
    public void setPresenter(MainContract.Presenter presenter) {
        mPresenter = presenter;
    }

    /**
     * Both nodes are dereferenced, so neither may be null; the node's cname becomes the title and
     * the parent's id goes in extra_pid.
     */
    @Override
    public void showGrid(Node node, Node parentNode) {
        Intent intent = new Intent(context, GridActivity.class);
        intent.putExtra("extra_id", node.getId());
        intent.putExtra("extra_title", node.getCname());
        intent.putExtra("extra_pid", parentNode.getId());
        startActivity(intent);
    }

    @Override
    public void showList(Node node, Node parentNode) {
        // Same extras and preconditions as showGrid, but for ListActivity.
        Intent intent = new Intent(context, ListActivity.class);
        intent.putExtra("extra_id", node.getId());
        intent.putExtra("extra_title", node.getCname());
        intent.putExtra("extra_pid", parentNode.getId());
        startActivity(intent);
    }

    @Override
    public void playVideo(String url) {
        // Uses the same url extra as the istype "2" case of showVideo, so both paths reach
        // MediaActivity alike.
        Intent intent = new Intent(context, MediaActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    @Override
    public void showDate(Node node, Node parentNode) {

        // A null node opens nothing; when node is set, parentNode must be non-null. Unlike
        // showGrid, the title comes from getTitle and the id goes under extra_catid.
        if (node != null) {
            Intent intent = new Intent(context, DateActivity.class);//活动
            intent.putExtra("extra_catid", node.getId());
            intent.putExtra("extra_pid", parentNode.getId());
            //测试日程点进
            Gson gson = new Gson();
            Log.d("------",gson.toJson(parentNode));
            intent.putExtra("extra_date_type_title", node.getTitle());
            startActivity(intent);
        }
    }



    @Override
    public void playOutUrl(String url) {
        // Hands the URL to whichever app handles ACTION_VIEW; Uri.parse does not validate, so a
        // bad or unhandled URL surfaces as an exception from startActivity, such as
        // ActivityNotFoundException.
        try{
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(url);
            // 将url设为intent的data。
            intent.setData(content_url);
            startActivity(intent);
            // 启动intent。
        }catch (Exception e){
            e.printStackTrace();
            // e.toString() includes the exception class name, so the toast shows that as well as
            // the message.
            showToast(e.toString());
        }
    }

    @Override
    public void showHtml(Node node) {
        Intent intent = new Intent(context, HtmlActivity.class);
        intent.putExtra("extra_content", node.getContent());
        intent.putExtra("extra_title", node.getTitle());
        // title00 is sent under both extra_title0 and extra_title00.
        intent.putExtra("extra_title0", title00);
        intent.putExtra("extra_title00", title00);
        startActivity(intent);
    }

    @Override
    public void showApply(Node node) {
        Intent intent = new Intent(context, ApplyActivity.class);
        // The Node travels as a Gson JSON string, so the receiver must decode that JSON to rebuild
        // it.
        intent.putExtra("extra_node", new Gson().toJson(node));
        startActivity(intent);
    }

    /**
     * Starts from the framework bool config_showNavigationBar (false when the resource id is 0),
     * then lets the system property qemu.hw.mainkeys override it: "1" gives false, "0" gives true,
     * anything else keeps the resource value.
     */
    public boolean checkDeviceHasNavigationBar(Context activity) {
        boolean hasNavigationBar = false;
        Resources rs = activity.getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        try {
            // SystemProperties is not public API, so it is reached by reflection; get is static,
            // so the class object passed as receiver is ignored, and any reflection failure is
            // swallowed, leaving the resource value.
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

}
