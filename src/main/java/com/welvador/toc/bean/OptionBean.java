/*
 * One answer option. xh and content are fixed at construction because there are no setters. It is
 * Serializable, so option lists inside Serializable question beans can be serialized.
 */
package com.welvador.toc.bean;

import java.io.Serializable;

/**
 * 选项：序号和内容
 */
public class OptionBean implements Serializable {

    private String xh;
    private String content;

    public OptionBean(String xh, String content) {
        this.xh = xh;
        this.content = content;
    }

    public String getXh() {
        return xh;
    }

    public String getContent() {
        return content;
    }
}
