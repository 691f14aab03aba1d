package com.cyrerel.s011.wiseljz.mvp.answer;

import static com.cyrerel.s011.wiseljz.TestSupport.server;
import static com.cyrerel.s011.wiseljz.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class QuestionActivityTest {
    /** Opens questionnaire 302 (焦虑自评) as ThreeActivity does, and picks the given answer per question. */
    private QuestionActivity answer(int first, int second) {
        server();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionActivity.class)
                .putExtra("extra_title", "焦虑自评").putExtra("extra_catid", "302");
        QuestionActivity activity = Robolectric.buildActivity(QuestionActivity.class, intent).setup().get();
        ViewGroup answers = activity.findViewById(R.id.ll_container);
        TextView question = activity.findViewById(R.id.tv_question);
        waitFor(() -> answers.getChildCount() == 4);
        assertEquals("你是否容易紧张或着急？", question.getText().toString());
        answers.getChildAt(first).performClick();
        assertEquals("你是否无缘无故感到害怕？", question.getText().toString());
        answers.getChildAt(second).performClick();
        TextView result = activity.findViewById(R.id.tv_result);
        waitFor(() -> result.getVisibility() == View.VISIBLE);
        return activity;
    }

    private static String result(QuestionActivity activity) {
        return ((TextView) activity.findViewById(R.id.tv_result)).getText().toString();
    }

    @Test
    public void answersOneAtATimeAndShowsResult() {
        QuestionActivity activity = answer(1, 2);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_question).getVisibility());
        assertEquals("轻度焦虑，注意放松。", result(activity));
        assertEquals("焦虑自评", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());

        Map<String, String> stored = server().store.answers.get(server().store.answers.size() - 1);
        assertEquals("302", stored.get("catid"));
        assertEquals("5", stored.get("total"));
        assertTrue(stored.get("question").contains("\"qid\":\"3021\",\"id\":\"30212\""));
        assertTrue(stored.get("question").contains("\"qid\":\"3022\",\"id\":\"30223\""));
    }

    @Test
    public void totalsInDifferentRangesGiveDifferentTexts() {
        String low = result(answer(0, 0));
        String high = result(answer(3, 3));
        assertEquals("无明显焦虑。", low);
        assertEquals("焦虑较重，建议寻求专业帮助。", high);
    }
}
