/*
 * Inflates the fragment_fuwuyuyue layout and returns it; initview performs no setup, and no data
 * is requested here.
 */
package com.cyrerel.s011.wiseljz.mvp.mydate;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.cyrerel.s011.wiseljz.R;

public class MyFuYuFragment extends Fragment {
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
        view = inflater.inflate(R.layout.fragment_fuwuyuyue, null);
        initview();
        return view;
    }

    private void initview() {
    }


    /**
     * showImage hides the list and shows the loading layout; showNoImage does the reverse.
     */
    public void showImage() {
        mList.setVisibility(View.GONE);
        noloading.setVisibility(View.VISIBLE);
    }

    public void showNoImage() {
        mList.setVisibility(View.VISIBLE);
        noloading.setVisibility(View.GONE);
    }

    /**
     * Shows the given text as a short toast through the fragment's current context.
     */
    public void showToast(String string) {
        Toast.makeText(getContext(), string, Toast.LENGTH_SHORT).show();
    }
}
