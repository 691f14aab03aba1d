package com.cyrerel.s011.wiseljz.entity;

/**
 * Reply of the upload endpoint: {"code":200,"msg":"...","data":"<stored file path>"}; data may be
 * null on failure.
 */
public class SubBean_null {
    private int code;
    private String msg;
    private Object data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }
}
