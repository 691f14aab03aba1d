/*
 * Lists second-level menu names with BaseQuickAdapter. Each string gets an item_three_list cell
 * with the name written into tv_item_title, and the names list is passed to the superclass as its
 * data.
 */
package com.cyrerel.s011.wiseljz.mvp.second;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrerel.s011.wiseljz.R;

import java.util.List;

/**
 * One item_three_list cell per second-level menu name.
 */
public class SecondAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SecondAdapter(List<String> names) {
        super(R.layout.item_three_list, names);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_item_title, item);
    }
}
