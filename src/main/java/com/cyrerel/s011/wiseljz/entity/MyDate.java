/*
 * Wraps the yuyue JSON list of MyDateItem entries returned by ApiService.mydate.
 */
package com.cyrerel.s011.wiseljz.entity;

import java.util.List;

public class MyDate {
    private List<MyDateItem> yuyue;

    public List<MyDateItem> getYuyue() {
        return yuyue;
    }

    public void setYuyue(List<MyDateItem> yuyue) {
        this.yuyue = yuyue;
    }
}
