/*
 * Shows a swipeable gallery of the image nodes under one category, opened at a chosen item.
 * onCreate attaches a PictureAdapter to the ViewPager and builds a PicturePresenter from the
 * intent extras. The presenter fetches the node list and hands it back to showPictures, which
 * keeps only type "5" nodes and maps the caller's index to the matching page. onDestroy cancels
 * any request still in flight.
 */
package com.cyrerel.s011.wiseljz.mvp.picture;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.cyrerel.s011.wiseljz.BaseActivity;
import com.cyrerel.s011.wiseljz.R;
import com.cyrerel.s011.wiseljz.adapter.PictureAdapter;
import com.cyrerel.s011.wiseljz.entity.Node;

import java.util.ArrayList;
import java.util.List;

public class PictureActivity extends BaseActivity implements PictureContract.View {
    /**
     * Intent keys read in onCreate; when the index extra is absent it defaults to 0.
     */
    public static final String Extra_ID = "extra_id";
    public static final String Extra_PID = "extra_pid";
    public static final String Extra_Index = "extra_index";
    private PictureContract.Presenter mPresenter;
    private ViewPager mPager;
    private PictureAdapter mAdapter;
    private LinearLayout noloading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture);

        noloading = (LinearLayout) findViewById(R.id.layLoadingInfo);
        mPager = (ViewPager) findViewById(R.id.vp_container);
        mAdapter = new PictureAdapter(this);
        mPager.setAdapter(mAdapter);

        // The constructor calls setPresenter, which fills mPresenter for the next line; the new
        // instance is not kept here.
        new PicturePresenter(this,
                getIntent().getStringExtra(Extra_ID),
                getIntent().getStringExtra(Extra_PID),
                getIntent().getIntExtra(Extra_Index, 0));
        mPresenter.start();
    }

    @Override
    public void setPresenter(PictureContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showPictures(List<Node> data, int index) {
      // 添加图片过滤，过滤掉type！=5的节点

      List<Node> image = new ArrayList<Node>();
      // Each non-image node at or before index moves the page back by one. For example, types [5,
      // 3, 5] with index 2 give position 1, the second page, which holds the third node.
      int position = index;
      for (int i =0;i<data.size();i++){
          if(!data.get(i).getType().equals("2") && data.get(i).getType().equals("5")){
              image.add(data.get(i));
          }
      }

      // 计算index在图片集合中对应的位置
      for (int j = 0;j<=index; j++){

          if (!data.get(j).getType().equals("5")){
              position --;
          }


      }
        mAdapter.setData(image);
        mAdapter.notifyDataSetChanged();
        mPager.setCurrentItem(position);

    }

    @Override
    protected void onDestroy() {
        mPresenter.cancelCall();
        super.onDestroy();
    }

    @Override
    public void showImage() {
        noloading.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoImage() {
        noloading.setVisibility(View.GONE);
    }

}
