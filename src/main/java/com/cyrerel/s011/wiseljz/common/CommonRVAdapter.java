package com.cyrerel.s011.wiseljz.common;

import android.support.v7.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView adapter over a list. Subclasses create and bind the holders themselves and read the
 * rows through getData().
 */
public abstract class CommonRVAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // No field named context here: anonymous subclasses use their Activity's context.
    private List<T> mData;

    public CommonRVAdapter() {
    }

    public List<T> getData() {
        return mData;
    }

    public void setData(List<T> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }
}
