/*
 * Shows the logged-in user's service orders as a paged list. loadFuwu(n) asks for page n at 50
 * rows a page and signs the request with an md5 over the app id, version, security key and a
 * timestamp five minutes ahead. Page 1 builds the adapter and its load-more and up-fetch
 * listeners, and later pages are appended. pageNo, the shared page cursor, only moves when a page
 * with rows arrives. BaseApplication.getUser_2() must be non-null when the view is created, since
 * its card number goes into every request.
 */
package com.cyrerel.s011.wiseljz.mvp.mydate;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cyrerel.s011.wiseljz.BaseApplication;
import com.cyrerel.s011.wiseljz.R;
import com.cyrerel.s011.wiseljz.api.ApiManager;
import com.cyrerel.s011.wiseljz.entity.Ceshi;
import com.cyrerel.s011.wiseljz.util.ToastUtil;
import com.cyrerel.s011.wiseljz.util.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DataFragment extends Fragment {
    private View view;
    private RecyclerView mList;
    private LinearLayout noloading;
    /**
     * Row count of the adapter, refreshed after page 1 and after each appended page.
     */
    private int mCurrentCounter = 0;
    int TOTAL_COUNTER = 0;
    private int pageNo = 1;
    boolean isErr = true;
    private DataFAdapter dataFAdapter;
    private String dateToString;
    private String code;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_data, null);
        initview();
        // The first page is requested as soon as the view exists; initview runs first so the list
        // already has its layout manager.
        loadFuwu(1);
        return view;
    }

    private void initview() {
        noloading = (LinearLayout) view.findViewById(R.id.layLoadingInfo);
        mList = (RecyclerView) view.findViewById(R.id.rv_grid);
        //设置布局管理器
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mList.setLayoutManager(manager);
        //实现分隔线
        DividerItemDecoration decoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        decoration.setDrawable(new ColorDrawable(Color.WHITE));
        mList.addItemDecoration(decoration);
    }

    private void loadFuwu(final int no) {
        long time = System.currentTimeMillis();
        // 5分用来提前时间
        dateToString = MydatePresenter.getDateToString(time + 300000);
        // The fields are concatenated in this fixed order before hashing; "1.0.001" here is the
        // same literal passed as the version argument on the next line.
        code = Utils.md5("YOUR_APP_ID" + "version" + "1.0.001" + "securityKey" + "YOUR_SECURITY_KEY" + dateToString);
        // Page number and page size go out as strings; for example, no 3 becomes "3" with "50"
        // rows per page.
        Call<Ceshi> call2 = ApiManager.getApiServiceMTW().getFuwuMTW(no + "", "50", BaseApplication.getUser_2().getCard(), "1.0.001", "YOUR_APP_ID", dateToString, code);
        call2.enqueue(new Callback<Ceshi>() {
            @Override
            public void onResponse(Call<Ceshi> call, Response<Ceshi> response) {
                Ceshi res = response.body();
                // Retrofit leaves the body null for a non-2xx HTTP status, and that case is
                // handled like a server error.
                if (res == null) {
                    ToastUtil.defaultToast(getContext(), R.string.default_toast_server_back_error);
                    loadMoreFail();
                } else if (res.isSuccess()) {
                    //判断相关条件
                    if (res.getObj() == null || res.getObj().size() <= 0) {
                        if (dataFAdapter != null) {
                            dataFAdapter.loadMoreEnd();
                        }
                        ToastUtil.defaultToast(getContext(), "已经没有数据了");
                    } else {
                        // Only a page with rows advances pageNo, so after a failed or empty page
                        // the next request is again pageNo + 1.
                        pageNo = no;
                        if (no == 1) {
                            // Page 1 always builds a fresh adapter that replaces any earlier list;
                            // this is how a reload through onUpFetch resets the rows.
                            dataFAdapter = new DataFAdapter(res.getObj());
                            mCurrentCounter = dataFAdapter.getData().size();
                            mList.setAdapter(dataFAdapter);
                            dataFAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                                @Override
                                public void onLoadMoreRequested() {
                                    // The page after pageNo is requested after 1 s. pageNo
                                    // moves on only when a page with data arrives.
                                    mList.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            loadFuwu(pageNo + 1);
                                        }
                                    }, 1000);
                                }
                            }, mList);
                            dataFAdapter.setUpFetchListener(new BaseQuickAdapter.UpFetchListener() {
                                @Override
                                public void onUpFetch() {
                                    // loadFuwu only enqueues the call, so these flags are set and
                                    // reset before page 1 returns; the response then swaps in a
                                    // new adapter.
                                    dataFAdapter.setEnableLoadMore(true);
                                    dataFAdapter.setUpFetching(true);
                                    loadFuwu(1);
                                    dataFAdapter.setUpFetching(false);
                                    dataFAdapter.setEnableLoadMore(false);
                                }
                            });
                        } else {
                            // Later pages are appended, and the load-more footer is reset so the
                            // next scroll can ask for more.
                            dataFAdapter.addData(res.getObj());
                            mCurrentCounter = dataFAdapter.getData().size();
                            dataFAdapter.loadMoreComplete();
                        }
                    }
                } else {
                    // A refused request (e.g. a bad signature) shows the server's message; a
                    // later page may be asked again.
                    ToastUtil.defaultToast(getContext(), res.getMsg());
                    loadMoreFail();
                }
            }

            @Override
            public void onFailure(Call<Ceshi> call, Throwable t) {
                // A failed request only shows a toast. Nothing is retried here; a failed later
                // page may be asked again.
                ToastUtil.defaultToast(getContext(), R.string.ky_toast_net_failed_again);
                loadMoreFail();
            }
        });
    }

    /** A failed page lets the next scroll ask for it again; before the first page there is no adapter. */
    private void loadMoreFail() {
        if (dataFAdapter != null) {
            dataFAdapter.loadMoreFail();
        }
    }

    /**
     * showImage swaps the list for the layLoadingInfo layout; showNoImage swaps them back.
     */
    public void showImage() {
        mList.setVisibility(View.GONE);
        noloading.setVisibility(View.VISIBLE);
    }

    public void showNoImage() {
        mList.setVisibility(View.VISIBLE);
        noloading.setVisibility(View.GONE);
    }
}
