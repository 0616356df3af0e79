/*
 * Holds one record from a pen packet and turns it into the PointData the app draws with.
 * isPenPoint decides by pressure alone. toPointData maps that pressure linearly onto a 0-100 rate
 * and a line width.
 */
package com.dalrilor.bpen.model;

import com.dalrilor.bpen.common.Constants;

/**
 * One decoded record. Only pen points (pressure in range) and stroke ends become PointData.
 */
public class BasePointData {
    /**
     * The raw pressure from the record. Only values from MIN_PRESSURE_VALUE to MAX_PRESSURE_VALUE
     * mark a pen point.
     */
    private int pressure;
    private boolean strokeStart;
    private boolean strokeEnd;
    private float x;
    private float y;
    private boolean statusFlag;
    private double timestamp;
    private int paperType;
    /**
     * A long, since a page number can carry a high 32-bit word.
     */
    private long pageNumber;

    public boolean isPenPoint() {
        // The range is inclusive: pressures 32 and 500 are pen points, while 31 and 501 are not.
        return pressure >= Constants.MIN_PRESSURE_VALUE && pressure <= Constants.MAX_PRESSURE_VALUE;
    }

    /**
     * Pressure becomes decoderate (0..100) and a line width from MIN_LINE_WIDTH to MAX_LINE_WIDTH.
     * A stroke end keeps rate and width 0.
     */
    public PointData toPointData() {
        float rate = 0;
        float width = 0;
        if (isPenPoint()) {
            // Pressure 266 gives (266-32)/468 = 0.5, so the width is 0.2 + 0.5*0.6 = 0.5 mm and
            // the rate passed on is 50. Pressure 32 gives width 0.2, and pressure 500 gives 0.8.
            rate = (float) (pressure - Constants.MIN_PRESSURE_VALUE) / (Constants.MAX_PRESSURE_VALUE - Constants.MIN_PRESSURE_VALUE);
            width = Constants.MIN_LINE_WIDTH + rate * (Constants.MAX_LINE_WIDTH - Constants.MIN_LINE_WIDTH);
        }
        return new PointData(paperType, pageNumber, x, y, width, strokeStart, timestamp, strokeEnd, rate * 100, false);
    }

    public int getPressure() {
        return pressure;
    }

    public void setPressure(int pressure) {
        this.pressure = pressure;
    }

    public boolean isStrokeStart() {
        return strokeStart;
    }

    public void setStrokeStart(boolean strokeStart) {
        this.strokeStart = strokeStart;
    }

    public boolean isStrokeEnd() {
        return strokeEnd;
    }

    public void setStrokeEnd(boolean strokeEnd) {
        this.strokeEnd = strokeEnd;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public boolean isStatusFlag() {
        return statusFlag;
    }

    public void setStatusFlag(boolean statusFlag) {
        this.statusFlag = statusFlag;
    }

    public double getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(double timestamp) {
        this.timestamp = timestamp;
    }

    public int getPaperType() {
        return paperType;
    }

    public void setPaperType(int paperType) {
        this.paperType = paperType;
    }

    public long getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(long pageNumber) {
        this.pageNumber = pageNumber;
    }
}
