package com.cyrerel.s011.wiseljz.entity;

/**
 * One booking of the user (element of MyDate.yuyue). tid "2" is a video booking, otherwise phone.
 */
public class MyDateItem {
    private String title;
    private String yuyuetime;
    private String sjd;
    private String contact;
    private String tid;

    public String getTitle() {
        return title;
    }

    public String getYuyuetime() {
        return yuyuetime;
    }

    public String getSjd() {
        return sjd;
    }

    public String getContact() {
        return contact;
    }

    public String getTid() {
        return tid;
    }
}
