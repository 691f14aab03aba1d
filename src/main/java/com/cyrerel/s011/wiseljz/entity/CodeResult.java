/*
 * Read-only holder of the forgotten-password reply's status, message and userid, all kept as
 * strings, the numeric userid included.
 */
package com.cyrerel.s011.wiseljz.entity;

/**
 * Reply of the forgotten-password steps: {"status":"1","message":"<text>","userid":"12"}.
 */
public class CodeResult {
    private String status;
    private String message;
    private String userid;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getUserid() {
        return userid;
    }
}
