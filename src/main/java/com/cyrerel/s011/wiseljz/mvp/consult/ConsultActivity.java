/*
 * Shows a vertical list of consulting entries fetched by ConsultPresenter, each with a title and a
 * remote image, and opens the dialer with an entry's phone number when it is tapped. Three header
 * menus open another screen, choosing FangkeActivity or HomeeActivity by whether a user is logged
 * in. onCreate sets up the header, the list and its adapter first. It then creates the presenter,
 * whose constructor calls setPresenter, so start runs on a set mPresenter and its result arrives
 * through showGrid.
 */
package com.cyrerel.s011.wiseljz.mvp.consult;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.cyrerel.s011.wiseljz.BaseActivity;
import com.cyrerel.s011.wiseljz.BaseApplication;
import com.cyrerel.s011.wiseljz.R;
import com.cyrerel.s011.wiseljz.api.ApiManager;
import com.cyrerel.s011.wiseljz.common.CommonRVAdapter;
import com.cyrerel.s011.wiseljz.entity.Consult;
import com.cyrerel.s011.wiseljz.entity.Node;
import com.cyrerel.s011.wiseljz.mvp.fangke.FangkeActivity;
import com.cyrerel.s011.wiseljz.mvp.home.HomeeActivity;
import com.cyrerel.s011.wiseljz.view.GlideRoundTransform;

import java.util.List;

public class ConsultActivity extends BaseActivity implements ConsultContract.View ,View.OnClickListener{

    private RecyclerView rv;
    private CommonRVAdapter<Consult> commonRVAdapter;
    private RecyclerView mGrid;
    private ConsultContract.Presenter mPresenter;
    private CommonRVAdapter<Node> mGridAdapter;
    private Button zixun;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consult);
        setHeadTitle("咨询服务");
        initTiele();
        rv = (RecyclerView) findViewById(R.id.rl_consult);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv.setLayoutManager(layoutManager);
        // Each row inflates item_subnav and binds its title, image, click listener and focus
        // listener. The holder keeps no view references, so every bind looks the views up again.
        commonRVAdapter = new CommonRVAdapter<Consult>(){
            private RequestManager glideRequest;

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View v=null;
                    v = LayoutInflater.from(ConsultActivity.this).inflate(R.layout.item_subnav, parent, false);
                return new RecyclerView.ViewHolder(v){};
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ViewGroup.LayoutParams lpContainer = holder.itemView.getLayoutParams();
                ImageView iv = (ImageView) holder.itemView.findViewById(R.id.iv);
                holder.itemView.setLayoutParams(lpContainer);
                TextView tv = (TextView) holder.itemView.findViewById(R.id.tv_title);
                final Consult consult = this.getData().get(position);
                glideRequest=Glide.with(context);
                tv.setText(consult.getTitle());
                // The image URL is RES_HOST followed by the entry's img_url. Glide centre-crops it
                // and then applies GlideRoundTransform with 10 before setting it into the row.
                glideRequest.load(ApiManager.RES_HOST + consult.getImg_url())
                        .transform(new CenterCrop(context), new GlideRoundTransform(context, 10))
                        .into(iv);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // Whatever the title, a non-empty phone is trimmed and opened in the
                            // dialer via ACTION_DIAL, which places no call by itself, while an
                            // empty one only gets a toast. Example: " 12345 " dials tel:12345.
                            if (!TextUtils.isEmpty(consult.getPhone()) && "自主咨询".equals(consult.getTitle())) {
                                String phone_number =consult.getPhone().trim();
                                Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+phone_number));
                                startActivity(intent);
                            }else {
                                if (TextUtils.isEmpty(consult.getPhone())) {
                                    showToast("咨询号码为空");
                                }else {
                                    String phone_number =consult.getPhone().trim();
                                    Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+phone_number));
                                    startActivity(intent);
                                }
                            }
                        }catch (Exception e){
                            showToast("通话失败，请稍后再试");
                        }
                    }
                });

                // Gaining focus animates the row to 110% size over 300 ms, and losing it animates
                // the row back to 100%. The list is invalidated on each change to redraw it.
                holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean b) {
                        rv.invalidate();
                        if (b) {
                            view.animate().scaleX(1.1f).scaleY(1.1f).setDuration(300).start();
                        } else {
                            view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(300).start();
                        }
                    }
                });
            }
        };
        rv.setAdapter(commonRVAdapter);

        // Must precede start, because the constructor assigns mPresenter through setPresenter.
        new ConsultPresenter(this);
        mPresenter.start();
    }

    /**
     * Header menu views found by initTiele. The three containers route their clicks to onClick.
     */
    private FrameLayout menu1,menu2,menu3;
    private ImageView img1,img2,img3;
    private TextView text1,text2,text3;

    /**
     * Must run after setContentView, since every lookup targets the activity layout.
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
    }

    /**
     * Each menu passes its own position ("1" to "3") as the "nav" extra. With no logged-in user it
     * goes to FangkeActivity, and otherwise to HomeeActivity with the same extra. Ids other than
     * these three do nothing.
     */
    @Override public void onClick(View view) {
        switch (view.getId()){
            case R.id.mFlyMenu1:
                if (BaseApplication.getUser_2()==null){
                Intent intent = new Intent(context, FangkeActivity.class);
                intent.putExtra("nav", "1");
                startActivity(intent);}
                else{
                    Intent intent = new Intent(context, HomeeActivity.class);
                    intent.putExtra("nav", "1");
                    startActivity(intent);
                }
                break;
            case R.id.mFlyMenu2:
                if (BaseApplication.getUser_2()==null){
                    Intent intent = new Intent(context, FangkeActivity.class);
                    intent.putExtra("nav", "2");
                    startActivity(intent);}
                else{
                    Intent intent = new Intent(context, HomeeActivity.class);
                    intent.putExtra("nav", "2");
                    startActivity(intent);
                }
                break;
            case R.id.mFlyMenu3:
                if (BaseApplication.getUser_2()==null){
                    Intent intent = new Intent(context, FangkeActivity.class);
                    intent.putExtra("nav", "3");
                    startActivity(intent);}
                else{
                    Intent intent = new Intent(context, HomeeActivity.class);
                    intent.putExtra("nav", "3");
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * Replaces the adapter's whole data set and redraws every row. The list comes straight from
     * the server response.
     */
    @Override public void showGrid(List<Consult> message) {
        commonRVAdapter.setData(message);
        commonRVAdapter.notifyDataSetChanged();
    }

    @Override public void showVideoCall(String describe) {

    }

    @Override public void setPresenter(ConsultContract.Presenter presenter) {
        mPresenter = presenter;
    }
}
