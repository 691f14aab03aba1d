/*
 * Read-only holder of one content string, with no setter.
 */
package com.cyrerel.s011.wiseljz.entity;

public class QuestionResult {
    private String content;

    public String getContent() {
        return content;
    }
}
