/*
 * Holds one menu entry or content item. The no-argument constructor leaves every field null for
 * filling later, while Node(cname, id) builds a bare entry with only a name and id. Only id,
 * cname, title and video have setters; type, content, outurl, img_url and describe are read-only
 * here.
 */
package com.cyrerel.s011.wiseljz.entity;

/**
 * One menu entry or content item. type: 1 html, 2 video, 3 external url, 4 booking, 5 picture.
 */
public class Node {
    private String id;
    private String cname;
    private String title;
    private String type;
    private String video;
    private String content;
    private String outurl;
    private String img_url;
    private String describe;

    public Node() {
    }

    /**
     * The argument order is name first, then id, the reverse of the field order.
     */
    public Node(String cname, String id) {
        this.cname = cname;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getContent() {
        return content;
    }

    public String getOuturl() {
        return outurl;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getDescribe() {
        return describe;
    }
}
