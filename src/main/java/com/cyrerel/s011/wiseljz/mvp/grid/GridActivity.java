/*
 * Shows the child items of one category in a three-column staggered grid and opens a matching
 * screen when an item is tapped. The id, parent id and title come in as intent extras; the id and
 * pid go to GridPresenter, whose constructor sets mPresenter before start() asks it to load data.
 * The presenter answers with showGrid, which gives every item a random height and refreshes the
 * adapter. Taps travel back to the presenter, which calls one of the show or play methods, and
 * each of those builds an Intent for another screen. onDestroy cancels the load.
 */
package com.cyrerel.s011.wiseljz.mvp.grid;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.cyrerel.s011.wiseljz.BaseActivity;
import com.cyrerel.s011.wiseljz.R;
import com.cyrerel.s011.wiseljz.api.ApiManager;
import com.cyrerel.s011.wiseljz.common.CommonRVAdapter;
import com.cyrerel.s011.wiseljz.entity.Node;
import com.cyrerel.s011.wiseljz.mvp.apply.ApplyActivity;
import com.cyrerel.s011.wiseljz.mvp.date.DateActivity;
import com.cyrerel.s011.wiseljz.mvp.html.HtmlActivity;
import com.cyrerel.s011.wiseljz.mvp.map.MapActivity;
import com.cyrerel.s011.wiseljz.mvp.media.MediaActivity;
import com.cyrerel.s011.wiseljz.mvp.picture.PictureActivity;
import com.cyrerel.s011.wiseljz.util.Utils;
import com.cyrerel.s011.wiseljz.view.AutoMarqueeTextView;

import java.util.ArrayList;
import java.util.List;

public class GridActivity extends BaseActivity implements GridContract.View {

    /**
     * Intent extra keys this screen reads; Extra_Pid is also forwarded to DateActivity and the
     * picture screen.
     */
    public static final String Extra_Id = "extra_id";
    public static final String Extra_Pid = "extra_pid";
    public static final String Extra_Title = "extra_title";
    private RecyclerView mGrid;
    private CommonRVAdapter<Node> mGridAdapter;
    private GridContract.Presenter mPresenter;
    /**
     * Holds one pixel height per item and is rebuilt on every showGrid call; onBindViewHolder
     * reads it by position, so it has to be at least as long as the adapter data.
     */
    private List<Integer> mHeights;
    /**
     * Made visible by showImage and hidden by showNoImage.
     */
    private LinearLayout noloading;
    /**
     * Optional extra; when it is not empty, showHtml forwards its value to HtmlActivity as
     * kangfu_jigou_title.
     */
    public static final String KANGFU_JIGOU = "kangfu_jigou";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid);

        // The title is whatever the caller put under Extra_Title.
        setHeadTitle(getIntent().getStringExtra(Extra_Title));

        mGrid = (RecyclerView) findViewById(R.id.rv_grid);
        noloading = (LinearLayout) findViewById(R.id.layLoadingInfo);

        mGrid.setHasFixedSize(false);
        // A staggered layout lets cells of different heights pack into three vertical columns
        // without lining up in rows.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, OrientationHelper.VERTICAL);
        mGrid.setLayoutManager(staggeredGridLayoutManager);
        mGridAdapter = new CommonRVAdapter<Node>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // The view is inflated with attachToRoot false, because RecyclerView attaches item
                // views itself.
                View v = LayoutInflater.from(context).inflate(R.layout.item_grid, parent, false);
                return new RecyclerView.ViewHolder(v) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                View container = holder.itemView.findViewById(R.id.fl_wrapper);
                ImageView iv = (ImageView) holder.itemView.findViewById(R.id.iv);
                AutoMarqueeTextView tv = (AutoMarqueeTextView) holder.itemView.findViewById(R.id.tv_title);

                tv.setText(getData().get(holder.getAdapterPosition()).getTitle());

                ViewGroup.LayoutParams lpContainer = container.getLayoutParams();
                ViewGroup.LayoutParams lpIv = iv.getLayoutParams();
                // The wrapper gets this item's random height, and the image is then stretched to
                // fill it, which gives the uneven look.
                lpContainer.height = mHeights.get(position);
                container.setLayoutParams(lpContainer);
                lpIv.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                iv.setLayoutParams(lpIv);
                // The image URL is RES_HOST followed by the item's relative img_url.
                Utils.loadIntoUseFitWidth(context, ApiManager.RES_HOST + getData().get(holder.getAdapterPosition()).getImg_url(), iv);
                Glide.with(context).load(ApiManager.RES_HOST + getData().get(holder.getAdapterPosition()).getImg_url()).into(iv);
                // A fresh listener is attached on each bind, and getAdapterPosition is read when
                // the click happens, so the item sent is the one at the cell's current position.
                holder.itemView.findViewById(R.id.fl_wrapper).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresenter.onGridItemClick(getData().get(holder.getAdapterPosition()), holder.getAdapterPosition());
                    }
                });
            }
        };

        mGrid.setAdapter(mGridAdapter);

        // The presenter's constructor calls setPresenter, so mPresenter is already set for the
        // start() call below.
        new GridPresenter(this, getIntent().getStringExtra(Extra_Id), getIntent().getStringExtra(Extra_Pid));

        mPresenter.start();
    }

    @Override
    public void showImage() {
        noloading.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoImage() {
        noloading.setVisibility(View.GONE);
    }

    @Override
    public void showGrid(List<Node> data) {
        mHeights = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            // Each height lies between 300 and 549: Math.random() is in [0,1), so for example 300
            // + 0.999 × 250 = 549.75, which truncates to 549.
            mHeights.add((int) (300 + Math.random() * 250));
        }
        // Setting the data and then notifying redraws every cell, which reads the new mHeights
        // list built above.
        mGridAdapter.setData(data);
        mGridAdapter.notifyDataSetChanged();

        mGrid.requestFocus();
    }

    @Override
    public void showDate(Node item) {
        // A null item opens nothing.
        if (item != null) {
            Intent intent = new Intent(context, DateActivity.class);
            // DateActivity receives the item's id as the category, the parent id from this
            // screen's own extras, and the item title.
            intent.putExtra("extra_catid", item.getId());
            intent.putExtra(Extra_Pid, getIntent().getStringExtra(Extra_Pid));
            intent.putExtra("extra_date_type_title", item.getTitle());
            startActivity(intent);
        }
    }

    @Override
    public void playOutUrl(String url) {
        // If no app can handle the URI, startActivity throws; the catch shows the exception as a
        // toast so the screen stays open.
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
    public void playVideo(String url) {
        // The URL arrives here already prefixed with RES_HOST when the stored path was relative.
        Intent intent = new Intent(GridActivity.this, MediaActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    @Override
    public void showHtml(Node item) {
        Intent intent = new Intent(context, HtmlActivity.class);
        intent.putExtra("extra_content", item.getContent());
        intent.putExtra("extra_title", item.getTitle());
        // kangfu_jigou_title is added only when this screen was started with a non-empty
        // KANGFU_JIGOU extra.
        if (!TextUtils.isEmpty(getIntent().getStringExtra(KANGFU_JIGOU))) {
            intent.putExtra("kangfu_jigou_title", getIntent().getStringExtra(KANGFU_JIGOU));
        }
        startActivity(intent);
    }

    @Override
    public void showMap(Node item) {
        Intent intent = new Intent(context, MapActivity.class);
        // The whole Node goes through as a Gson JSON string, so the receiving screen reads it back
        // from JSON.
        intent.putExtra("extra_node", new Gson().toJson(item));
        startActivity(intent);
    }

    @Override
    public void showApply(Node item) {
        Intent intent = new Intent(context, ApplyActivity.class);
        intent.putExtra("extra_node", new Gson().toJson(item));
        startActivity(intent);
    }

    @Override
    public void showPicture(String id, String pid, int index) {

        Intent intent = new Intent(context, PictureActivity.class);
        intent.putExtra("extra_id", id);
        intent.putExtra("extra_pid", pid);
        // index is the tapped position in the grid, so the picture screen can open at that item.
        intent.putExtra("extra_index", index);
        startActivity(intent);
    }

    @Override
    public void setPresenter(GridContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    protected void onDestroy() {
        // The load is cancelled before super.onDestroy.
        mPresenter.cancelCall();
        super.onDestroy();
    }
}
