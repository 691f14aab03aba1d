/*
 * Checks that the consult-service screen builds its side nav from the server and changes the
 * sub-nav content on a click. After server() and setupActivity, the test reads the nav list
 * directly. It then clicks entry 5 and polls until the sub-nav RecyclerView holds that entry's
 * rows and the first row's image has a drawable.
 */
package com.cyrerel.s011.wiseljz.mvp.consultservice;

import static com.cyrerel.s011.wiseljz.TestSupport.server;
import static com.cyrerel.s011.wiseljz.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrerel.s011.wiseljz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConsultServiceActivityTest {
    @Test
    public void loadsTheImagesOfTheChosenNavEntry() {
        server();
        ConsultServiceActivity a = Robolectric.setupActivity(ConsultServiceActivity.class);
        ListView nav = a.findViewById(R.id.nav);
        RecyclerView sub = a.findViewById(R.id.rv_subnav);
        assertEquals(7, nav.getCount());
        assertEquals("心理自测", ((TextView) nav.getChildAt(5).findViewById(R.id.tv)).getText().toString());
        // it opens on 健康咨询 (84), with its rows
        waitFor(() -> sub.getAdapter().getItemCount() == 3);

        // Position and id are both 5, so the listener sees the sixth entry. Waiting for a child
        // view as well keeps getChildAt(0) from returning null.
        nav.performItemClick(nav.getChildAt(5), 5, 5);
        waitFor(() -> sub.getAdapter().getItemCount() == 2 && sub.getChildCount() > 0);
        ImageView iv = sub.getChildAt(0).findViewById(R.id.iv);
        waitFor(() -> iv.getDrawable() != null);
    }
}
