/*
 * Tests the third-level list screen, which is opened with an id and two titles and loads its rows
 * from the stub server. Each row tap opens the screen that row calls for: the application form, an
 * HTML page, booking, job info, job registration, the member home, a map or a grid. The static
 * helpers are shared with other tests. open builds the screen and waits for rows, row lays the
 * RecyclerView out so a holder exists for a position, next waits for and checks the next started
 * activity, and logs counts action logs by number.
 */
package com.cyrerel.s011.wiseljz.mvp.three;

import static com.cyrerel.s011.wiseljz.TestSupport.server;
import static com.cyrerel.s011.wiseljz.TestSupport.signIn;
import static com.cyrerel.s011.wiseljz.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyrerel.s011.wiseljz.R;
import com.cyrerel.s011.wiseljz.entity.Node;
import com.cyrerel.s011.wiseljz.mvp.date.DateActivity;
import com.cyrerel.s011.wiseljz.mvp.date.YijianyuyueActivity;
import com.cyrerel.s011.wiseljz.mvp.grid.GridActivity;
import com.cyrerel.s011.wiseljz.mvp.home.HomeeActivity;
import com.cyrerel.s011.wiseljz.mvp.html.HtmlActivity;
import com.cyrerel.s011.wiseljz.mvp.jobinfo.JobInfoActivity;
import com.cyrerel.s011.wiseljz.mvp.map.MapActivity;
import com.cyrerel.s011.wiseljz.mvp.sqzj.SqzjActivity;
import com.cyrerel.s011.wiseljz.mvp.workreg.WorkRegActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ThreeActivityTest {

    /** Opens the screen as SecondActivity does and waits for the rows when a request goes out. */
    static ThreeActivity open(String id, String title, boolean loads) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ThreeActivity.class)
                .putExtra("activity_id", id).putExtra("activity_title", title).putExtra("activity_title0", "上级");
        ThreeActivity a = Robolectric.buildActivity(ThreeActivity.class, i).setup().get();
        // Waits until the adapter exists and has items. For an id that makes no request this
        // condition would never hold, so the caller passes false.
        if (loads) waitFor(() -> rows(a).getAdapter() != null && rows(a).getAdapter().getItemCount() > 0);
        return a;
    }

    static RecyclerView rows(ThreeActivity a) {
        return a.findViewById(R.id.rv_subnav);
    }

    /** The laid-out row at pos. */
    public static View row(RecyclerView rv, int pos) {
        // Lays the list out at 1080 by 20000 pixels, tall enough for the rows the tests use.
        // findViewHolderForAdapterPosition returns null for a position that was not laid out, and
        // the next line would then throw.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    static String title(ThreeActivity a, int pos) {
        return ((TextView) row(rows(a), pos).findViewById(R.id.tv_title)).getText().toString();
    }

    public static Intent next(Activity a, Class<?> expected) {
        // Peeking does not remove the intent, so the wait leaves it in place.
        // getNextStartedActivity then takes it, and the following call sees the next one.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    static long logs(String number) {
        // Counts across all users, which is enough because callers compare against a count taken
        // just before the tap.
        return server().store.actionLogs.stream().filter(l -> number.equals(l.get("number"))).count();
    }

    @Test
    public void visitorRowsLogAndOpenApplicationHtmlAndBooking() {
        // Opened without signing in, so these are the visitor's rows.
        ThreeActivity three = open("62", "证件申请", true);
        assertEquals(5, rows(three).getAdapter().getItemCount());
        assertEquals("残疾人证办理指南", title(three, 1));
        // The count of 624 logs is taken before any tap; 624 is the booking row's id, as its
        // intent extras show below.
        long before = logs("624");

        row(rows(three), 0).performClick();
        next(three, SqzjActivity.class);
        row(rows(three), 1).performClick();
        Intent html = next(three, HtmlActivity.class);
        // The HTML row passes its page content in the extra, together with the title of the list
        // it came from.
        assertTrue(html.getStringExtra("extra_content").contains("携带身份证"));
        assertEquals("证件申请", html.getStringExtra("extra_title00"));
        row(rows(three), 4).performClick();
        Intent date = next(three, DateActivity.class);
        assertEquals("624", date.getStringExtra("extra_catid"));
        assertEquals("62", date.getStringExtra("extra_pid"));
        // The log is written after the booking screen starts, so the test waits for the count to
        // rise by one.
        waitFor(() -> logs("624") == before + 1);
    }

    @Test
    public void memberRowsOpenJobsBookingsMapAndGrid() {
        signIn("12");
        ThreeActivity jobs = open("27", "就业服务", true);
        row(rows(jobs), 0).performClick();
        next(jobs, JobInfoActivity.class);
        row(rows(jobs), 1).performClick();
        next(jobs, WorkRegActivity.class);
        // After the job-registration row, the list screen is finishing.
        assertTrue(jobs.isFinishing());

        ThreeActivity mine = open("211", "我的预约", true);
        row(rows(mine), 1).performClick();
        assertEquals("一键预约", next(mine, YijianyuyueActivity.class).getStringExtra("title"));
        row(rows(mine), 0).performClick();
        // The first row under my bookings goes to the member home with nav "2" and nav_dianji
        // "yuyue", and closes the list.
        Intent home = next(mine, HomeeActivity.class);
        assertEquals("2", home.getStringExtra("nav"));
        assertEquals("yuyue", home.getStringExtra("nav_dianji"));
        assertTrue(mine.isFinishing());

        ThreeActivity points = open("65", "事务受理", true);
        row(rows(points), 0).performClick();
        // The map screen receives the tapped node as JSON under extra_node.
        Node node = new Gson().fromJson(next(points, MapActivity.class).getStringExtra("extra_node"), Node.class);
        assertEquals("651", node.getId());

        ThreeActivity training = open("26", "培训服务", true);
        row(rows(training), 0).performClick();
        Intent grid = next(training, GridActivity.class);
        assertEquals("261", grid.getStringExtra("extra_id"));
        assertEquals("26", grid.getStringExtra("extra_pid"));
        assertEquals("技能培训", grid.getStringExtra("extra_title"));
    }

    @Test
    public void aFailedActionLogIsLoggedWithItsStatus() {
        // The action-log endpoint answers 500 with an empty body. The row tap must still open its
        // page.
        server().store.replies.put("actionlog/index", new Object[]{500, ""});
        try {
            ThreeActivity three = open("62", "证件申请", true);
            row(rows(three), 1).performClick();
            next(three, HtmlActivity.class);
            // The failure is logged under the tag action_log with a message that starts with
            // "第三级：" followed by the status.
            waitFor(() -> ShadowLog.getLogsForTag("action_log").stream().anyMatch(l -> l.msg.startsWith("第三级：500:")));
        } finally {
            server().store.replies.clear();
        }
    }

    @Test
    public void eachIdLoadsFromItsOwnRequestOrNone() {
        // Id 197 sends no request, so it is opened without waiting.
        ThreeActivity none = open("197", "无", false);
        assertEquals("出生缺陷预防", title(open("215", "残疾预防", true), 0));
        // Checked after another screen's rows have arrived, which gives any request from 197 time
        // to answer. The adapter must still be null.
        assertNull(rows(none).getAdapter());
        // Each id gets its own data, which the first title of each list shows.
        assertEquals("轮椅", title(open("28", "辅具介绍", true), 0));
        assertEquals("十佳助残志愿者", title(open("99", "十佳", true), 0));
        assertEquals("丹阳残联报 第1期", title(open("33", "报纸", true), 0));
    }
}
