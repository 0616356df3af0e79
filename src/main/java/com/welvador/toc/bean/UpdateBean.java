/*
 * Describes an available app version: its version name, the update notes, and where to get the
 * install package.
 */
package com.welvador.toc.bean;

/**
 * 版本更新
 */
public class UpdateBean {

    private String versionName;
    private String content;
    /**
     * 安装包路径
     */
    private String setUpPackage;

    public String getVersionName() {
        return versionName;
    }

    public String getContent() {
        return content;
    }

    public String getSetUpPackage() {
        return setUpPackage;
    }
}
