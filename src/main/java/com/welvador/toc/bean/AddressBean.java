/*
 * Holds one delivery address: recipient name, mobile number, a region given both as a display name
 * and as a code, and the street detail. The class exposes only getters, so its values are written
 * into it from elsewhere.
 */
package com.welvador.toc.bean;

/**
 * 收货地址
 */
public class AddressBean {

    private String id;
    private String name;
    private String mobile;
    private String areaName;
    private String areaCode;
    private String detailAddress;
    /**
     * 1 默认地址
     */
    private int defaultFlag;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getDetailAddress() {
        return detailAddress;
    }

    public int getDefaultFlag() {
        return defaultFlag;
    }
}
