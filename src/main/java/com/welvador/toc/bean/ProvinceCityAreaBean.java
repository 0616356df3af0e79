/*
 * Builds a province, city and district tree in which each node has a name, a code and children of
 * the same type.
 */
package com.welvador.toc.bean;

import java.util.List;

/**
 * 省市区（assets/area.json），选择器按名称显示
 */
public class ProvinceCityAreaBean {

    private String name;
    private String code;
    private List<ProvinceCityAreaBean> children;

    public ProvinceCityAreaBean(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public List<ProvinceCityAreaBean> getChildren() {
        return children;
    }

    /**
     * Returns only the name, so a picker that shows items through toString displays the place name
     * instead of an object identity.
     */
    @Override
    public String toString() {
        return name;
    }
}
