/*
 * Shows the user's job applications as a vertical list and loads them afresh each time the view is
 * created. loadFuwu enqueues the request. Its callback installs a new QiuJobFAdapter with the
 * returned list, shows the placeholder for an empty list, or shows a toast. onDestroyView cancels
 * the request.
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
import android.widget.Toast;

import com.cyrerel.s011.wiseljz.BaseApplication;
import com.cyrerel.s011.wiseljz.R;
import com.cyrerel.s011.wiseljz.api.ApiManager;
import com.cyrerel.s011.wiseljz.entity.BaseResult2;
import com.cyrerel.s011.wiseljz.entity.MyWork;
import com.cyrerel.s011.wiseljz.util.ToastUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QiuJobFragment extends Fragment{
    private View view;
    private RecyclerView mList;
    private LinearLayout noloading;

    private QiuJobFAdapter qiuJobFAdapter;

    private Call<BaseResult2<MyWork>> call2;


    /**
     * Set to the size of the last list loaded.
     */
    private int mCurrentCounter = 0;
    int TOTAL_COUNTER=0;
    private int pageNo = 1;
    boolean isErr=true;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent drops the layout_ attributes on the XML root.
        view = inflater.inflate(R.layout.fragment_qiujob, null);
        initview();
        loadFuwu(1);
        return view;
    }

    private void initview() {
        noloading = (LinearLayout) view.findViewById(R.id.layLoadingInfo);
        mList = (RecyclerView)view.findViewById(R.id.rv_grid_qiuzhi);
        LinearLayoutManager manager = new LinearLayoutManager(getContext(),android.support.v7.widget.LinearLayoutManager.VERTICAL,false);
        mList.setLayoutManager(manager);
        DividerItemDecoration decoration = new DividerItemDecoration(getContext(),
                android.support.v7.widget.DividerItemDecoration.VERTICAL);
        decoration.setDrawable(new ColorDrawable(Color.WHITE));
        mList.addItemDecoration(decoration);

    }
    private void loadFuwu(final int no) {
        // Each load overwrites call2, so onDestroyView cancels only the latest request.
        call2 = ApiManager.getApiService().myworkApply(BaseApplication.getUser_2().getId());
        call2.enqueue(new Callback<BaseResult2<MyWork>>() {
            @Override
            public void onResponse(Call<BaseResult2<MyWork>> call, Response<BaseResult2<MyWork>> response) {
                BaseResult2<MyWork> res = response.body();
                if (res == null) {
                    // A null body, as Retrofit gives for a non-2xx reply, shows the server-error
                    // toast and leaves the list as it was.
                    ToastUtil.defaultToast(getContext(), R.string.default_toast_server_back_error);
                } else {
                    if ("1".equals(res.getStatus())) {
                        // A missing message or a null or empty list gives a toast and swaps the
                        // list for the placeholder.
                        if(res.getMessage()==null||res.getMessage().getYuyue()==null||res.getMessage().getYuyue().size()<=0){
                            ToastUtil.defaultToast(getContext(), "已经没有数据了");
                            showImage();
                        }else {
                            // A fresh adapter is built for every successful load, which replaces
                            // the previous list rather than adding to it.
                            qiuJobFAdapter = new QiuJobFAdapter(res.getMessage().getYuyue());
                            mCurrentCounter = qiuJobFAdapter.getData().size();
                            mList.setAdapter(qiuJobFAdapter);
                        }
                    } else {
                        // Any status other than "1" shows the server's own message as a long
                        // toast.
                        Toast.makeText(getContext(), res.getMsg(), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResult2<MyWork>> call, Throwable t) {
                // A call cancelled with the view also ends here and shows nothing.
                if (!call.isCanceled()) {
                    ToastUtil.defaultToast(getContext(), R.string.ky_toast_net_failed_again);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // The reply must not reach a fragment whose view is gone; onCreateView loads again.
        if (call2 != null) {
            call2.cancel();
        }
        super.onDestroyView();
    }

    /**
     * Hides the list and shows the no-data layout; showNoImage reverses it.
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
