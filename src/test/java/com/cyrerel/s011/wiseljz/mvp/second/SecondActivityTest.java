/*
 * Follows the second-level menu screen from both home screens. A tile on the member home or the
 * visitor home starts it with a menu tag, and it lists that menu's sub-entries in a RecyclerView.
 * A row tap records an action log for the signed-in card and opens the third level with the row id
 * and both titles. The bottom bar returns to the matching home with a nav extra. The next and row
 * helpers from ThreeActivityTest catch started intents in order and force rows to lay out.
 */
package com.cyrerel.s011.wiseljz.mvp.second;

import static com.cyrerel.s011.wiseljz.TestSupport.server;
import static com.cyrerel.s011.wiseljz.TestSupport.signIn;
import static com.cyrerel.s011.wiseljz.TestSupport.waitFor;
import static com.cyrerel.s011.wiseljz.mvp.three.ThreeActivityTest.next;
import static com.cyrerel.s011.wiseljz.mvp.three.ThreeActivityTest.row;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cyrerel.s011.wiseljz.R;
import com.cyrerel.s011.wiseljz.mvp.fangke.FangkeActivity;
import com.cyrerel.s011.wiseljz.mvp.home.HomeeActivity;
import com.cyrerel.s011.wiseljz.mvp.three.ThreeActivity;
import com.cyrerel.s011.wiseljz.update.info.UpdateInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SecondActivityTest {
    private static String text(SecondActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Relies on row() to measure and lay out the list, because an unlaid row has no view holder to
     * read the title from.
     */
    private static String name(RecyclerView rv, int pos) {
        return ((TextView) row(rv, pos).findViewById(R.id.tv_item_title)).getText().toString();
    }

    @Test
    public void memberTileShowsTheMenuAndAClickLogsAndOpensThree() {
        // The card of the signed-in user identifies that user's action logs below.
        String card = signIn("12").getCard();
        HomeeActivity home = Robolectric.setupActivity(HomeeActivity.class);
        // next() takes started activities in order and checks their class, so the update screen
        // has to be consumed before the tile's intent can be read.
        next(home, UpdateInfoActivity.class); // the seed offers a newer release
        home.findViewById(R.id.iv_banshi).performClick();
        Intent tile = next(home, SecondActivity.class);
        assertEquals("2", tile.getStringExtra("extra_menu_tag"));

        SecondActivity second = Robolectric.buildActivity(SecondActivity.class, tile).setup().get();
        RecyclerView rv = second.findViewById(R.id.rv_subnav);
        assertEquals("办事指南", text(second, R.id.tv_title));
        assertEquals(5, rv.getAdapter().getItemCount());
        assertEquals("证件申请", name(rv, 0));
        assertEquals("残疾人证申请", name(rv, 4));

        // Counts the existing logs for this card and number 62 before the tap, so logs left by
        // earlier runs don't matter. The tap must add exactly one.
        long before = server().store.actionLogs.stream().filter(l -> card.equals(l.get("identity")) && "62".equals(l.get("number"))).count();
        row(rv, 0).performClick();
        Intent three = next(second, ThreeActivity.class);
        assertEquals("62", three.getStringExtra("activity_id"));
        assertEquals("证件申请", three.getStringExtra("activity_title"));
        assertEquals("办事指南", three.getStringExtra("activity_title0"));
        // The log reaches the store after the third-level intent is started, hence the wait.
        waitFor(() -> server().store.actionLogs.stream().filter(l -> card.equals(l.get("identity")) && "62".equals(l.get("number"))).count() == before + 1);

        second.findViewById(R.id.mFlyMenu1).performClick();
        // The first bottom-bar item leads back to the member home with nav "1".
        assertEquals("1", next(second, HomeeActivity.class).getStringExtra("nav"));
    }

    @Test
    public void visitorTileShowsTheMenuAndTheBottomBarGoesToTheVisitorHome() {
        server();
        FangkeActivity home = Robolectric.setupActivity(FangkeActivity.class);
        next(home, UpdateInfoActivity.class);
        home.findViewById(R.id.iv_kangfu).performClick();
        // Builds the second-level screen from the intent the visitor tile started, so it gets the
        // same menu tag the app passes.
        SecondActivity second = Robolectric.buildActivity(SecondActivity.class, next(home, SecondActivity.class)).setup().get();
        assertEquals("康复服务", text(second, R.id.tv_title));
        assertEquals("残疾预防", name(second.findViewById(R.id.rv_subnav), 0));

        // On the visitor side the third bottom-bar item returns to the visitor home with nav "3".
        second.findViewById(R.id.mFlyMenu3).performClick();
        assertEquals("3", next(second, FangkeActivity.class).getStringExtra("nav"));
    }
}
