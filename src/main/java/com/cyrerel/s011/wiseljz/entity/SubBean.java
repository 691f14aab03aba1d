package com.cyrerel.s011.wiseljz.entity;

/**
 * Reply of the ActionLog endpoints: {"code":200,"msg":"..."}; code 200 is success.
 */
public class SubBean {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
