package com.cyrerel.s011.wiseljz.entity;

/**
 * One chosen answer as sent to do_score: {"catid":"13","qid":"7","id":"21"}.
 */
public class QuestionABC {
    private String catid;
    private String qid;
    private String id;

    public QuestionABC(String catid, String qid, String id) {
        this.catid = catid;
        this.qid = qid;
        this.id = id;
    }
}
