/*
 * One page of a notebook, keyed by an int pumaPageId, with its page image URL, its title image URL
 * and its last update time kept as a string.
 */
package com.welvador.toc.bean;

/**
 * 笔记本页
 */
public class NoteBookDetailsPageListBean {

    private String updateTime;
    private String titleUrl;
    private int pumaPageId;
    private String pageUrl;

    public String getUpdateTime() {
        return updateTime;
    }

    public String getTitleUrl() {
        return titleUrl;
    }

    public int getPumaPageId() {
        return pumaPageId;
    }

    public String getPageUrl() {
        return pageUrl;
    }
}
