/*
 * Holds one record's fields plus a local selection flag, with a plain getter and setter per field
 * and no logic between them. It extends BaseResponse, so an instance carries whatever that base
 * type declares in addition to the fields here. Most fields are typed Object, so callers must
 * check or cast their runtime type before use. The name, cover link and info id are Strings, and
 * grades is a list of ChapterBean.
 */
package com.welvador.toc.bean;

import com.calraren.network.common.base.httplibrary.bean.BaseResponse;

import java.util.List;

public class TeachingCoverListBean extends BaseResponse{

    /**
     * setGrades keeps the caller's list reference rather than a copy, so later changes to that
     * list show through getGrades; the field stays null until it is set.
     */
    private List<ChapterBean> grades;
    /**
     * Typed Object, like most fields here, so a caller that needs a number or text has to test
     * with instanceof before casting, since a wrong cast throws ClassCastException.
     */
    private Object id;
    private Object createTime;
    private Object updateTime;
    private Object creater;
    private Object updater;
    private Object createAccount;
    private Object stageId;
    private Object subjectId;
    private Object subjectCode;
    private String teachingName;
    private String coverUrl;
    private Object coverIntroduce;
    private Object delFlag;
    private Object stageName;
    /**
     * teachingInfoId is a String, while the similar page number and URL fields below it are
     * Object, so only it can be used as text without a cast.
     */
    private String teachingInfoId;
    private Object pdfPageNumber;
    private Object baseMapUrl;
    private Object teachingInfoPageNumber;
    private Object fileUrl;
    /**
     * Primitive boolean, so unlike the Object fields it starts false and can never be null; its
     * accessors are isChecked and setChecked rather than get/set names.
     */
    private boolean isChecked;;

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * Only writes the flag, and nothing else in the class reads it, so any effect of a change
     * depends entirely on the caller.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public List<ChapterBean> getGrades() {
        return grades;
    }

    public void setGrades(List<ChapterBean> grades) {
        this.grades = grades;
    }

    public Object getId() {
        return id;
    }

    public void setId(Object id) {
        this.id = id;
    }

    public Object getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Object createTime) {
        this.createTime = createTime;
    }

    public Object getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Object updateTime) {
        this.updateTime = updateTime;
    }

    public Object getCreater() {
        return creater;
    }

    public void setCreater(Object creater) {
        this.creater = creater;
    }

    public Object getUpdater() {
        return updater;
    }

    public void setUpdater(Object updater) {
        this.updater = updater;
    }

    public Object getCreateAccount() {
        return createAccount;
    }

    public void setCreateAccount(Object createAccount) {
        this.createAccount = createAccount;
    }

    public Object getStageId() {
        return stageId;
    }

    public void setStageId(Object stageId) {
        this.stageId = stageId;
    }

    public Object getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(Object subjectId) {
        this.subjectId = subjectId;
    }

    public Object getSubjectCode() {
        return subjectCode;
    }

    public void setSubjectCode(Object subjectCode) {
        this.subjectCode = subjectCode;
    }

    public String getTeachingName() {
        return teachingName;
    }

    public void setTeachingName(String teachingName) {
        this.teachingName = teachingName;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public Object getCoverIntroduce() {
        return coverIntroduce;
    }

    public void setCoverIntroduce(Object coverIntroduce) {
        this.coverIntroduce = coverIntroduce;
    }

    public Object getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(Object delFlag) {
        this.delFlag = delFlag;
    }

    public Object getStageName() {
        return stageName;
    }

    public void setStageName(Object stageName) {
        this.stageName = stageName;
    }

    public String getTeachingInfoId() {
        return teachingInfoId;
    }

    public void setTeachingInfoId(String teachingInfoId) {
        this.teachingInfoId = teachingInfoId;
    }

    public Object getPdfPageNumber() {
        return pdfPageNumber;
    }

    public void setPdfPageNumber(Object pdfPageNumber) {
        this.pdfPageNumber = pdfPageNumber;
    }

    public Object getBaseMapUrl() {
        return baseMapUrl;
    }

    public void setBaseMapUrl(Object baseMapUrl) {
        this.baseMapUrl = baseMapUrl;
    }

    public Object getTeachingInfoPageNumber() {
        return teachingInfoPageNumber;
    }

    public void setTeachingInfoPageNumber(Object teachingInfoPageNumber) {
        this.teachingInfoPageNumber = teachingInfoPageNumber;
    }

    public Object getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(Object fileUrl) {
        this.fileUrl = fileUrl;
    }
}
