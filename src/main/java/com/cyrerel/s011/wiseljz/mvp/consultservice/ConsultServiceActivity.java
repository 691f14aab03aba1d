/*
 * Shows a fixed list of consultation categories and, for the category in focus, a single row of
 * image tiles loaded from the server. onCreate wires both adapters first and creates the presenter
 * last. The presenter's constructor hands itself back through setPresenter, and start() fills the
 * list through showNav1, then loads tiles for the first entry through showSubNav. Moving the
 * selection or clicking a row asks the presenter for that category's tiles, and onDestroy cancels
 * any request still running.
 */
package com.cyrerel.s011.wiseljz.mvp.consultservice;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrerel.s011.wiseljz.BaseActivity;
import com.cyrerel.s011.wiseljz.R;
import com.cyrerel.s011.wiseljz.adapter.NavAdapter;
import com.cyrerel.s011.wiseljz.api.ApiManager;
import com.cyrerel.s011.wiseljz.common.CommonAdapter;
import com.cyrerel.s011.wiseljz.common.CommonRVAdapter;
import com.cyrerel.s011.wiseljz.entity.Node;
import com.cyrerel.s011.wiseljz.util.Utils;

import java.util.List;

/**
 * 咨询服务内页
 */
@Deprecated
public class ConsultServiceActivity extends BaseActivity implements ConsultServiceContract.View {

    private ListView mNav;
    private NavAdapter<Node> mNavAdapter;
    private RecyclerView mSubNav;
    private CommonRVAdapter<Node> mSubNavAdapter;

    private int mNavSelectedViewId;
    private ConsultServiceContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consult_service);

        setHeadTitle(R.string.title_consult_service);

        mNav = findViewById(R.id.nav);
        mSubNav = findViewById(R.id.rv_subnav);

        // Rows are styled from the adapter's selected position, so every selection change must be
        // followed by notifyDataSetChanged for the old and new rows to swap styles.
        mNavAdapter = new NavAdapter<Node>(context){

            @Override
            public int getItemLayoutRes(int position) {
                return R.layout.item_nav1;
            }

            @Override
            public void convert(CommonAdapter.ViewHolder holder, Node item) {
                holder.setText(R.id.tv, item.getCname());
                TextView tv = (TextView) holder.findViewById(R.id.tv);

                // The selected row is drawn white at 24sp; every other row gets the dimmer colour
                // at 18sp.
                if (holder.getPosition() == getSelectedPosition()){
                    tv.setTextColor(Color.WHITE);
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                }else {
                    tv.setTextColor(Color.parseColor("#88ffffff"));
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                }
            }
        };
        mNav.setAdapter(mNavAdapter);

        // Selection fires when focus moves through the list, so stepping between rows reloads
        // tiles without a click; the presenter cancels the previous request before each new one.
        mNav.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mNavAdapter.setSelectedPosition(position);
                mNavAdapter.notifyDataSetChanged();
                mPresenter.onNavSelected(mNavAdapter.getItem(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // A click on a row reloads its tiles again without changing the highlighted position.
        mNav.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPresenter.onNavSelected(mNavAdapter.getItem(position));
            }
        });

        // One span with horizontal orientation makes the tiles a single row that scrolls sideways.
        mSubNav.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
        mSubNavAdapter = new CommonRVAdapter<Node>(){
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
                View v = LayoutInflater.from(context).inflate(R.layout.item_subnav, parent, false);
                return new RecyclerView.ViewHolder(v) {};
            }

            @SuppressLint("ResourceType")
            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
                final ImageView iv = holder.itemView.findViewById(R.id.iv);
                // The image address is the resource host joined with the item's img_url, and the
                // item is looked up by its current adapter position.
                Utils.loadIntoUseFitWidth(context, ApiManager.RES_HOST +
                        getData().get(holder.getAdapterPosition()).getImg_url(), iv);
                iv.findViewById(R.id.iv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read again at click time, so the presenter gets the item
                        // the tile shows now rather than the one it was bound to.
                        mPresenter.onSubNavClick(getData().get(holder.getAdapterPosition()));
                    }
                });
            }
        };
        mSubNav.setAdapter(mSubNavAdapter);

        mPresenter = new ConsultServicePresenter(this, -1);
        mPresenter.start();
    }

    @Override
    public void showNav1(List<Node> data) {
        mNavAdapter.setData(data);
        mNavAdapter.notifyDataSetChanged();
        // Focus is put on the list so selection events start and the focused row can be
        // highlighted.
        mNav.requestFocus();
    }

    @Override
    public void showSubNav(List<Node> titles) {
        mSubNavAdapter.setData(titles);
        mSubNavAdapter.notifyDataSetChanged();
    }

    @Override
    public void setPresenter(ConsultServiceContract.Presenter presenter) {
        this.mPresenter = presenter;
    }


    @Override
    protected void onDestroy() {
        // Cancelling first stops a late response from reaching this activity after it is
        // destroyed.
        mPresenter.cancelCall();
        super.onDestroy();
    }
}
