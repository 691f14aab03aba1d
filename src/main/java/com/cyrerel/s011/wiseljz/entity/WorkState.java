package com.cyrerel.s011.wiseljz.entity;

/**
 * A work type choice of the registration form; the name is what gets submitted.
 */
public class WorkState {
    private String id;
    private String name;

    public WorkState(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
