/*
 * Renders quiz questions as a list of answer buttons and shows the final result text. Control runs
 * both ways with the presenter: onResume asks it to start, it calls showQuestion, each button tap
 * returns the chosen answer through answerSelected, and it finally calls showResult. setPresenter
 * must have been called before the fragment resumes, since onResume and onDetach use mPresenter
 * without a null check.
 */
package com.cyrerel.s011.wiseljz.mvp.answer;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrerel.s011.wiseljz.BaseFragment;
import com.cyrerel.s011.wiseljz.R;
import com.cyrerel.s011.wiseljz.entity.QuestionItem;
import com.cyrerel.s011.wiseljz.entity.QuestionResult;

public class QuestionFragment extends BaseFragment implements AnswerContract.View {
    private ViewGroup mQContainer;
    private TextView mTvQuestion;
    private ViewGroup mAnswerContainer;
    private TextView mTvResult;
    private AnswerContract.Presenter mPresenter;
    private LinearLayout noloading;
    private LinearLayout modata;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_question, container, false);
        mQContainer = (ViewGroup) root.findViewById(R.id.ll_question);
        mTvQuestion = (TextView) root.findViewById(R.id.tv_question);
        mAnswerContainer = (ViewGroup) root.findViewById(R.id.ll_container);
        mTvResult = (TextView) root.findViewById(R.id.tv_result);
        // fragment_question includes layout_public_nodata, so the block shown is the one in root.
        noloading = (LinearLayout) root.findViewById(R.id.layLoadingInfo);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the fragment reloads the questions and restarts
        // the quiz.
        mPresenter.start();
    }

    @Override
    public void showQuestion(QuestionItem question, boolean autoFocus,String number) {
        // Clears the previous question and its buttons first, so a null or answerless question
        // leaves an empty screen plus a toast.
        mTvQuestion.setText("");
        mAnswerContainer.removeAllViews();
        if (question == null) {
            showToast("问题不能为空");
        } else {
            mTvQuestion.setText(question.getQuestion());
            if (question.getAns() == null || question.getAns().size() == 0) {
                showToast("答案不能为空");
            } else {
                // context comes from BaseFragment; without it no buttons are built.
                if (context != null) {
                    for (final QuestionItem.Answer answer : question.getAns()) {
                        Button button = new Button(context);
                        button.setTextColor(Color.BLACK);
                        button.setText(answer.getOption() + ". " + answer.getTitle());
                        // setTextSize(float) takes sp, so the pixel dimension is divided by
                        // scaledDensity: for example 24 px at a scaled density of 1.5 becomes 16
                        // sp.
                        button.setTextSize(getResources().getDimensionPixelSize(R.dimen.font_mid) / getResources().getDisplayMetrics().scaledDensity);
                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Each listener holds its own answer, so the presenter gets the
                                // exact option tapped.
                                mPresenter.answerSelected(answer);
                            }
                        });
                        mAnswerContainer.addView(button);
                    }
                    // The presenter passes false for the first question and true for later ones,
                    // moving focus onto the first new button.
                    if (autoFocus) {
                        mAnswerContainer.getChildAt(0).requestFocus();
                    }
                }
            }
        }
    }

    @Override public void onDetach() {
        // Cancels the question request before detaching so its callback does not reach a detached
        // view.
        mPresenter.cancelCall();
        super.onDetach();
    }

    @Override
    public void showResult(QuestionResult result) {
        // Hides the question area for good; only start and showQuestion repopulate it, and it is
        // not made visible again here.
        mQContainer.setVisibility(View.GONE);
        mTvResult.setVisibility(View.VISIBLE);
        // A null result shows empty text rather than failing.
        mTvResult.setText(result == null ? "" : result.getContent());
    }

    @Override
    public void setPresenter(AnswerContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showImage() {
        // Shows the included no-data block found in onCreateView.
        noloading.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoImage() {
        noloading.setVisibility(View.GONE);
    }
}
