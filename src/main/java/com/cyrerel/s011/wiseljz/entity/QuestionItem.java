/*
 * Holds one questionnaire question: its text and the list of answers to pick from. Each Answer
 * carries its option label, text, ids and an integer score.
 */
package com.cyrerel.s011.wiseljz.entity;

import java.util.List;

public class QuestionItem {
    private String question;
    private List<Answer> ans;

    public String getQuestion() {
        return question;
    }

    public List<Answer> getAns() {
        return ans;
    }

    /**
     * value is the score added to the total when this answer is chosen.
     */
    public static class Answer {
        private String option;
        private String title;
        private String qid;
        private String id;
        /**
         * value is the only int field; the others, ids included, are strings.
         */
        private int value;

        public String getOption() {
            return option;
        }

        public String getTitle() {
            return title;
        }

        public String getQid() {
            return qid;
        }

        public String getId() {
            return id;
        }

        public int getValue() {
            return value;
        }
    }
}
