/*
 * Follows the newspaper path. ThreeActivity opened with activity_id 33 lists issues, and the first
 * issue starts ListActivity with 33 as extra_pid. ListActivity's grid then shows the issue's two
 * news items under the issue title. Clicking the first title must start HtmlActivity with that
 * item's HTML and title. row and next are helpers shared from ThreeActivityTest.
 */
package com.cyrerel.s011.wiseljz.mvp.list;

import static com.cyrerel.s011.wiseljz.TestSupport.server;
import static com.cyrerel.s011.wiseljz.TestSupport.waitFor;
import static com.cyrerel.s011.wiseljz.mvp.three.ThreeActivityTest.next;
import static com.cyrerel.s011.wiseljz.mvp.three.ThreeActivityTest.row;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cyrerel.s011.wiseljz.R;
import com.cyrerel.s011.wiseljz.mvp.html.HtmlActivity;
import com.cyrerel.s011.wiseljz.mvp.three.ThreeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ListActivityTest {
    @Test
    public void newspaperIssueListsItsNewsAndOpensOneAsRichText() {
        server();
        Intent paper = new Intent(RuntimeEnvironment.getApplication(), ThreeActivity.class)
                .putExtra("activity_id", "33").putExtra("activity_title", "电子报纸");
        ThreeActivity three = Robolectric.buildActivity(ThreeActivity.class, paper).setup().get();
        RecyclerView issues = three.findViewById(R.id.rv_subnav);
        // The adapter is attached only once the reply is handled, so the wait checks it for null
        // before counting items.
        waitFor(() -> issues.getAdapter() != null && issues.getAdapter().getItemCount() > 0);
        row(issues, 0).performClick();
        // The Intent returned for the ListActivity start is reused below to build ListActivity the
        // way the app would.
        Intent issue = next(three, ListActivity.class);
        assertEquals("33", issue.getStringExtra("extra_pid"));

        ListActivity list = Robolectric.buildActivity(ListActivity.class, issue).setup().get();
        RecyclerView rv = list.findViewById(R.id.rv_grid);
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("丹阳残联报 第1期", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
        TextView first = row(rv, 0).findViewById(R.id.tv_item_title);
        assertEquals("新年致辞", first.getText().toString());

        // The click goes on the title TextView itself, not the row, and that alone must start
        // HtmlActivity.
        first.performClick();
        Intent html = next(list, HtmlActivity.class);
        assertEquals("<p>新的一年，我们继续为残疾人服务。</p>", html.getStringExtra("extra_content"));
        assertEquals("新年致辞", html.getStringExtra("extra_title"));
    }
}
