/*
 * Renders each booking as one item_mydate row: the type, a time built from yuyuetime and sjd
 * joined by a space, the contact number and the booking method.
 */
package com.cyrerel.s011.wiseljz.mvp.mydate;

import android.content.Context;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cyrerel.s011.wiseljz.R;
import com.cyrerel.s011.wiseljz.entity.MyDateItem;

import java.util.List;

public class ZixunFAdapter extends BaseQuickAdapter<MyDateItem, BaseViewHolder> {
    private Context context;

    public ZixunFAdapter(@Nullable List<MyDateItem> data) {
        super(R.layout.item_mydate, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyDateItem item) {
        helper.setText(R.id.tv_date_type,"预约类型:"+item.getTitle());
        helper.setText(R.id.tv_date_time,"预约时间:"+item.getYuyuetime()+" "+item.getSjd());
        helper.setText(R.id.tv_date_tel,"预约电话:"+item.getContact());
        // "2".equals also handles a null tid without throwing: a tid of "2" reads as a video
        // booking, and any other value, null included, as a phone booking.
        if("2".equals(item.getTid())){
            helper.setText(R.id.tv_date_type2,"预约方式:"+"视频预约");
        }else {
            helper.setText(R.id.tv_date_type2,"预约方式:"+"电话预约");
        }
    }
}
