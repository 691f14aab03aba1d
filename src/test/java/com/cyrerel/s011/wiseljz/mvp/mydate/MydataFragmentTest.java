package com.cyrerel.s011.wiseljz.mvp.mydate;

import static com.cyrerel.s011.wiseljz.TestSupport.server;
import static com.cyrerel.s011.wiseljz.TestSupport.signIn;
import static com.cyrerel.s011.wiseljz.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cyrerel.s011.wiseljz.R;
import com.cyrerel.s011.wiseljz.mvp.home.HomeeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MydataFragmentTest {

    private static HomeeActivity home(String dianji) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeeActivity.class).putExtra("nav", "2");
        if (dianji != null) intent.putExtra("nav_dianji", dianji);
        return Robolectric.buildActivity(HomeeActivity.class, intent).setup().get();
    }

    /** Scrolls the list to the row and reads one of its texts. */
    private static String text(RecyclerView rv, int row, int id) {
        rv.scrollToPosition(row);
        waitFor(() -> rv.findViewHolderForAdapterPosition(row) != null);
        return ((TextView) rv.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    /** The row showing value in the view id, or -1. */
    private static int find(RecyclerView rv, int id, String value) {
        for (int i = 0; rv.getAdapter() != null && i < rv.getAdapter().getItemCount(); i++) {
            if (text(rv, i, id).equals(value)) return i;
        }
        return -1;
    }

    /** A job application of user 12 on the server, so the 求职记录 page has a row (and no toast). */
    private static void jobApplication() {
        Map<String, String> a = new HashMap<>();
        a.put("userid", "12");
        a.put("jobid", "0");
        a.put("title", "客服专员");
        a.put("company", "丹阳市福利工厂");
        a.put("contact", "13900000024");
        a.put("create_time", "2024-09-01 10:00:00");
        server().store.jobApplications.add(a);
    }

    @Test
    public void listsBookingsJobApplicationsAndServiceOrders() {
        signIn("12");
        jobApplication();
        Map<String, String> b = new HashMap<>();
        b.put("userid", "12");
        b.put("catid", "103");
        b.put("tag", "103_none");
        b.put("title", "言语康复预约");
        b.put("yuyuetime", "2030-01-02");
        b.put("sjd", "14:00-15:00");
        b.put("contact", "zs_video24");
        b.put("tid", "2");
        server().store.bookings.add(b);

        // as ThreeActivity opens the bookings after a booking: nav "2", nav_dianji "yuyue"
        HomeeActivity a = home("yuyue");
        ViewPager pager = a.findViewById(R.id.vp_datajob);
        assertEquals(2, pager.getCurrentItem());
        assertTrue(((RadioButton) a.findViewById(R.id.radioButton_yuyue)).isChecked());
        RecyclerView bookings = a.findViewById(R.id.rv_grid_zixun);
        waitFor(() -> find(bookings, R.id.tv_date_tel, "预约电话:zs_video24") >= 0);
        int row = find(bookings, R.id.tv_date_tel, "预约电话:zs_video24");
        assertEquals("预约类型:言语康复预约", text(bookings, row, R.id.tv_date_type));
        assertEquals("预约时间:2030-01-02 14:00-15:00", text(bookings, row, R.id.tv_date_time));
        assertEquals("预约方式:视频预约", text(bookings, row, R.id.tv_date_type2));

        a.findViewById(R.id.radioButton3).performClick();
        assertEquals(1, pager.getCurrentItem());
        RecyclerView jobs = a.findViewById(R.id.rv_grid_qiuzhi);
        waitFor(() -> find(jobs, R.id.tv_date_tel, "申请电话:13900000024") >= 0);
        row = find(jobs, R.id.tv_date_tel, "申请电话:13900000024");
        assertEquals("申请职务:客服专员", text(jobs, row, R.id.tv_date_type));
        assertEquals("申请公司:丹阳市福利工厂", text(jobs, row, R.id.tv_date_type2));

        a.findViewById(R.id.radioButton4).performClick();
        assertEquals(0, pager.getCurrentItem());
        RecyclerView orders = a.findViewById(R.id.rv_grid);
        waitFor(() -> orders.getAdapter() != null && orders.getAdapter().getItemCount() == 3);
        assertEquals("订单号:FW20240501001", text(orders, 0, R.id.tv_fuwu_dingdanid));
        assertEquals("服务名称:居家上门康复", text(orders, 0, R.id.tv_fuwu_title));
        assertEquals("服务金额:120.5", text(orders, 0, R.id.tv_fuwu_jine));
        assertEquals("服务金额:暂无数据", text(orders, 1, R.id.tv_fuwu_jine));
        assertEquals("订单状态:服务中", text(orders, 2, R.id.tv_fuwu_dingdanzhuangtai));
    }
}
