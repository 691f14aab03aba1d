/*
 * Runs questionnaire 302 in QuestionActivity against the stub server. The questions show one at a
 * time, each answer click moves on, and after the last answer the result text appears and the
 * answers are posted. The second test answers once, stops and restarts the activity, then redoes
 * the questionnaire. The posted record must still hold exactly one entry per question.
 */
package com.cyrerel.s011.wiseljz.mvp.answer;

import static com.cyrerel.s011.wiseljz.TestSupport.server;
import static com.cyrerel.s011.wiseljz.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrerel.s011.wiseljz.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class QuestionActivityTest {
    /** Opens questionnaire 302 (焦虑自评) as ThreeActivity does. */
    private static ActivityController<QuestionActivity> open() {
        server();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionActivity.class)
                .putExtra("extra_title", "焦虑自评").putExtra("extra_catid", "302");
        return Robolectric.buildActivity(QuestionActivity.class, intent).setup();
    }

    /** Waits for the first question, then picks answer 2 of it and answer 3 of the second. */
    private static void answer(QuestionActivity activity) {
        ViewGroup answers = activity.findViewById(R.id.ll_container);
        TextView question = activity.findViewById(R.id.tv_question);
        // Four answer views plus the first question's text mean the questionnaire reply has been
        // drawn.
        waitFor(() -> answers.getChildCount() == 4 && "你是否容易紧张或着急？".equals(question.getText().toString()));
        // Child 1 is the second answer. The next question is checked with no wait, because moving
        // on happens on the click itself.
        answers.getChildAt(1).performClick();
        assertEquals("你是否无缘无故感到害怕？", question.getText().toString());
        answers.getChildAt(2).performClick();
        TextView result = activity.findViewById(R.id.tv_result);
        // The result shows only after asynchronous work, hence the wait.
        waitFor(() -> result.getVisibility() == View.VISIBLE);
        assertEquals("轻度焦虑，注意放松。", result.getText().toString());

        // The newest stored record belongs to this run. Its question field lists catid, qid and
        // the chosen answer id for each of the two questions.
        Map<String, String> stored = server().store.answers.get(server().store.answers.size() - 1);
        assertEquals("302", stored.get("catid"));
        assertEquals("5", stored.get("total"));
        assertEquals("[{\"catid\":\"302\",\"qid\":\"3021\",\"id\":\"30212\"},{\"catid\":\"302\",\"qid\":\"3022\",\"id\":\"30223\"}]",
                stored.get("question"));
    }

    @Test
    public void answersOneAtATimeAndShowsResult() {
        QuestionActivity activity = open().get();
        answer(activity);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_question).getVisibility());
        assertEquals("焦虑自评", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void leavingMidwayCountsEachQuestionOnce() {
        ActivityController<QuestionActivity> c = open();
        ViewGroup answers = c.get().findViewById(R.id.ll_container);
        waitFor(() -> answers.getChildCount() == 4);
        // Picks the fourth answer before leaving. Redoing the questionnaire must not add this
        // choice as a third entry or change the total.
        answers.getChildAt(3).performClick();
        // Takes the activity through a full stop and restart, as leaving and returning would.
        c.pause().stop().restart().start().resume();
        answer(c.get());
    }
}
