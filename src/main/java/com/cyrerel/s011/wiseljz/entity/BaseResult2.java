package com.cyrerel.s011.wiseljz.entity;

/**
 * Common reply of the main server: {"status":"1","msg":"...","message":<T>}. Status "1" is
 * success, "0" a failure whose msg is shown.
 */
public class BaseResult2<T> {
    private String status;
    private String msg;
    private T message;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getMessage() {
        return message;
    }
}
