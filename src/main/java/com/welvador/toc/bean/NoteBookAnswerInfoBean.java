/*
 * Describes the answer written on one notebook page. It holds page ids and image URLs, a voice
 * reference, the pen points as PointDataBean items, and the recording's start and end times.
 */
package com.welvador.toc.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 笔记本页作答：笔迹、录音及录音起止时间（毫秒）
 */
public class NoteBookAnswerInfoBean implements Serializable {

    private int pumaPageId;
    private long userNoteBookId;
    private String pageUrl;
    private String answerPageUrl;
    private String voice;
    private List<PointDataBean> markSpendDataList;
    /**
     * Both times are in milliseconds, so tapeEndTime minus tapeStartTime gives the length of the
     * recording: 5000 minus 2000 is 3000 ms.
     */
    private long tapeStartTime;
    private long tapeEndTime;

    public int getPumaPageId() {
        return pumaPageId;
    }

    public long getUserNoteBookId() {
        return userNoteBookId;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public String getAnswerPageUrl() {
        return answerPageUrl;
    }

    public String getVoice() {
        return voice;
    }

    public List<PointDataBean> getMarkSpendDataList() {
        return markSpendDataList;
    }

    public long getTapeStartTime() {
        return tapeStartTime;
    }

    public long getTapeEndTime() {
        return tapeEndTime;
    }
}
