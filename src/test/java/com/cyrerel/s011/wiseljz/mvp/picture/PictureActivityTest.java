/*
 * Checks that the picture pager loads a node's images from the stub server and opens on the tapped
 * one. It is opened with a node id, a parent id and a start index. It also checks that
 * showPictures pages only the type "5" nodes of a mixed list and turns the tapped list position
 * into a position among those pictures.
 */
package com.cyrerel.s011.wiseljz.mvp.picture;

import static com.cyrerel.s011.wiseljz.TestSupport.server;
import static com.cyrerel.s011.wiseljz.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.cyrerel.s011.wiseljz.R;
import com.cyrerel.s011.wiseljz.entity.Node;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PictureActivityTest {
    @Test
    public void pagesTheNodesImagesFromTheTappedOne() {
        // Starts or reuses the stub server before the activity is built, so the screen's first
        // request has something to answer it.
        server();
        // as GridActivity.showPicture opens it for the second cell of 341 (pid 34)
        Intent i = new Intent(RuntimeEnvironment.getApplication(), PictureActivity.class)
                .putExtra("extra_id", "341").putExtra("extra_pid", "34").putExtra("extra_index", 1);
        PictureActivity pictures = Robolectric.buildActivity(PictureActivity.class, i).setup().get();
        ViewPager pager = pictures.findViewById(R.id.vp_container);
        // The images arrive asynchronously, so the test waits for the two pages it expects for
        // node 341 before it checks the position.
        waitFor(() -> pager.getAdapter().getCount() == 2);
        assertEquals(1, pager.getCurrentItem());

        // a grid mixing types, opened on its second picture: only the pictures, at the second
        List<Node> mixed = new Gson().fromJson("[{\"type\":\"1\"},{\"type\":\"5\"},{\"type\":\"2\"},{\"type\":\"5\"},{\"type\":\"5\"}]",
                new TypeToken<List<Node>>() {}.getType());
        // Position 3 in the full list is the second type "5" entry, since index 1 holds the first
        // one, so among the three pictures it becomes page 1.
        pictures.showPictures(mixed, 3);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }
}
