/*
 * Drives the practice screen, where a nav list of categories fills a grid of nodes from the stub
 * server. Selecting an entry reloads the grid with that category's nodes, and so does tapping one.
 * The second test checks that a reply for a category the user has already left never reaches the
 * grid. Grid contents are read through second(), which returns the id of the second node.
 */
package com.cyrerel.s011.wiseljz.mvp.practice;

import static com.cyrerel.s011.wiseljz.TestSupport.server;
import static com.cyrerel.s011.wiseljz.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.database.DataSetObserver;

import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrerel.s011.wiseljz.R;
import com.cyrerel.s011.wiseljz.entity.Node;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PracticeActivityTest {
    @Test
    public void fillsTheGridOfEachNavEntry() {
        server();
        PracticeActivity a = Robolectric.setupActivity(PracticeActivity.class);
        ListView nav = a.findViewById(R.id.nav);
        GridView grid = a.findViewById(R.id.grid);
        // The first category loads on start, and three nodes show that its reply has been applied.
        waitFor(() -> grid.getCount() == 3);
        assertEquals("视力康复", ((TextView) nav.getChildAt(0)).getText().toString());
        assertEquals("100", ((Node) grid.getItemAtPosition(1)).getId());

        // Selecting entry 2 must reload the grid. The wait requires both the count and the new
        // second id, because the old grid also held three nodes.
        nav.setSelection(2);
        waitFor(() -> grid.getCount() == 3 && "106".equals(((Node) grid.getItemAtPosition(1)).getId()));
        // Child views exist only after layout, so three children means every node got a cell. The
        // next wait then checks that the first cell's image loads.
        assertEquals(3, grid.getChildCount());
        ImageView iv = grid.getChildAt(0).findViewById(R.id.iv);
        waitFor(() -> iv.getDrawable() != null);
    }

    /**
     * Returns null while the grid has fewer than two items, so it can be polled safely during an
     * empty or half-finished reload.
     */
    private static String second(GridView grid) {
        return grid.getAdapter().getCount() < 2 ? null : ((Node) grid.getAdapter().getItem(1)).getId();
    }

    @Test
    public void aTapLoadsItsCategoryAndALateReplyOfTheOneLeftIsDropped() throws InterruptedException {
        server();
        PracticeActivity a = Robolectric.setupActivity(PracticeActivity.class);
        ListView nav = a.findViewById(R.id.nav);
        GridView grid = a.findViewById(R.id.grid);
        waitFor(() -> "100".equals(second(grid)));

        nav.performItemClick(nav.getChildAt(1), 1, nav.getItemIdAtPosition(1)); // 言语康复, catid 23
        waitFor(() -> "103".equals(second(grid)));

        nav.performItemClick(nav.getChildAt(2), 2, nav.getItemIdAtPosition(2)); // 智力康复, catid 24
        // The pause lets the reply for catid 24 reach the main looper before the observer is
        // added, so that reply is still pending when entry 3 is tapped.
        Thread.sleep(800); // its reply waits on the main looper
        List<String> shown = new ArrayList<>();
        // Every grid change from this point on records the second id, including any change the
        // pending stale reply would cause.
        grid.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                shown.add(second(grid));
            }
        });
        nav.performItemClick(nav.getChildAt(3), 3, nav.getItemIdAtPosition(3)); // 肢体康复, catid 25
        waitFor(() -> "109".equals(second(grid)));
        // The id 106 belongs to entry 2, so seeing it would mean the reply queued before the tap
        // on entry 3 replaced the grid.
        assertFalse(shown.contains("106"));
    }
}
