package com.cyrerel.s011.wiseljz.adapter;

import android.content.Context;

import com.cyrerel.s011.wiseljz.common.CommonAdapter;

/**
 * Navigation list adapter that remembers which row is selected, so convert can highlight it.
 * The first row is selected until setSelectedPosition is called.
 */
public abstract class NavAdapter<T> extends CommonAdapter<T> {

    private int mSelectedPosition = 0;

    public NavAdapter(Context context) {
        super(context);
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.mSelectedPosition = selectedPosition;
    }
}
