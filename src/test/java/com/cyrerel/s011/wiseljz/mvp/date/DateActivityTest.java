/*
 * Exercises the booking screen through its week grid. open starts the activity with the three
 * extras and waits until every adapter item has a view; clickFirstBookable and cell then read that
 * grid by adapter position. count tallies the bookings in the server's store for one user and
 * category. The grid is eight cells wide: positions 0 to 7 form the header row, with a day in each
 * of 1 to 7, and every position divisible by eight holds its row's time label. A booking passes
 * through the confirm panel ll_check and ends on ll_success; refusals show as toasts and leave the
 * store unchanged.
 */
package com.cyrerel.s011.wiseljz.mvp.date;

import static com.cyrerel.s011.wiseljz.TestSupport.server;
import static com.cyrerel.s011.wiseljz.TestSupport.signIn;
import static com.cyrerel.s011.wiseljz.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrerel.s011.wiseljz.BaseApplication;
import com.cyrerel.s011.wiseljz.R;
import com.cyrerel.s011.wiseljz.entity.DateInfo;
import com.cyrerel.s011.wiseljz.util.SPTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DateActivityTest {

    /** Started as ThreeActivity.showDate starts it; waits for the week grid. */
    public static DateActivity open(String catid, String pid, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DateActivity.class)
                .putExtra("extra_catid", catid).putExtra("extra_pid", pid).putExtra("extra_date_type_title", title);
        DateActivity a = Robolectric.buildActivity(DateActivity.class, intent).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_date);
        // Requiring every item to have a laid-out child lets cell rely on
        // findViewHolderForAdapterPosition returning a holder for any position of the grid.
        waitFor(() -> rv.getAdapter() != null && rv.getChildCount() == rv.getAdapter().getItemCount());
        return a;
    }

    private static View cell(DateActivity a, int position) {
        return ((RecyclerView) a.findViewById(R.id.rv_date)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Clicks the first bookable slot of the grid; returns its adapter position. */
    public static int clickFirstBookable(DateActivity a) {
        RecyclerView rv = a.findViewById(R.id.rv_date);
        // The scan starts at 9, the first slot cell after the header row and the label at 8, and
        // skips every label column where i % 8 is 0. A slot counts as bookable only when its
        // btn_date is visible.
        for (int i = 9; i < rv.getAdapter().getItemCount(); i++) {
            View b = i % 8 == 0 ? null : cell(a, i).findViewById(R.id.btn_date);
            if (b != null && b.getVisibility() == View.VISIBLE) {
                b.performClick();
                return i;
            }
        }
        throw new AssertionError("no bookable slot");
    }

    private static String day(DateActivity a) {
        RecyclerView.ViewHolder h = ((RecyclerView) a.findViewById(R.id.rv_date)).findViewHolderForAdapterPosition(1);
        // Position 1 is the first day header, so this returns the date the shown week starts on.
        // It returns null while that holder is not yet bound, so waitFor keeps polling.
        return h == null ? null : ((TextView) h.itemView.findViewById(R.id.tv_day)).getText().toString();
    }

    private static int count(String userid, String catid) {
        int n = 0;
        for (Map<String, String> b : server().store.bookings) {
            if (userid.equals(b.get("userid")) && catid.equals(b.get("catid"))) n++;
        }
        return n;
    }

    @Test
    public void booksByPhoneAndSavesTheContact() {
        signIn("12");
        DateActivity a = open("190", "188", "精神康复预约");
        // The phone field is prefilled from the signed-in user before any slot is chosen.
        assertEquals("13805110001", ((EditText) a.findViewById(R.id.et_date_tel)).getText().toString());
        int pos = clickFirstBookable(a);
        String slot = ((TextView) a.findViewById(R.id.tv_date_slot)).getText().toString();

        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_check).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.sv_date_chose).getVisibility());
        assertEquals("精神康复预约", ((TextView) a.findViewById(R.id.tv_date_type)).getText().toString());
        // pos - pos % 8 is the label cell of the clicked slot's row; for example, pos 19 gives 19
        // - 3 = 16. The chosen slot text must end with that row's start and end times joined by a
        // dash.
        assertTrue(slot.endsWith(((TextView) cell(a, pos - pos % 8).findViewById(R.id.tv_time)).getText() + "-"
                + ((TextView) cell(a, pos - pos % 8).findViewById(R.id.tv_time1)).getText()));

        // Counted before booking, so the later assertion holds whatever earlier tests stored for
        // user 12 and category 190.
        int before = count("12", "190");
        ((EditText) a.findViewById(R.id.et_date_tel)).setText("13900000190");
        a.findViewById(R.id.btn_date_tel).performClick();
        waitFor(() -> a.findViewById(R.id.ll_success).getVisibility() == View.VISIBLE);

        assertEquals(View.GONE, a.findViewById(R.id.ll_check).getVisibility());
        assertEquals(before + 1, count("12", "190"));
        // The newest booking is the last element of the store list. tid "1" marks a booking from
        // the phone button, against "2" for the video button in the refusal test. yuyuetime and
        // sjd joined by a space rebuild the slot text shown on the confirm panel.
        Map<String, String> b = server().store.bookings.get(server().store.bookings.size() - 1);
        assertEquals("13900000190", b.get("contact"));
        assertEquals("1", b.get("tid"));
        assertEquals(slot, b.get("yuyuetime") + " " + b.get("sjd"));
        // The edited number is written back both to the in-memory user and to the "user"
        // preference, not only into the booking.
        assertEquals("13900000190", BaseApplication.getUser_2().getPhone());
        assertTrue(SPTool.get(a, "user").contains("13900000190"));
    }

    @Test
    public void gridShowsEachStateAndPagesWeeks() {
        signIn("12");
        DateActivity a = open("190", "188", "精神康复预约");
        // One header row plus four time rows of eight cells each gives 40 items.
        assertEquals(8 + 4 * 8, ((RecyclerView) a.findViewById(R.id.rv_date)).getAdapter().getItemCount());
        String today = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
        assertEquals(today, day(a));
        assertEquals("00:00", ((TextView) cell(a, 8).findViewById(R.id.tv_time)).getText().toString());
        assertEquals("06:00", ((TextView) cell(a, 8).findViewById(R.id.tv_time1)).getText().toString());
        // the 00:00 slot of today has begun: past
        assertEquals(View.VISIBLE, cell(a, 9).findViewById(R.id.tv_out_of_date).getVisibility());
        // On the current week only forward paging is offered. After one step forward next hides
        // and pre appears, and paging back restores both.
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_next).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.btn_pre).getVisibility());

        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 7);
        String nextWeek = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
        a.findViewById(R.id.btn_next).performClick();
        // The first header shows the date seven days on once the new week is loaded, which is what
        // the poll waits for.
        waitFor(() -> nextWeek.equals(day(a)));
        assertEquals(View.GONE, a.findViewById(R.id.btn_next).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_pre).getVisibility());
        a.findViewById(R.id.btn_pre).performClick();
        waitFor(() -> today.equals(day(a)));
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_next).getVisibility());

        // one row with the states 0..4: "1" and "3" bookable, "2" full, "4" past, "0" nothing
        List<DateInfo.DateItem> data = new ArrayList<>();
        // Eight empty items fill the header row. The label at 8 and the seven items with states
        // "0" to "4", then "1" and "1", make up one time row at positions 9 to 15.
        for (int i = 0; i < 8; i++) data.add(new DateInfo.DateItem());
        String[] states = {"0", "1", "2", "3", "4", "1", "1"};
        DateInfo.DateItem label = new DateInfo.DateItem();
        label.setTimeSlot("09:00-10:00");
        data.add(label);
        for (String s : states) {
            DateInfo.DateItem item = new DateInfo.DateItem();
            item.setState(s);
            item.setId("190_x_" + s);
            item.setDay("2030-01-01");
            item.setTimeSlot("09:00-10:00");
            data.add(item);
        }
        a.showDate(data, 1, 0);
        // Sixteen children means both rows of the replaced data are laid out.
        waitFor(() -> ((RecyclerView) a.findViewById(R.id.rv_date)).getChildCount() == 16);
        // Each entry lists a position, then whether btn_date, tv_full and tv_out_of_date are
        // visible there, in that order. Positions 9 to 13 carry states "0" to "4".
        int[][] shown = {{9, 0, 0, 0}, {10, 1, 0, 0}, {11, 0, 1, 0}, {12, 1, 0, 0}, {13, 0, 0, 1}};
        for (int[] s : shown) {
            View v = cell(a, s[0]);
            assertEquals(s[1] == 1, v.findViewById(R.id.btn_date).getVisibility() == View.VISIBLE);
            assertEquals(s[2] == 1, v.findViewById(R.id.tv_full).getVisibility() == View.VISIBLE);
            assertEquals(s[3] == 1, v.findViewById(R.id.tv_out_of_date).getVisibility() == View.VISIBLE);
        }
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_next).getVisibility());
        // Clicking the state "3" cell opens the confirm panel at once, with the slot text built
        // from day, a space and timeSlot.
        cell(a, 12).findViewById(R.id.btn_date).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_check).getVisibility());
        assertEquals("2030-01-01 09:00-10:00", ((TextView) a.findViewById(R.id.tv_date_slot)).getText().toString());
    }

    @Test
    public void refusalsAreToastedAndNothingStored() {
        // Taken before anything is booked, so the final check proves that exactly one of the four
        // attempts stored a booking.
        int start = server().store.bookings.size();
        DateActivity guest = open("87", "86", "心理咨询预约");
        clickFirstBookable(guest);
        ((EditText) guest.findViewById(R.id.et_date_tel)).setText("13900000087");
        guest.findViewById(R.id.btn_date_tel).performClick();
        // Read without waiting: with no one signed in, the toast appears during the click itself.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        signIn("12");
        // All three grids load before the booking made through first, so again and full still show
        // the slot that first takes as bookable. clickFirstBookable then picks that slot on each
        // of them.
        DateActivity again = open("87", "86", "心理咨询预约");
        DateActivity full = open("87", "86", "心理咨询预约");
        DateActivity first = open("87", "86", "心理咨询预约");
        clickFirstBookable(first);
        first.findViewById(R.id.btn_date_video).performClick();
        waitFor(() -> first.findViewById(R.id.ll_success).getVisibility() == View.VISIBLE);
        Map<String, String> b = server().store.bookings.get(server().store.bookings.size() - 1);
        // The video button books with contact zs_video01 instead of the phone field's text.
        assertEquals("2", b.get("tid"));
        assertEquals("zs_video01", b.get("contact"));

        // the same slot, from a grid loaded before it was booked
        clickFirstBookable(again);
        again.findViewById(R.id.btn_date_tel).performClick();
        waitFor(() -> "您已预约过该时段".equals(ShadowToast.getTextOfLatestToast()));

        // capacity 1: full for anyone else
        signIn("13");
        clickFirstBookable(full);
        full.findViewById(R.id.btn_date_tel).performClick();
        waitFor(() -> "该时段已约满".equals(ShadowToast.getTextOfLatestToast()));

        // a slot of yesterday
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -1);
        DateInfo.DateItem past = new DateInfo.DateItem();
        // The id joins catid, yesterday's date as yyyyMMdd and a slot index with underscores.
        // showCheckDate opens the confirm panel for it without going through the grid.
        past.setId("87_" + new SimpleDateFormat("yyyyMMdd").format(c.getTime()) + "_0");
        full.showCheckDate(past);
        full.findViewById(R.id.btn_date_tel).performClick();
        waitFor(() -> "该时段已过期".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(start + 1, server().store.bookings.size());
        // None of the refusals reaches the success panel.
        assertEquals(View.GONE, full.findViewById(R.id.ll_success).getVisibility());
    }
}
