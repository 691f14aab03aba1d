/*
 * Read-only holder of one job application's title, creation time, contact and company, all strings
 * as received; create_time is not parsed here.
 */
package com.cyrerel.s011.wiseljz.entity;

/**
 * One job application of the user (element of MyWork.yuyue).
 */
public class Workshenqing {
    private String title;
    private String create_time;
    private String contact;
    private String company;

    public String getTitle() {
        return title;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getContact() {
        return contact;
    }

    public String getCompany() {
        return company;
    }
}
