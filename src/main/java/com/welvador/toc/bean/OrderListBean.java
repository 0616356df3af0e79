/*
 * Holds the user's orders as a list of records. Each record gives the order serial, the chapter
 * name, the price in fen, and an int status and subject id.
 */
package com.welvador.toc.bean;

import java.util.List;

/**
 * 我的订单
 */
public class OrderListBean {

    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public static class RecordsBean {
        private String orderSerial;
        private String chapterName;
        /**
         * 价格（分）
         */
        private int price;
        /**
         * status is an int code whose meanings are not defined in this class, while
         * OrderDetailsBean carries a text statusName.
         */
        private int status;
        private int subjectId;

        public String getOrderSerial() {
            return orderSerial;
        }

        public String getChapterName() {
            return chapterName;
        }

        public int getPrice() {
            return price;
        }

        public int getStatus() {
            return status;
        }

        public int getSubjectId() {
            return subjectId;
        }
    }
}
