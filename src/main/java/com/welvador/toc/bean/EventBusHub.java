/*
 * Event tag strings; each combined tag starts with its group constant's value.
 */
package com.welvador.toc.bean;

public interface EventBusHub {

    String PEN = "pen";
    String PEN_NOTIFY_REAL_TIME_POINT_DATA = "pennotifyRealTimePointData";

    String MINE="mine";
    String MINE_MINE_ADDRESS_LIST = "minemine_address_list";
}
