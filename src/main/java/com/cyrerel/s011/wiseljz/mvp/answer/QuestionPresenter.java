/*
 * Drives a sequential quiz for one category id: start loads the question list, answerSelected
 * records each choice and advances, and after the last question submits the summed score with a
 * JSON list of the picks. The answer lists and curQIndex are shared state that start resets, so
 * answerSelected is only valid after a successful load has set questions. Results and errors reach
 * the fragment through the view interface.
 */
package com.cyrerel.s011.wiseljz.mvp.answer;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.cyrerel.s011.wiseljz.BaseCallback;
import com.cyrerel.s011.wiseljz.api.ApiManager;
import com.cyrerel.s011.wiseljz.entity.BaseResult2;
import com.cyrerel.s011.wiseljz.entity.QuestionABC;
import com.cyrerel.s011.wiseljz.entity.QuestionItem;
import com.cyrerel.s011.wiseljz.entity.QuestionResult;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class QuestionPresenter implements AnswerContract.Presenter {
    private AnswerContract.View view;
    /**
     * Only the question-list request is kept here, so cancelCall cancels that request and not the
     * result submission.
     */
    private Call<BaseResult2<List<QuestionItem>>> questionCall;

    private List<QuestionItem> questions;
    private String catid;
    /**
     * Index of the question currently shown in questions.
     */
    private int curQIndex;
    private List<QuestionItem.Answer> answers;
    private List<QuestionABC> questionabc;
    private final Gson gs;


    public QuestionPresenter(AnswerContract.View view, String catid) {
        this.view = view;
        this.catid = catid;
        // Registers itself with the view, so creating the presenter wires both sides.
        view.setPresenter(this);
        answers = new ArrayList<>();
        questionabc = new ArrayList<>();
        gs = new Gson();
    }

    @Override
    public void answerSelected(QuestionItem.Answer answer) {
        answers.add(answer);
        // Each pick is also stored as category id, question id and answer id for the JSON sent
        // with the result.
        questionabc.add(new QuestionABC(""+catid,answer.getQid(),answer.getId()));
        // With three questions, answering the first moves curQIndex to 1 and labels the next
        // question "2."; answering the third takes the else branch.
        if (curQIndex + 1 < questions.size()) {
            curQIndex++;
            view.showQuestion(questions.get(curQIndex), true,(curQIndex+1)+".");
        } else {
            // Score is the sum of the chosen answers' values, e.g. values 2, 3 and 1 send total
            // "6".
            int total = 0;
            for (QuestionItem.Answer a : answers) {
                total += a.getValue();
            }
            String s = gs.toJson(questionabc);
            Call<BaseResult2<QuestionResult>> call =
                    ApiManager.getApiService().getQuestionResult(catid, "" + total,s);
            call.enqueue(new BaseCallback<BaseResult2<QuestionResult>>(view) {
                @Override
                public void handleSuccess(BaseResult2<QuestionResult> res) {
                    if (res.getMessage() != null) {
                        view.showResult(res.getMessage());
                    } else {
                        view.showToast("question result is null");
                    }
                }
            });
        }
    }

    @Override
    public void cancelCall() {
        if (questionCall != null) {
            questionCall.cancel();
        }
    }

    @Override
    public void start() {
        // Clears earlier picks so a reload after resume starts the quiz over.
        answers.clear();
        questionabc.clear();
        if (TextUtils.isEmpty(catid)) {
            view.showToast("catid is null");
        } else {
            // Cancels a still-pending load before replacing it so only the newest response is
            // kept.
            if (questionCall != null) {
                questionCall.cancel();
            }
            questionCall = ApiManager.getApiService().getQuestion(catid);
            questionCall.enqueue(new BaseCallback<BaseResult2<List<QuestionItem>>>(view) {
                @Override
                public void handleSuccess(BaseResult2<List<QuestionItem>> res) {
                    try {
                        // Status "1" marks success; otherwise the server message is shown.
                        if ("1".equals(res.getStatus())) {
                            questions = res.getMessage();
                            if (questions == null || questions.size() <= 0) {
                                view.showToast("question list is empty");
                            } else {
                                view.showQuestion(questions.get(0), false,"1.");
                                // Reset to 0 only once the first question is shown; an empty list
                                // leaves the index unchanged.
                                curQIndex = 0;
                            }
                        } else {
                            view.showToast( res.getMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        view.showToast(e.getClass().getSimpleName());
                    }
                }
            });
        }
    }
}
