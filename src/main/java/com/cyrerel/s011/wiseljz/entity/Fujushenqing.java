package com.cyrerel.s011.wiseljz.entity;

/**
 * One assistive-device application of the user (element of MyFuwu.yuyue).
 */
public class Fujushenqing {
    private String title;
    private String create_time;
    private String contact;

    public String getTitle() {
        return title;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getContact() {
        return contact;
    }
}
