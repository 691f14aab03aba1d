/*
 * Checks the signed-in home. It covers which tab shows for each nav extra and how a new intent
 * with nav_dianji "yuyue" turns to the bookings page. It also checks that a booking made on the
 * booking screen appears there after another such intent, and that user 13 is sent to PwdActivity.
 * The helpers are shared with other tests: started drains the application's queue of started
 * activities until one matches, nav builds an intent with the nav extra, and tab finds the
 * attached fragment of a class.
 */
package com.cyrerel.s011.wiseljz.mvp.home;

import static com.cyrerel.s011.wiseljz.TestSupport.server;
import static com.cyrerel.s011.wiseljz.TestSupport.signIn;
import static com.cyrerel.s011.wiseljz.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cyrerel.s011.wiseljz.R;
import com.cyrerel.s011.wiseljz.mvp.date.DateActivity;
import com.cyrerel.s011.wiseljz.mvp.date.DateActivityTest;
import com.cyrerel.s011.wiseljz.mvp.my.MyFragment;
import com.cyrerel.s011.wiseljz.mvp.mydate.MydataFragment;
import com.cyrerel.s011.wiseljz.mvp.pwd.PwdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.Predicate;

@RunWith(RobolectricTestRunner.class)
public class HomeeActivityTest {
    /** The next started Activity that matches, skipping others (e.g. the update screen the homes open). */
    public static Intent started(Predicate<Intent> match) {
        // A one-element array lets the lambda hand back the match, since locals captured by a
        // lambda must stay effectively final.
        Intent[] found = new Intent[1];
        waitFor(() -> {
            // Every intent taken here is removed from the queue, matched or not, so a non-matching
            // one is lost to later calls. When the queue runs dry the poll returns false and
            // waitFor tries again.
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (match.test(i)) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    public static Intent started(Class<?> c) {
        // Intents are matched by component class name, so implicit intents with no component, such
        // as a browser view, are skipped.
        return started(i -> i.getComponent() != null && c.getName().equals(i.getComponent().getClassName()));
    }

    public static Intent nav(Class<?> c, String nav) {
        return new Intent(RuntimeEnvironment.getApplication(), c).putExtra("nav", nav);
    }

    private static <T extends Fragment> T tab(HomeeActivity home, Class<T> c) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (c.isInstance(f)) return c.cast(f);
        }
        throw new AssertionError("no " + c.getSimpleName());
    }

    @Test
    public void tabsFollowNavAndANewIntentOpensTheBookingsPage() {
        server();
        signIn("12");
        ActivityController<HomeeActivity> c = Robolectric.buildActivity(HomeeActivity.class, nav(HomeeActivity.class, "2")).setup();
        HomeeActivity home = c.get();
        ViewPager pages = home.findViewById(R.id.vp_datajob);
        assertFalse(tab(home, MydataFragment.class).isHidden());
        // With nav "2" the MydataFragment tab is visible and its pager starts at page 0.
        assertEquals(0, pages.getCurrentItem());

        // SecondActivity / ThreeActivity reach the singleTask home again for the bookings page
        c.newIntent(nav(HomeeActivity.class, "2").putExtra("nav_dianji", "yuyue"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(tab(home, MydataFragment.class).isHidden());
        // The same nav plus nav_dianji "yuyue" keeps the tab and only moves the pager to page 2
        // with the matching radio button checked.
        assertEquals(2, ((ViewPager) home.findViewById(R.id.vp_datajob)).getCurrentItem());
        assertTrue(((RadioButton) home.findViewById(R.id.radioButton_yuyue)).isChecked());

        // book a slot, then 我的预约 into the running home: the bookings page lists it
        RecyclerView shown = home.findViewById(R.id.rv_grid_zixun);
        // The list may be gone when there is nothing to list, so a gone view counts as zero rows
        // instead of waiting for an adapter.
        waitFor(() -> shown.getAdapter() != null || shown.getVisibility() == View.GONE);
        int rows = shown.getAdapter() == null ? 0 : shown.getAdapter().getItemCount();
        DateActivity date = DateActivityTest.open("190", "188", "精神康复预约");
        DateActivityTest.clickFirstBookable(date);
        date.findViewById(R.id.btn_date_tel).performClick();
        waitFor(() -> date.findViewById(R.id.ll_success).getVisibility() == View.VISIBLE);
        // The bookings page must reload on this intent, since its count has to rise by exactly one
        // over the rows seen before booking.
        c.newIntent(nav(HomeeActivity.class, "2").putExtra("nav_dianji", "yuyue"));
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView bookings = home.findViewById(R.id.rv_grid_zixun);
        waitFor(() -> bookings.getAdapter() != null && bookings.getAdapter().getItemCount() == rows + 1);

        c.newIntent(nav(HomeeActivity.class, "3"));
        shadowOf(Looper.getMainLooper()).idle();
        // nav "3" hides MydataFragment and shows MyFragment, which names the signed-in user.
        assertTrue(tab(home, MydataFragment.class).isHidden());
        assertFalse(tab(home, MyFragment.class).isHidden());
        assertEquals("张三", ((TextView) home.findViewById(R.id.my_name)).getText().toString());
    }

    @Test
    public void userWhoMustChangeThePasswordIsSentToPwd() {
        server();
        signIn("13");
        Robolectric.setupActivity(HomeeActivity.class);
        // Signing in as user 13 is enough for the home to start PwdActivity during setup. started
        // skips the other screens opened meanwhile.
        started(PwdActivity.class);
    }
}
