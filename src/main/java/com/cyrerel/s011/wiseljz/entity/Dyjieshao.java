package com.cyrerel.s011.wiseljz.entity;

/**
 * "About us" entry. istype: 1 html content, 2 local video file, 3 external url, 6 external video
 * (ids in keywords, comma separated).
 */
public class Dyjieshao {
    private String thumb_phone;
    private String istype;
    private String content;
    private String localfile;
    private String outurl;
    private String keywords;

    public String getThumb_phone() {
        return thumb_phone;
    }

    public String getIstype() {
        return istype;
    }

    public String getContent() {
        return content;
    }

    public String getLocalfile() {
        return localfile;
    }

    public String getOuturl() {
        return outurl;
    }

    public String getKeywords() {
        return keywords;
    }
}
