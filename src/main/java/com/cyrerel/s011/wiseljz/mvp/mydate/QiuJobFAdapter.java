/*
 * Renders each job application as one item_mydate row, with labels before the title, creation
 * time, contact and company. The same row layout serves the bookings list in ZixunFAdapter.
 */
package com.cyrerel.s011.wiseljz.mvp.mydate;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrerel.s011.wiseljz.R;
import com.cyrerel.s011.wiseljz.entity.Workshenqing;

import java.util.List;

public class QiuJobFAdapter extends BaseQuickAdapter<Workshenqing, BaseViewHolder> {
    private Context context;


    public QiuJobFAdapter(@Nullable List<Workshenqing> data) {
        super(R.layout.item_mydate, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Workshenqing item) {
        helper.setText(R.id.tv_date_type,"申请职务:"+item.getTitle());
        helper.setText(R.id.tv_date_time,"申请时间:"+item.getCreate_time());
        helper.setText(R.id.tv_date_tel,"申请电话:"+item.getContact());
        // The booking row's fourth text view, tv_date_type2, carries the company here.
        helper.setText(R.id.tv_date_type2,"申请公司:"+item.getCompany());
    }

}
