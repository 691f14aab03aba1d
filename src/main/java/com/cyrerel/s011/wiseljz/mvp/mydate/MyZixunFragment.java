/*
 * Loads the logged-in user's appointments in a single unpaged request and shows them in a
 * RecyclerView. When there are none or the server refuses, the layLoadingInfo layout is shown
 * instead. onCreateView builds the list first and then calls loadFuwu, whose callback switches
 * between the list and that layout. BaseApplication.getUser_2() must be non-null when the view is
 * created, since its id is the only request argument.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.cyrerel.s011.wiseljz.BaseApplication;
import com.cyrerel.s011.wiseljz.R;
import com.cyrerel.s011.wiseljz.api.ApiManager;
import com.cyrerel.s011.wiseljz.entity.BaseResult2;
import com.cyrerel.s011.wiseljz.entity.MyDate;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyZixunFragment extends Fragment {
    private View view;
    private RecyclerView mList;
    private LinearLayout noloading;
    private int mCurrentCounter = 0;
    int TOTAL_COUNTER = 0;
    private int pageNo = 1;
    boolean isErr = true;
    private ZixunFAdapter zixunFAdapter;
    private String dateToString;
    private String code;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_zixun, null);
        initview();
        // The request follows initview, so mList and noloading are set before any callback uses
        // them.
        loadFuwu();
        return view;
    }

    private void initview() {
        noloading = (LinearLayout) view.findViewById(R.id.layLoadingInfo);
        mList = (RecyclerView) view.findViewById(R.id.rv_grid_zixun);
        //设置布局管理器
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mList.setLayoutManager(manager);
        //实现分隔线
        DividerItemDecoration decoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        decoration.setDrawable(new ColorDrawable(Color.WHITE));
        mList.addItemDecoration(decoration);
    }

    private void loadFuwu() {
        Call<BaseResult2<MyDate>> call = ApiManager.getApiService().mydate(BaseApplication.getUser_2().getId());
        call.enqueue(new Callback<BaseResult2<MyDate>>() {
            @Override
            public void onResponse(Call<BaseResult2<MyDate>> call, Response<BaseResult2<MyDate>> response) {
                // The list is shown first; the empty, refused and null-body branches below then
                // switch to the placeholder.
                showNoImage();
                Log.e("res", response.toString());
                BaseResult2<MyDate> res = response.body();
                try {
                    if (res != null) {
                        // Status is compared as the string "1"; calling equals on the literal also
                        // sends a null status to the refused branch.
                        if ("1".equals(res.getStatus())) {
                            // A null message would throw here; the catch below turns that into a
                            // retry toast, and the list stays visible.
                            if (res.getMessage().getYuyue() == null || res.getMessage().getYuyue().size() <= 0) {
                                showImage();
                            } else {
                                // Each response builds a new adapter over the appointment list.
                                zixunFAdapter = new ZixunFAdapter(res.getMessage().getYuyue());
                                mList.setAdapter(zixunFAdapter);
                            }
                        } else {
                            showToast(res.getMsg());
                            showImage();
                        }
                    } else {
                        showToast("返回错误,请重试");
                        showImage();
                    }
                } catch (Exception e1) {
                    showToast("出现错误,请重新再试");
                }
            }

            @Override
            public void onFailure(Call<BaseResult2<MyDate>> call, Throwable t) {
                // A network failure only shows a toast and leaves visibility unchanged.
                showToast("出现错误,请重新再试");
            }
        });
    }

    public void showImage() {
        mList.setVisibility(View.GONE);
        noloading.setVisibility(View.VISIBLE);
    }

    public void showNoImage() {
        mList.setVisibility(View.VISIBLE);
        noloading.setVisibility(View.GONE);
    }

    /**
     * The argument is shown as literal text, not looked up as a resource id. Once the fragment is
     * detached (no context) nothing is shown.
     */
    public void showToast(String string) {
        if (getContext() != null) Toast.makeText(getContext(), string, Toast.LENGTH_SHORT).show();
    }
}
