/*
 * Fills item_three_list rows by putting each Node's cname into tv_item_title; BaseQuickAdapter
 * calls convert once for each bound row.
 */
package com.cyrerel.s011.wiseljz.mvp.three;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrerel.s011.wiseljz.R;
import com.cyrerel.s011.wiseljz.entity.Node;

import java.util.List;

public class Tree1Adapter extends BaseQuickAdapter<Node, BaseViewHolder> {
    private Context context;

    /**
     * data may be null, as the annotation allows, and is passed straight to BaseQuickAdapter.
     */
    public Tree1Adapter(@Nullable List<Node> data) {
        super(R.layout.item_three_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Node item) {
        helper.setText(R.id.tv_item_title, item.getCname());
    }
}
