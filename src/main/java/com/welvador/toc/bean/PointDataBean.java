/*
 * One stored pen point: its page, its x and y position, the stroke width, the paper type, a time
 * in milliseconds, and flags for whether it starts or ends a stroke.
 */
package com.welvador.toc.bean;

import java.io.Serializable;

/**
 * 服务器保存的笔点，timestamp 为毫秒
 */
public class PointDataBean implements Serializable {

    /**
     * pageId is a long here, while the page beans keep pumaPageId as an int.
     */
    private long pageId;
    private float x;
    private float y;
    private float width;
    private boolean strokeStart;
    private boolean strokeEnd;
    private int paperType;
    private long timestamp;

    public long getPageId() {
        return pageId;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getWidth() {
        return width;
    }

    public boolean isStrokeStart() {
        return strokeStart;
    }

    public boolean isStrokeEnd() {
        return strokeEnd;
    }

    public int getPaperType() {
        return paperType;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
