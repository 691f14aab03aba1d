/*
 * Wraps the yuyue JSON list of Fujushenqing entries returned by ApiService.myfujuApply.
 */
package com.cyrerel.s011.wiseljz.entity;

import java.util.List;

public class MyFuwu {
    private List<Fujushenqing> yuyue;

    public List<Fujushenqing> getYuyue() {
        return yuyue;
    }

    public void setYuyue(List<Fujushenqing> yuyue) {
        this.yuyue = yuyue;
    }
}
