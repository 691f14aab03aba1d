/*
 * Tests the data page HomeeActivity shows for nav "2". Its ViewPager holds service orders at page
 * 0, job applications at page 1 and bookings at page 2. home builds the screen with an optional
 * nav_dianji, text scrolls a RecyclerView to a row and reads one view, find scans every row for a
 * value, and jobApplication seeds one application for user 12. Server answers are overridden
 * through store.replies, keyed by request path with a status code and body, and cleared in finally
 * so later tests get normal replies. settle lets late replies arrive and be handled.
 */
package com.cyrerel.s011.wiseljz.mvp.mydate;

import static com.cyrerel.s011.wiseljz.TestSupport.server;
import static com.cyrerel.s011.wiseljz.TestSupport.signIn;
import static com.cyrerel.s011.wiseljz.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cyrerel.s011.wiseljz.R;
import com.cyrerel.s011.wiseljz.mvp.home.HomeeActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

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
        // Rows off screen have no view holder, so the list is scrolled first and the holder polled
        // until it is bound.
        rv.scrollToPosition(row);
        waitFor(() -> rv.findViewHolderForAdapterPosition(row) != null);
        return ((TextView) rv.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    /** The row showing value in the view id, or -1. */
    private static int find(RecyclerView rv, int id, String value) {
        // A null adapter means no data yet, and the loop then returns -1, which is why callers
        // wrap find in waitFor. Each row is read through text, which scrolls to it.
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
        // The record goes directly into the server store, so the page's next job-list query
        // returns it.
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
        // nav_dianji "yuyue" opens page 2 and checks the booking radio button.
        assertEquals(2, pager.getCurrentItem());
        assertTrue(((RadioButton) a.findViewById(R.id.radioButton_yuyue)).isChecked());
        RecyclerView bookings = a.findViewById(R.id.rv_grid_zixun);
        // The bookings arrive asynchronously, so find runs inside waitFor and is then called again
        // to get the row index.
        waitFor(() -> find(bookings, R.id.tv_date_tel, "预约电话:zs_video24") >= 0);
        int row = find(bookings, R.id.tv_date_tel, "预约电话:zs_video24");
        assertEquals("预约类型:言语康复预约", text(bookings, row, R.id.tv_date_type));
        // The time line is yuyuetime then sjd, joined by one space.
        assertEquals("预约时间:2030-01-02 14:00-15:00", text(bookings, row, R.id.tv_date_time));
        assertEquals("预约方式:视频预约", text(bookings, row, R.id.tv_date_type2));

        // radioButton3 selects page 1 and radioButton4 page 0, so the button numbers do not follow
        // the page order.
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
        // User 12 has three orders in the seed. Row 1 shows the no-data text for its amount, and
        // row 2 shows the in-service status.
        waitFor(() -> orders.getAdapter() != null && orders.getAdapter().getItemCount() == 3);
        assertEquals("订单号:FW20240501001", text(orders, 0, R.id.tv_fuwu_dingdanid));
        assertEquals("服务名称:居家上门康复", text(orders, 0, R.id.tv_fuwu_title));
        assertEquals("服务金额:120.5", text(orders, 0, R.id.tv_fuwu_jine));
        assertEquals("服务金额:暂无数据", text(orders, 1, R.id.tv_fuwu_jine));
        assertEquals("订单状态:服务中", text(orders, 2, R.id.tv_fuwu_dingdanzhuangtai));
    }

    /** Lets replies still on their way arrive and be handled. */
    private static void settle() throws InterruptedException {
        // The fixed 800 ms sleep gives replies time to arrive, then idle runs whatever work they
        // posted to the main thread.
        Thread.sleep(800);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anActionLogErrorOrAJobReplyWithoutMessageKeepsTheScreen() throws InterruptedException {
        signIn("12");
        // The action log answers 500, and the job list answers status 1 with an empty msg.
        server().store.replies.put("actionlog/index", new Object[]{500, "{}"});
        server().store.replies.put("interface/do_gangweiapplylist", new Object[]{200, "{\"status\":\"1\",\"msg\":\"\"}"});
        try {
            HomeeActivity a = home(null);
            a.findViewById(R.id.radioButton3).performClick();
            RecyclerView jobs = a.findViewById(R.id.rv_grid_qiuzhi);
            // The job list turning GONE shows the reply has been handled.
            waitFor(() -> jobs.getVisibility() == View.GONE);
            settle();
            // Neither the failed log nor the empty message may move the pager off page 1.
            assertEquals(1, ((ViewPager) a.findViewById(R.id.vp_datajob)).getCurrentItem());
        } finally {
            server().store.replies.clear();
        }
    }

    @Test
    public void leavingBeforeTheRepliesComeIsSafe() throws InterruptedException {
        signIn("12");
        // The job list answers a failure message and the record list answers a body that is not
        // JSON.
        server().store.replies.put("interface/do_gangweiapplylist", new Object[]{200, "{\"status\":\"0\",\"msg\":\"查询失败\"}"});
        server().store.replies.put("interface/do_recordlist", new Object[]{200, "<html>"});
        try {
            // on the bookings page, so the job applications and bookings pages both load
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeeActivity.class)
                    .putExtra("nav", "2").putExtra("nav_dianji", "yuyue");
            synchronized (server().store) { // the server answers once the screen is gone
                Robolectric.buildActivity(HomeeActivity.class, intent).setup().pause().stop().destroy();
            }
            // settle lets those replies reach callbacks of the destroyed screen, and the test
            // passes as long as nothing throws.
            settle();
        } finally {
            server().store.replies.clear();
        }
    }

    @Test
    public void aRefusedOrderQueryIsShownOnce() throws InterruptedException {
        signIn("12");
        JsonObject apps = server().store.seed.getAsJsonObject("mtw").getAsJsonObject("apps");
        // Changing the app key in the seeded mtw apps makes the order query fail with the
        // signature error, and finally puts the value back.
        apps.addProperty("YOUR_APP_ID", "another key");
        jobApplication();
        try {
            Thread.sleep(1600); // ToastUtil drops a toast within 1.5 s of the last one
            home(null);
            waitFor(() -> "签名错误".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            apps.addProperty("YOUR_APP_ID", "YOUR_SECURITY_KEY");
        }
    }

    @Test
    public void aFailedSecondPageLoadsOnTheNextScroll() throws InterruptedException {
        JsonArray orders = server().store.seed.getAsJsonObject("mtw").getAsJsonArray("orders");
        int seeded = orders.size();
        for (int i = 0; i < 48; i++) orders.add(orders.get(0).deepCopy()); // user 12: 3 + 48 orders
        jobApplication();
        try {
            signIn("12");
            Thread.sleep(1600);
            RecyclerView rv = home(null).findViewById(R.id.rv_grid);
            // The first page shows 50 of the 51 orders, leaving one for page 2.
            waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 50);
            // An empty 200 body for the order query makes the page-2 request fail with the
            // data-error toast.
            server().store.replies.put("platform.fodp/query", new Object[]{200, ""});
            text(rv, 49, R.id.tv_fuwu_title); // the last row asks for page 2, which comes back empty
            waitFor(() -> "服务器返回数据错误".equals(ShadowToast.getTextOfLatestToast()));
            server().store.replies.clear();
            // With the override cleared, scrolling to rows 0, 25 and 49 brings the last row back
            // into view. That asks for page 2 again, and the count rises to 51.
            for (int row : new int[]{0, 25, 49}) text(rv, row, R.id.tv_fuwu_title);
            waitFor(() -> rv.getAdapter().getItemCount() == 51);
        } finally {
            while (orders.size() > seeded) orders.remove(orders.size() - 1);
            server().store.replies.clear();
        }
    }
}
