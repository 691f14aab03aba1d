package com.cyrerel.s011.wiseljz.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cyrerel.s011.wiseljz.common.CommonAdapter;

import java.util.List;

/**
 * Spinner adapter with its own layouts for the shown item and for the drop-down rows.
 * getItem returns the element itself, so getSelectedItem() can be cast to T.
 */
public abstract class SpinnerThemedAdapter<T> extends BaseAdapter {

    private Context mContext;
    private List<T> mData;

    public SpinnerThemedAdapter(Context context, List<T> data) {
        this.mContext = context;
        this.mData = data;
    }

    public abstract void convert(CommonAdapter.ViewHolder holder, T item);

    public abstract void dropdownConvert(CommonAdapter.ViewHolder holder, T item);

    public abstract int getItemLayoutRes(int position);

    public abstract int getDropDownItemLayoutRes(int position);

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = inflate(getItemLayoutRes(position), convertView, parent);
        convert(new CommonAdapter.ViewHolder(convertView, position), getItem(position));
        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        convertView = inflate(getDropDownItemLayoutRes(position), convertView, parent);
        dropdownConvert(new CommonAdapter.ViewHolder(convertView, position), getItem(position));
        return convertView;
    }

    // A recycled view is reused only if it was inflated from the same layout.
    private View inflate(int layoutRes, View convertView, ViewGroup parent) {
        if (convertView == null || !Integer.valueOf(layoutRes).equals(convertView.getTag())) {
            convertView = LayoutInflater.from(mContext).inflate(layoutRes, parent, false);
            convertView.setTag(layoutRes);
        }
        return convertView;
    }
}
