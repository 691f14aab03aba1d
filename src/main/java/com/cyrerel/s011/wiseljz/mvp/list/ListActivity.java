/*
 * Shows a titled list of nodes and, for a tapped row, opens the screen the presenter picks: HTML
 * content, a video player, an external URL in another app, or a date screen. The title, id and pid
 * arrive as intent extras, and id and pid are passed to ListPresenter, which registers itself
 * through setPresenter before start runs. showList swaps the adapter data, showImage and
 * showNoImage toggle the loading-info layout, and onDestroy cancels the pending request.
 */
package com.cyrerel.s011.wiseljz.mvp.list;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrerel.s011.wiseljz.BaseActivity;
import com.cyrerel.s011.wiseljz.R;
import com.cyrerel.s011.wiseljz.common.CommonRVAdapter;
import com.cyrerel.s011.wiseljz.entity.Node;
import com.cyrerel.s011.wiseljz.mvp.date.DateActivity;
import com.cyrerel.s011.wiseljz.mvp.html.HtmlActivity;
import com.cyrerel.s011.wiseljz.mvp.media.MediaActivity;

import java.util.List;

public class ListActivity extends BaseActivity implements ListContract.View {

    /**
     * Intent extra keys that callers must use for the values read in onCreate.
     */
    public static final String Extra_Title = "extra_title";
    public static final String Extra_Id = "extra_id";
    public static final String Extra_Pid = "extra_pid";
    private RecyclerView mList;
    private LinearLayout noloading;

    private CommonRVAdapter<Node> mListAdapter;

    private ListContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        setHeadTitle(getIntent().getStringExtra(Extra_Title));
        mList = findViewById(R.id.rv_grid);
        noloading = (LinearLayout) this.findViewById(R.id.layLoadingInfo);
        // GridLayoutManager.VERTICAL is the inherited LinearLayoutManager constant, so this gives
        // a plain vertical, non-reversed list.
        LinearLayoutManager manager = new LinearLayoutManager(context,
                GridLayoutManager.VERTICAL, false);
        mList.setLayoutManager(manager);
        DividerItemDecoration decoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(new ColorDrawable(Color.WHITE));
        mList.addItemDecoration(decoration);
        mListAdapter = new CommonRVAdapter<Node>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View v = LayoutInflater.from(context).inflate(R.layout.item_list, parent, false);
                return new RecyclerView.ViewHolder(v) {
                };
            }

            @Override
            public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
                TextView tv = holder.itemView.findViewById(R.id.tv_item_title);
                // getAdapterPosition keeps the shown title in step with the holder's current
                // position.
                tv.setText(getData().get(holder.getAdapterPosition()).getTitle());
                // Only the title TextView takes taps, not the whole row, and the item is looked up
                // again at click time.
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPresenter.onListItemClick(getData().get(holder.getAdapterPosition()));
                    }
                });
            }
        };
        mList.setAdapter(mListAdapter);


        // The constructor sets mPresenter through setPresenter, so it has to run before start.
        new ListPresenter(this, getIntent().getStringExtra(Extra_Id), getIntent().getStringExtra(Extra_Pid));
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
    public void showList(List<Node> data) {
        mListAdapter.setData(data);
        mListAdapter.notifyDataSetChanged();
    }

    @Override
    public void showDate() {
        startActivity(new Intent(context, DateActivity.class));
    }

    @Override
    public void playOutUrl(String url) {
        // If no app handles ACTION_VIEW for this URI, or the URL is null so Uri.parse fails, the
        // exception is caught and shown as a toast instead of crashing.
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
    public void showHtml(Node item) {
        Intent intent = new Intent(context, HtmlActivity.class);
        // HtmlActivity receives the node's content and title as plain string extras.
        intent.putExtra("extra_content", item.getContent());
        intent.putExtra("extra_title", item.getTitle());
        startActivity(intent);
    }

    @Override
    public void playVideo(String url) {
        // The video URL reaches MediaActivity under the key url, already made absolute by the
        // presenter when needed.
        Intent intent = new Intent(this,MediaActivity.class);
        intent.putExtra("url",url);
        startActivity(intent);
    }

    @Override
    public void setPresenter(ListContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    protected void onDestroy() {
        mPresenter.cancelCall();
        super.onDestroy();
    }
}
