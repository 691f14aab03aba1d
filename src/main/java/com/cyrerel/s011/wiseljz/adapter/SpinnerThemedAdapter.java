package com.cyrerel.s011.wiseljz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.cyrerel.s011.wiseljz.common.CommonAdapter;

import java.util.List;

/**
 * Spinner adapter with its own layouts for the shown item and for the drop-down rows.
 * getItem returns the element itself, so getSelectedItem() can be cast to T.
 */
public abstract class SpinnerThemedAdapter<T> extends CommonAdapter<T> {

    public SpinnerThemedAdapter(Context context, List<T> data) {
        super(context);
        setData(data);
    }

    public abstract void dropdownConvert(CommonAdapter.ViewHolder holder, T item);

    public abstract int getDropDownItemLayoutRes(int position);

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        convertView = inflate(getDropDownItemLayoutRes(position), convertView, parent);
        dropdownConvert(new CommonAdapter.ViewHolder(convertView, position), getItem(position));
        return convertView;
    }
}
