/*
 * Wraps the yuyue JSON list of Workshenqing entries returned by ApiService.myworkApply.
 */
package com.cyrerel.s011.wiseljz.entity;

import java.util.List;

public class MyWork {
    private List<Workshenqing> yuyue;

    public List<Workshenqing> getYuyue() {
        return yuyue;
    }

    public void setYuyue(List<Workshenqing> yuyue) {
        this.yuyue = yuyue;
    }
}
