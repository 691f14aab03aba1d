/*
 * Read-only holder of one job offer as received, with a plain getter per field. Every field is a
 * string, so numbers such as the headcount, age and the times must be parsed by the caller.
 */
package com.cyrerel.s011.wiseljz.entity;

/**
 * One job offer. end_time is the signup deadline in epoch seconds.
 */
public class JobInfoItem {
    private String id;
    private String name;
    private String company;
    private String xingzhi;
    private String wenhua;
    private String yuexin;
    private String age;
    private String address;
    private String fuli;
    private String mark;
    /**
     * canjitype1 to canjitype3 are three independent strings with their own getters; nothing here
     * merges them.
     */
    private String canjitype1;
    private String canjitype2;
    private String canjitype3;
    private String peoplenums;
    /**
     * Both times are strings. end_time holds epoch seconds, so compare it with
     * System.currentTimeMillis() / 1000, not with milliseconds.
     */
    private String create_time;
    private String end_time;
    private String contacter;
    private String contacter_phone;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCompany() {
        return company;
    }

    public String getXingzhi() {
        return xingzhi;
    }

    public String getWenhua() {
        return wenhua;
    }

    public String getYuexin() {
        return yuexin;
    }

    public String getAge() {
        return age;
    }

    public String getAddress() {
        return address;
    }

    public String getFuli() {
        return fuli;
    }

    public String getMark() {
        return mark;
    }

    public String getCanjitype1() {
        return canjitype1;
    }

    public String getCanjitype2() {
        return canjitype2;
    }

    public String getCanjitype3() {
        return canjitype3;
    }

    public String getPeoplenums() {
        return peoplenums;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getContacter() {
        return contacter;
    }

    public String getContacter_phone() {
        return contacter_phone;
    }
}
