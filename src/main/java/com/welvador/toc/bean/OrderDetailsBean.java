/*
 * Groups the four parts of one order's details, each as its own nested class with getters only.
 * These are the purchased chapter with its price, the delivery address, the order record (serial,
 * status name, payment platform, times) and the pen shipment (courier number, mail time). Times
 * are plain strings.
 */
package com.welvador.toc.bean;

/**
 * 订单详情
 */
public class OrderDetailsBean {

    private ChapterInfoBean chapterInfo;
    private UserAddressBean userAddress;
    private OrderInfoBean orderInfo;
    private PenInfoBean penInfo;

    public ChapterInfoBean getChapterInfo() {
        return chapterInfo;
    }

    public UserAddressBean getUserAddress() {
        return userAddress;
    }

    public OrderInfoBean getOrderInfo() {
        return orderInfo;
    }

    public PenInfoBean getPenInfo() {
        return penInfo;
    }

    public static class ChapterInfoBean {
        private String chapterName;
        /**
         * 价格（分）
         */
        private int price;

        public String getChapterName() {
            return chapterName;
        }

        /**
         * The price is in fen, so 1990 is shown as 19.90 yuan after dividing by 100.
         */
        public int getPrice() {
            return price;
        }
    }

    /**
     * Has the same name, region name, detail and mobile fields as AddressBean, but no id, area
     * code or default flag.
     */
    public static class UserAddressBean {
        private String name;
        private String areaName;
        private String detailAddress;
        private String mobile;

        public String getName() {
            return name;
        }

        public String getAreaName() {
            return areaName;
        }

        public String getDetailAddress() {
            return detailAddress;
        }

        public String getMobile() {
            return mobile;
        }
    }

    public static class OrderInfoBean {
        private String orderSerial;
        private String statusName;
        private String createTime;
        private String payPlatformName;
        private String payTime;

        public String getOrderSerial() {
            return orderSerial;
        }

        public String getStatusName() {
            return statusName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getPayPlatformName() {
            return payPlatformName;
        }

        public String getPayTime() {
            return payTime;
        }
    }

    public static class PenInfoBean {
        private String courierNumber;
        private String mailTime;

        public String getCourierNumber() {
            return courierNumber;
        }

        public String getMailTime() {
            return mailTime;
        }
    }
}
