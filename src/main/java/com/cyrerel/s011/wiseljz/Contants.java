/*
 * Each call builds a new list of four WorkState code and label pairs, with codes "1" to "4" in
 * that order.
 */
package com.cyrerel.s011.wiseljz;

import com.cyrerel.s011.wiseljz.entity.WorkState;

import java.util.ArrayList;
import java.util.List;

public class Contants {

    public static List<WorkState> getWorkSate(){
        List<WorkState> list = new ArrayList<>();
        list.add(new WorkState("1","全职"));
        list.add(new WorkState("2","兼职"));
        list.add(new WorkState("3","临时工"));
        list.add(new WorkState("4","小时工"));
        return list;

    }
}
