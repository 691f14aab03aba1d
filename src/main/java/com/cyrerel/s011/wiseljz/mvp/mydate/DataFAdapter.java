/*
 * Binds each Ceshi.ObjBean into an item_myfuwu row with five labelled fields: order number,
 * service title, amount, status name and order time. A field counted as missing shows the same
 * no-data placeholder after its label.
 */
package com.cyrerel.s011.wiseljz.mvp.mydate;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrerel.s011.wiseljz.R;
import com.cyrerel.s011.wiseljz.entity.Ceshi;

import java.util.List;

public class DataFAdapter extends BaseQuickAdapter<Ceshi.ObjBean, BaseViewHolder> {

    private Context context;

    public DataFAdapter(@Nullable List<Ceshi.ObjBean> data) {
        super(R.layout.item_myfuwu, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Ceshi.ObjBean item) {
        // The order number is the only field checked for null; the text fields are checked with
        // isEmpty, so they are expected to be non-null.
        if (item.getOrder_no() == null) {
            helper.setText(R.id.tv_fuwu_dingdanid, "订单号:" + "暂无数据");
        } else {
            helper.setText(R.id.tv_fuwu_dingdanid, "订单号:" + item.getOrder_no());
        }

        if (item.getOrder_title().isEmpty()) {
            helper.setText(R.id.tv_fuwu_title, "服务名称:" + "暂无数据");
        } else {
            helper.setText(R.id.tv_fuwu_title, "服务名称:" + item.getOrder_title());
        }

        // An amount of exactly 0 counts as missing, so a zero-price order shows the placeholder
        // rather than 0.
        if (item.getSumMoney() == 0) {
            helper.setText(R.id.tv_fuwu_jine, "服务金额:" + "暂无数据");
        } else {
            helper.setText(R.id.tv_fuwu_jine, "服务金额:" + item.getSumMoney());
        }

        if (item.getOrder_statusname().isEmpty()) {
            helper.setText(R.id.tv_fuwu_dingdanzhuangtai, "订单状态:" + "暂无数据");
        } else {
            helper.setText(R.id.tv_fuwu_dingdanzhuangtai, "订单状态:" + item.getOrder_statusname());
        }

        if (item.getOrder_time().isEmpty()) {
            helper.setText(R.id.tv_fuwu_xiadantime, "下单时间:" + "暂无数据");
        } else {
            helper.setText(R.id.tv_fuwu_xiadantime, "下单时间:" + item.getOrder_time());
        }
    }
}
