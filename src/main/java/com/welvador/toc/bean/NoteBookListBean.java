/*
 * One notebook in a list, with a string id, a name and a creation time. defaultFlag marks the
 * default notebook, and the class exposes only getters.
 */
package com.welvador.toc.bean;

/**
 * 笔记本
 */
public class NoteBookListBean {

    private String id;
    private String noteBookName;
    /**
     * 1 默认笔记本
     */
    private int defaultFlag;
    private String createTime;

    public String getId() {
        return id;
    }

    public String getNoteBookName() {
        return noteBookName;
    }

    public int getDefaultFlag() {
        return defaultFlag;
    }

    public String getCreateTime() {
        return createTime;
    }
}
