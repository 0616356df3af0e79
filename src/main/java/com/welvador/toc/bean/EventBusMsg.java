/*
 * Message carrier with public mutable fields set by overloaded constructors; each of them fills
 * what plus at most one related pair, leaving the rest at 0 or null.
 */
package com.welvador.toc.bean;

import com.dalrilor.bpen.model.PointData;

import java.util.List;

public class EventBusMsg {

    public int what;
    public Object object;
    /**
     * Holds the caller's list reference, not a copy.
     */
    public List<PointData> objectList;
    public int homeworkStatus;
    public int type;
    public int position;
    public String answer;
    public Integer socketIp;
    public long page_id;

    public EventBusMsg(int what) {
        this.what = what;
    }

    public EventBusMsg(int what, Object object) {
        this.what = what;
        this.object = object;
    }

    public EventBusMsg(int what, List<PointData> objectList) {
        this.what = what;
        this.objectList = objectList;
    }

    public EventBusMsg() {
        this.what = what;
    }

    /**
     * Chosen over the Integer, long overload for all-int calls: new EventBusMsg(1, 5, 7) sets
     * homeworkStatus 5 and type 7, not socketIp.
     */
    public EventBusMsg(int what, int homeworkStatus, int type) {
        this.what = what;
        this.homeworkStatus = homeworkStatus;
        this.type = type;
    }

    public EventBusMsg(int what, int position, String answer) {
        this.what = what;
        this.position = position;
        this.answer = answer;
    }

    public EventBusMsg(int what, Integer socketIp, long page_id) {
        this.what = what;
        this.socketIp = socketIp;
        this.page_id = page_id;
    }
}
