/*
 * Picks one of three tab pages for the user's records and keeps it in step with the radio buttons:
 * the buttons drive the ViewPager, and MyPagerChangeListener checks the matching button when the
 * pager is swiped. The starting tab comes from the "nav_dianji" extra on the hosting activity's
 * intent. That extra is read when the view is built and again each time the fragment is shown
 * after being hidden. A change of checked button also fires rizhi, which sends an action-log
 * request carrying a fixed number for that tab. The host must be a HomeeActivity, since onCreate
 * casts to it.
 */
package com.cyrerel.s011.wiseljz.mvp.mydate;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cyrerel.s011.wiseljz.BaseApplication;
import com.cyrerel.s011.wiseljz.BaseFragment;
import com.cyrerel.s011.wiseljz.R;
import com.cyrerel.s011.wiseljz.api.ApiManager;
import com.cyrerel.s011.wiseljz.common.CommonRVAdapter;
import com.cyrerel.s011.wiseljz.entity.Ceshi;
import com.cyrerel.s011.wiseljz.entity.Fujushenqing;
import com.cyrerel.s011.wiseljz.entity.MyDateItem;
import com.cyrerel.s011.wiseljz.entity.SubBean;
import com.cyrerel.s011.wiseljz.entity.Workshenqing;
import com.cyrerel.s011.wiseljz.mvp.home.HomeeActivity;
import com.cyrerel.s011.wiseljz.util.SPTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hosts three tabs in a ViewPager and keeps the RadioGroup and the pager in step in both
 * directions. Page 0 is DataFragment (service orders), page 1 QiuJobFragment and page 2
 * MyZixunFragment (bookings).
 */
public class MydataFragment extends BaseFragment {
   
    private HomeeActivity homeeActivity;
    private FrameLayout menu1,menu2,menu3;
    private ImageView img1,img2,img3;
    private TextView text1,text2,text3;
    private RadioGroup radioGroup;
    private RadioButton radioButton_yuyue, radioButton_qiuzhi, radioButton_fuwu;
    //主面板底部
    private LinearLayout modata, noloading,mainbotton;
    private View rootview;
    public static final String DIBU_TITLE = "dibu_title";//底部导航栏
    public static final String DIANJI_TITLE = "dian_title";//点击的某个点，或者某几个标签
    private String dianji, dianji1;


    private ViewPager viewpage;
    private ArrayList<Fragment> list;//fragment集合
    private TabFragmentPagerAdapter adapter;
    private RadioButton radioButton2;
    private RecyclerView mList;
    private CommonRVAdapter<MyDateItem> mListAdapter;
    private CommonRVAdapter<Ceshi.ObjBean> mRvMyfuwuAdapter;
    private CommonRVAdapter<Fujushenqing> mFujuAdapter;

    private MydateContract.Presenter mPresenter;
    private int pageno = 1;
    private String nav;
    private CommonRVAdapter<Workshenqing> mWorkAdapter;
    private ImageView back;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        homeeActivity = (HomeeActivity) getActivity();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootview = inflater.inflate(R.layout.fragment_mydata, container, false);
        dianji=null;
        initTiele();
        return rootview;
    }

    private void initTiele() {

        dianji1 = getActivity().getIntent().getStringExtra("nav_dianji");

        radioGroup = (RadioGroup)rootview.findViewById(R.id.radioGroup);
        radioButton_yuyue = (RadioButton)rootview.findViewById(R.id.radioButton_yuyue);
        viewpage = (ViewPager)rootview.findViewById(R.id.vp_datajob);

        radioButton_qiuzhi = (RadioButton)rootview.findViewById(R.id.radioButton3);
        radioButton_fuwu = (RadioButton)rootview.findViewById(R.id.radioButton4);
        list = new ArrayList<>();
        // The order of insertion is the page index that both listeners and the intent mapping rely
        // on, so reordering pages means changing those switch cases together.
        list.add(new DataFragment());
        list.add(new QiuJobFragment());
        list.add(new MyZixunFragment());

        // The child fragment manager ties the three pages to this fragment's lifecycle rather than
        // to the activity's.
        adapter = new TabFragmentPagerAdapter(getChildFragmentManager(), list);

        viewpage.setAdapter(adapter);
        // A missing or empty extra, or any value other than "yuyue" or "qiuzhi", opens page 0 with
        // the service button checked; "yuyue" opens page 2 and "qiuzhi" page 1. These buttons are
        // checked before the group listener is attached, so this first choice sends no action log.
        if (TextUtils.isEmpty(dianji1)) {
            radioButton_fuwu.setChecked(true);
            viewpage.setCurrentItem(0);
        } else {
            if (dianji1.equals("yuyue")) {
                radioButton_yuyue.setChecked(true);
                viewpage.setCurrentItem(2);
            } else if(dianji1.equals("qiuzhi")){
                radioButton_qiuzhi.setChecked(true);
                viewpage.setCurrentItem(1);
            }else {
                radioButton_fuwu.setChecked(true);
                viewpage.setCurrentItem(0);
            }
        }
        Log.e("resd",""+dianji1);
        // Only a real change of checked button reaches here, because checking a button that is
        // already checked does not notify the group. A tap moves the pager, and onPageSelected
        // then re-checks that same button with no second callback. A swipe checks a new button,
        // which comes back here, logs the tab and sets the page it is already on.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId){
                    case R.id.radioButton4:
                        rizhi("196");
                        viewpage.setCurrentItem(0);
                        break;
                    case R.id.radioButton3:
                        rizhi("27");
                        viewpage.setCurrentItem(1);
                        break;
                    case R.id.radioButton_yuyue:
                        rizhi("213");
                        viewpage.setCurrentItem(2);
                        break;
                    default:
                        break;

                }
            }
        });
        //实现切换时，RadioButton也会随着变化
        viewpage.setOnPageChangeListener(new MyPagerChangeListener());

    }
    /**
     * Sends the action log for one tab number without waiting, and only writes the reply to the
     * log. The identity card is sent only when the "temp_login" preference equals "1"; otherwise
     * an empty string goes out as both card and identity.
     */
    private void rizhi(String id){
        Map<String, String> log_map = new HashMap<>();
        String card = "";
        if (SPTool.get(getActivity().getApplicationContext(), "temp_login").equals("1")) {
            card = BaseApplication.getUser_2().getCard();
        }
        log_map.clear();
        log_map.put("identity",""+card);
        log_map.put("number",id);
        Call<SubBean> actionLog = ApiManager.getApiService().getActionLog(card,id,"1");
        actionLog.enqueue(new Callback<SubBean>() {
            @Override
            public void onResponse(Call<SubBean> call, Response<SubBean> response) {

                // A reply with no body, as Retrofit gives for a non-2xx status, logs the HTTP
                // code; otherwise the server's code and message are joined, followed by the tab
                // number.
                Log.e("action_log","首页信息："+(response.body() == null ? response.code() : response.body().getCode()+response.body().getMsg())+":"+id);
            }

            @Override
            public void onFailure(Call<SubBean> call, Throwable t) {
                Log.e("action_log","首页信息："+":"+t.getMessage()+id);
            }
        });

    }
    /**
     * Re-reads the intent extra whenever the fragment becomes visible, so a new value put on the
     * activity's intent before showing this fragment takes effect. The group listener is attached
     * by now, so checking a different button here also logs that tab and moves the pager through
     * onCheckedChanged.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {

            dianji1 = getActivity().getIntent().getStringExtra("nav_dianji");

            if (TextUtils.isEmpty(dianji1)) {
                radioButton_fuwu.setChecked(true);

                viewpage.setCurrentItem(0);
            } else {
                if (dianji1.equals("yuyue")) {
                    radioButton_yuyue.setChecked(true);
                    viewpage.setCurrentItem(2);
                } else if(dianji1.equals("qiuzhi")){
                    radioButton_qiuzhi.setChecked(true);
                    viewpage.setCurrentItem(1);
                }else {
                    radioButton_fuwu.setChecked(true);

                    viewpage.setCurrentItem(0);
                }
            }
            Log.e("resd",""+dianji1);

        }
    }

    /**
     * Only onPageSelected acts, and positions outside 0 to 2 check no button; the scroll callbacks
     * are left empty.
     */
    public class MyPagerChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }
        @Override
        public void onPageSelected(int position) {
            switch (position){
                case 0:
                    radioButton_fuwu.setChecked(true);
                    break;
                case 1:
                    radioButton_qiuzhi.setChecked(true);
                    break;
                case 2:
                    radioButton_yuyue.setChecked(true);
                    break;
            }
        }
        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    public void showImage() {
        mList.setVisibility(View.GONE);
        noloading.setVisibility(View.VISIBLE);
    }
    public void showNoImage() {
        mList.setVisibility(View.VISIBLE);
        noloading.setVisibility(View.GONE);
    }
}
