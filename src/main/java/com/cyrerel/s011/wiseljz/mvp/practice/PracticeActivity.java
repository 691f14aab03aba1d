/*
 * Shows a practice screen with a category list and a four-column image grid. The presenter's start
 * fills the list once and loads the first category. Picking a category empties the grid and asks
 * the presenter to fetch it, and the reply arrives through showGrid. Grid taps go to the
 * presenter's onGridClick. The presenter is created only after both adapters exist, because start
 * calls showNav and begins the first fetch straight away.
 */
package com.cyrerel.s011.wiseljz.mvp.practice;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bumptech.glide.Glide;
import com.cyrerel.s011.wiseljz.BaseActivity;
import com.cyrerel.s011.wiseljz.R;
import com.cyrerel.s011.wiseljz.api.ApiManager;
import com.cyrerel.s011.wiseljz.common.CommonAdapter;
import com.cyrerel.s011.wiseljz.entity.Node;

import java.util.List;

public class PracticeActivity extends BaseActivity implements PracticeContract.View {
    private PracticeContract.Presenter mPresenter;
    private ListView mNav;
    private GridView mGrid;
    private CommonAdapter<Node> mNavAdapter;
    private CommonAdapter<Node> mGridAdapter;
    private LinearLayout noloading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice);

        mNav = (ListView) findViewById(R.id.nav);
        mGrid = (GridView) findViewById(R.id.grid);
        noloading = (LinearLayout) findViewById(R.id.layLoadingInfo);

        // nav
        mNavAdapter = new CommonAdapter<Node>(context) {
            @Override
            public int getItemLayoutRes(int position) {
                return R.layout.item_nav1;
            }

            @Override
            public void convert(ViewHolder holder, Node item) {
                holder.setText(R.id.tv, item.getCname());
            }
        };
        mNav.setAdapter(mNavAdapter);
        mNav.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The grid is cleared before the fetch so the previous category's images do not
                // stay up while the new one loads.
                mGridAdapter.setData(null);
                mGridAdapter.notifyDataSetChanged();
                mPresenter.onNavSelected(mNavAdapter.getItem(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // A tap in touch mode selects nothing, so it loads its category the same way.
        mNav.setOnItemClickListener((parent, view, position, id) -> mNav.getOnItemSelectedListener().onItemSelected(parent, view, position, id));

        // grid
        mGridAdapter = new CommonAdapter<Node>(context) {
            @Override
            public int getItemLayoutRes(int position) {
                return R.layout.item_nav3;
            }

            @Override
            public void convert(ViewHolder holder, Node item) {
                // The node's img_url is appended to ApiManager.RES_HOST to build the address Glide
                // loads into the row's image view.
                Glide.with(context).load(ApiManager.RES_HOST + item.getImg_url()).into((ImageView) holder.findViewById(R.id.iv));
            }
        };
        mGrid.setNumColumns(4);
        mGrid.setAdapter(mGridAdapter);
        mGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the tapped node, looked up by position in the grid adapter.
                mPresenter.onGridClick(mGridAdapter.getItem(position));
            }
        });

        // The constructor calls setPresenter, which sets mPresenter before start runs below.
        new PracticePresenter(this);

        mPresenter.start();
    }

    @Override
    public void setPresenter(PracticeContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showNav(List<Node> data) {
        mNavAdapter.setData(data);
        mNavAdapter.notifyDataSetChanged();
    }

    @Override
    public void showGrid(List<Node> data) {
        // The presenter calls this with each category's reply; onNavSelected cancels any earlier
        // request, so only the latest category fills the grid.
        mGridAdapter.setData(data);
        mGridAdapter.notifyDataSetChanged();
    }

    @Override
    public void showDetailGrid(Node node) {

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
