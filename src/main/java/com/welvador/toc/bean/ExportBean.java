/*
 * Pairs an exported wrong-question file's display name with its path, through getters only.
 */
package com.welvador.toc.bean;

/**
 * 错题导出文件
 */
public class ExportBean {

    private String name;
    private String path;

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}
