/*
 * Tests MapActivity's route planning for nodes from the seeded catid 65 list. open passes a node
 * as JSON in extra_node, firstRow waits until the route list shows a row of the wanted layout, and
 * text reads one TextView. The transit, car and walk buttons switch the list between row layouts,
 * told apart by which ids a row contains. The second test checks the distance text under a locale
 * whose decimal separator is a comma.
 */
package com.cyrerel.s011.wiseljz.mvp.map;

import static com.cyrerel.s011.wiseljz.TestSupport.server;
import static com.cyrerel.s011.wiseljz.TestSupport.signIn;
import static com.cyrerel.s011.wiseljz.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrerel.s011.wiseljz.R;
import com.cyrerel.s011.wiseljz.entity.Node;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {
    private static MapActivity open(String nodeJson) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MapActivity.class).putExtra("extra_node", nodeJson);
        return Robolectric.buildActivity(MapActivity.class, intent).setup().get();
    }

    /** The first row once the list shows rows of the given layout (told apart by one of its ids). */
    private static View firstRow(ListView lv, int id) {
        // Right after a mode switch the list can still hold rows of the old layout. The wait
        // therefore requires the given id in the first row, not just any row.
        waitFor(() -> lv.getChildCount() > 0 && lv.getChildAt(0).findViewById(id) != null);
        return lv.getChildAt(0);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void plansTransitCarAndWalkRoutes() {
        signIn("12");
        // node 651 as ThreeActivity passes a catid-65 node: describe "119.5780,31.9915"
        Node node = new Gson().fromJson(server().store.seed.getAsJsonObject("nodes").getAsJsonArray("65").get(0), Node.class);
        MapActivity activity = open(new Gson().toJson(node));
        ListView lv = activity.findViewById(R.id.lv_route);
        // Transit is the selected mode when the screen opens.
        assertTrue(activity.findViewById(R.id.btn_public).isSelected());

        View row = firstRow(lv, R.id.tv_tool);
        assertEquals("公交", text(row, R.id.tv_tool));
        // route_desc_container stays INVISIBLE until a transit row is clicked, then becomes
        // VISIBLE with that route's text.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.route_desc_container).getVisibility());
        row.findViewById(R.id.container).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.route_desc_container).getVisibility());
        // The destination prints latitude first and drops the trailing zero of the longitude, so
        // "119.5780,31.9915" becomes 31.9915,119.578 followed by a newline.
        assertEquals("从丹阳市司徒镇新桥村到31.9915,119.578\n",
                ((TextView) activity.findViewById(R.id.tv_route_desc)).getText().toString());

        activity.findViewById(R.id.btn_car).performClick();
        row = firstRow(lv, R.id.tv_light_count);
        assertEquals("方案1", text(row, R.id.tv_no));
        assertEquals("0个红绿灯", text(row, R.id.tv_light_count));

        activity.findViewById(R.id.btn_walk).performClick();
        row = firstRow(lv, R.id.tv_time);
        assertEquals(1, lv.getAdapter().getCount());
        // Walk rows have neither the light-count id nor the tool id, which separates them from the
        // car and transit layouts.
        assertTrue(row.findViewById(R.id.tv_light_count) == null && row.findViewById(R.id.tv_tool) == null);
        // For walking, only the metre suffix of the distance is checked.
        assertTrue(text(row, R.id.tv_distance).endsWith("米"));
    }

    @Test
    public void showsKilometresUnderACommaLocale() {
        signIn("12");
        // node 652: describe "119.5510,31.9150", some 8 km from the town centre
        Node node = new Gson().fromJson(server().store.seed.getAsJsonObject("nodes").getAsJsonArray("65").get(1), Node.class);
        // The default locale becomes Germany's, which uses a comma as decimal separator. finally
        // restores the old default so later tests are unaffected.
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            MapActivity activity = open(new Gson().toJson(node));
            activity.findViewById(R.id.btn_car).performClick();
            View row = firstRow(activity.findViewById(R.id.lv_route), R.id.tv_light_count);
            // A dot is still expected under that locale, so the distance text must be formatted
            // independently of the default locale.
            assertEquals("8.8公里", text(row, R.id.tv_distance));
        } finally {
            Locale.setDefault(locale);
        }
    }
}
