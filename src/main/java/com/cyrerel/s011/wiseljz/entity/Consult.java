/*
 * Read-only holder of a consultation entry's title, image url and phone number, all strings.
 */
package com.cyrerel.s011.wiseljz.entity;

public class Consult {
    private String title;
    private String img_url;
    private String phone;

    public String getTitle() {
        return title;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getPhone() {
        return phone;
    }
}
