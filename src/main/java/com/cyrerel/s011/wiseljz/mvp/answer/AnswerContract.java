/*
 * Declares the view and presenter pair for the quiz screen: the view shows one numbered question
 * at a time or the final result, and the presenter receives answers and can cancel its request.
 */
package com.cyrerel.s011.wiseljz.mvp.answer;

import com.cyrerel.s011.wiseljz.BasePresenter;
import com.cyrerel.s011.wiseljz.BaseView;
import com.cyrerel.s011.wiseljz.entity.QuestionItem;
import com.cyrerel.s011.wiseljz.entity.QuestionResult;

public interface AnswerContract {
    interface View extends BaseView<Presenter> {
        void showQuestion(QuestionItem question, boolean autoFocus, String number);

        void showResult(QuestionResult result);
    }

    interface Presenter extends BasePresenter {
        void answerSelected(QuestionItem.Answer answer);

        void cancelCall();
    }
}
