/*
 * Opens the grid screen and checks how each cell is opened. A cell's type picks rich text, video,
 * an external web view, booking or the picture viewer. The grid's id and pid decide whether
 * anything loads and can override that choice. open waits for cells only when a load is expected,
 * cells finds the RecyclerView, and click taps a cell's fl_wrapper through ThreeActivityTest.row.
 */
package com.cyrerel.s011.wiseljz.mvp.grid;

import static com.cyrerel.s011.wiseljz.TestSupport.server;
import static com.cyrerel.s011.wiseljz.TestSupport.waitFor;
import static com.cyrerel.s011.wiseljz.mvp.three.ThreeActivityTest.next;
import static com.cyrerel.s011.wiseljz.mvp.three.ThreeActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cyrerel.s011.wiseljz.R;
import com.cyrerel.s011.wiseljz.api.ApiManager;
import com.cyrerel.s011.wiseljz.mvp.apply.ApplyActivity;
import com.cyrerel.s011.wiseljz.mvp.date.DateActivity;
import com.cyrerel.s011.wiseljz.mvp.html.HtmlActivity;
import com.cyrerel.s011.wiseljz.mvp.map.MapActivity;
import com.cyrerel.s011.wiseljz.mvp.media.MediaActivity;
import com.cyrerel.s011.wiseljz.mvp.picture.PictureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class GridActivityTest {
    /** Opened with the extras ThreeActivity.showGrid gives. */
    static GridActivity open(String id, String pid, boolean loads) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), GridActivity.class)
                .putExtra("extra_id", id).putExtra("extra_title", "栏目" + id).putExtra("extra_pid", pid);
        GridActivity a = Robolectric.buildActivity(GridActivity.class, i).setup().get();
        // With loads false there is nothing to wait for, so the caller checks the empty adapter
        // instead of blocking in waitFor.
        if (loads) waitFor(() -> cells(a).getAdapter().getItemCount() > 0);
        return a;
    }

    static RecyclerView cells(GridActivity a) {
        return a.findViewById(R.id.rv_grid);
    }

    static void click(GridActivity a, int pos) {
        row(cells(a), pos).findViewById(R.id.fl_wrapper).performClick();
    }

    @Test
    public void cellsLoadAndOpenByType() {
        StubServer s = server();
        GridActivity grid = open("261", "26", true);
        assertEquals("栏目261", ((TextView) grid.findViewById(R.id.tv_title)).getText().toString());
        // Grid 261 under pid 26 holds five cells, each with a different target that the clicks
        // below check in order.
        assertEquals(5, cells(grid).getAdapter().getItemCount());
        assertEquals("电脑操作培训", ((TextView) row(cells(grid), 0).findViewById(R.id.tv_title)).getText().toString());

        click(grid, 0);
        assertEquals("<p>每周二、四下午开班。</p>", next(grid, HtmlActivity.class).getStringExtra("extra_content"));
        click(grid, 1);
        // The video url is resolved against ApiManager.RES_HOST, while the web page below is
        // resolved against the server's own address.
        assertEquals(ApiManager.RES_HOST + "/video/x.mp4", next(grid, MediaActivity.class).getStringExtra("url"));
        click(grid, 2);
        // The browser intent may appear only later, so it is peeked until present and then taken.
        waitFor(() -> shadowOf(grid).peekNextStartedActivity() != null);
        Intent web = shadowOf(grid).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(s.url() + "/Uploads/html/guide.html", web.getDataString());
        click(grid, 3);
        // A booking cell passes catid 2614 and the grid's pid 26, the same extras
        // DateActivityTest.open supplies.
        Intent date = next(grid, DateActivity.class);
        assertEquals("2614", date.getStringExtra("extra_catid"));
        assertEquals("26", date.getStringExtra("extra_pid"));
        click(grid, 4);
        Intent pics = next(grid, PictureActivity.class);
        assertEquals("261", pics.getStringExtra("extra_id"));
        // The picture viewer gets the grid id and the clicked position, here 4, as extra_index.
        assertEquals(4, pics.getIntExtra("extra_index", -1));
    }

    @Test
    public void idAndPidDecideTheRequestAndTheClick() {
        server();
        // Grid 195 under pid 196 leaves its adapter empty, which is why open is told not to wait.
        GridActivity none = open("195", "196", false);
        // Under the same pid, the first cell of grid 69 opens the map and the first cell of grid
        // 74 the apply screen.
        GridActivity points = open("69", "196", true);
        assertEquals(0, cells(none).getAdapter().getItemCount());
        click(points, 0);
        next(points, MapActivity.class);
        GridActivity aids = open("74", "196", true);
        click(aids, 0);
        next(aids, ApplyActivity.class);
        // under pid "34" even a rich-text cell opens the pictures
        GridActivity works = open("2161", "34", true);
        click(works, 0);
        assertEquals("34", next(works, PictureActivity.class).getStringExtra("extra_pid"));
    }
}
