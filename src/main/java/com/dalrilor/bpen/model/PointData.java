/*
 * Holds one serializable pen sample. Each sample carries the paper type, page id, x/y position,
 * timestamp, stroke start and end flags, pressure percentage, line width and a virtual-paper flag.
 * Every field is mutable through setters. The constructors cover a bare end-of-stroke marker, a
 * marker with pressure, and full points with or without pressure. Fields a constructor does not
 * set keep Java defaults (0, 0.0, false).
 */
package com.dalrilor.bpen.model;

import java.io.Serializable;

public class PointData implements Serializable {
    int point_type;//点类型
    int paper_type;//纸张类型
    double time_stamp;//时间戳
    long page_id;//页码
    float x;//x坐标
    float y;//y坐标
    boolean stroke_start;//笔划开始点
    boolean stroke_end;//笔划结束点
    float decoderate;//压感百分比
    float linewidth;//线宽
    /**
     * Starts as false, so only constructors or setters given true mark a point as virtual paper.
     */
    boolean isvirtual =false ;//是否是虚拟纸张。
    public PointData(){

    }

    /**
     * Builds a marker that carries only the stroke-end flag; page, coordinates, time and pressure
     * all stay zero.
     */
    public PointData( boolean stroke_end) {
        this.stroke_end = stroke_end;
    }

    /**
     * Like the marker above, but it also carries a pressure value, as a percentage according to
     * the field comment.
     */
    public PointData(boolean stroke_end, float decoderate) {
        this.stroke_end = stroke_end;
        this.decoderate = decoderate;
    }

    /**
     * Positional order matters here: linewidth comes before stroke_start, and time_stamp sits
     * between the two stroke flags. A call with swapped arguments of the same type still compiles.
     * point_type is not set here.
     */
    public PointData(int paper_type, long page_id, float x, float y,float linewidth, boolean stroke_start, double time_stamp, boolean stroke_end, float decoderate,boolean isvirtual) {
        this.paper_type = paper_type;
        this.page_id = page_id;
        this.x = x;
        this.y = y;
        this.stroke_start = stroke_start;
        this.time_stamp = time_stamp;
        this.stroke_end = stroke_end;
        this.decoderate = decoderate;
        this.linewidth=linewidth;
        this.isvirtual=isvirtual;
    }

    /**
     * Same field order as the constructor above but with no pressure argument, so decoderate stays
     * 0.0f unless setDecoderate is called later.
     */
    public PointData(int paper_type, long page_id, float x, float y, float linewidth, boolean stroke_start, double time_stamp, boolean stroke_end, boolean isvirtual) {
        this.paper_type = paper_type;
        this.page_id = page_id;
        this.x = x;
        this.y = y;
        this.stroke_start = stroke_start;
        this.time_stamp = time_stamp;
        this.stroke_end = stroke_end;
        this.linewidth = linewidth;
        this.isvirtual = isvirtual;
    }

    public float getDecoderate() {
        return decoderate;
    }

    public long getPage_id() {
        return page_id;
    }

    public int getPaper_type() {
        return paper_type;
    }

    public double getTime_stamp() {
        return time_stamp;
    }

    /**
     * The getters are named get_x/get_y while the matching setters are setX/setY.
     */
    public float get_x() {
        return x;
    }

    public float get_y() {
        return y;
    }

    public float getlinewidth() {
        return linewidth;
    }
    public boolean isIsvirtual() {
        return isvirtual;
    }
    public boolean isStroke_end() {
        return stroke_end;
    }

    public boolean isStroke_start() {
        return stroke_start;
    }
    public void setDecoderate(float decoderate) {
        this.decoderate = decoderate;
    }
    public void setIsvirtual(boolean isvirtual) {
        this.isvirtual = isvirtual;
    }

    public void setLinewidth(float linewidth) {
        this.linewidth = linewidth;
    }

    public void setPage_id(long page_id) {
        this.page_id = page_id;
    }

    public void setPaper_type(int paper_type) {
        this.paper_type = paper_type;
    }



    public void setStroke_end(boolean stroke_end) {
        this.stroke_end = stroke_end;
    }


    public void setStroke_start(boolean stroke_start) {
        this.stroke_start = stroke_start;
    }

    public void setTime_stamp(double time_stamp) {
        this.time_stamp = time_stamp;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }


}
