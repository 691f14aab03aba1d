package com.cyrerel.s011.wiseljz.mvp.practice;

import static com.cyrerel.s011.wiseljz.TestSupport.server;
import static com.cyrerel.s011.wiseljz.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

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

@RunWith(RobolectricTestRunner.class)
public class PracticeActivityTest {
    @Test
    public void fillsTheGridOfEachNavEntry() {
        server();
        PracticeActivity a = Robolectric.setupActivity(PracticeActivity.class);
        ListView nav = a.findViewById(R.id.nav);
        GridView grid = a.findViewById(R.id.grid);
        waitFor(() -> grid.getCount() == 3);
        assertEquals("视力康复", ((TextView) nav.getChildAt(0)).getText().toString());
        assertEquals("100", ((Node) grid.getItemAtPosition(1)).getId());

        nav.setSelection(2);
        waitFor(() -> grid.getCount() == 3 && "106".equals(((Node) grid.getItemAtPosition(1)).getId()));
        assertEquals(3, grid.getChildCount());
        ImageView iv = grid.getChildAt(0).findViewById(R.id.iv);
        waitFor(() -> iv.getDrawable() != null);
    }
}
