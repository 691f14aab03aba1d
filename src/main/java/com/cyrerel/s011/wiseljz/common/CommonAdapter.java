package com.cyrerel.s011.wiseljz.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Adapter for ListView, GridView and Spinner: each row inflates getItemLayoutRes(position) and is
 * filled in convert.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    // Private, so that anonymous subclasses keep using their Activity's context.
    private Context mContext;
    private List<T> mData;

    public CommonAdapter(Context context) {
        this.mContext = context;
    }

    public abstract int getItemLayoutRes(int position);

    public abstract void convert(ViewHolder holder, T item);

    /** null clears the list. */
    public void setData(List<T> data) {
        mData = data;
    }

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
        convert(new ViewHolder(convertView, position), getItem(position));
        return convertView;
    }

    // A recycled row is reused only if it was inflated from the same layout.
    protected View inflate(int layoutRes, View convertView, ViewGroup parent) {
        if (convertView == null || !Integer.valueOf(layoutRes).equals(convertView.getTag())) {
            convertView = LayoutInflater.from(mContext).inflate(layoutRes, parent, false);
            convertView.setTag(layoutRes);
        }
        return convertView;
    }

    /**
     * One row view and its position in the list.
     */
    public static class ViewHolder {
        private final View mConvertView;
        private final int mPosition;

        public ViewHolder(View convertView, int position) {
            this.mConvertView = convertView;
            this.mPosition = position;
        }

        public void setText(int viewId, CharSequence text) {
            ((TextView) findViewById(viewId)).setText(text);
        }

        public View findViewById(int viewId) {
            return mConvertView.findViewById(viewId);
        }

        public int getPosition() {
            return mPosition;
        }
    }
}
