/*
 * Chapter record that extends BaseResponse and adds its own fields, reached through plain getters
 * and setters that store and return values unchanged. Only id and chapterName are String and price
 * is Integer; every other field is Object, so callers must check the runtime type before use. No
 * method here validates, converts or copies anything, and no call order is required.
 */
package com.welvador.toc.bean;

import com.calraren.network.common.base.httplibrary.bean.BaseResponse;

public class ResourceTeachingChapterResponse extends BaseResponse {

    /**
     * String id, null until set.
     */
    private String id;
    /**
     * Time and account values are kept as Object; no date handling happens in this class.
     */
    private Object createTime;
    private Object updateTime;
    private Object creater;
    private Object updater;
    private Object createAccount;
    /**
     * Untyped link and name values; nothing here looks up or checks the referenced record.
     */
    private Object resourceTeachingInfoId;
    private Object teachingName;
    private Object coursewareInfo;
    private Object videoInfo;
    private String chapterName;
    private Object delFlag;
    /**
     * The four PDF fields come in Exercise and Improve pairs stored separately; setting one member
     * of a pair never changes the other.
     */
    private Object pdfSlidingBlockUrlExercise;
    private Object pdfSlidingBlockUrlImprove;
    private Object pdfMarkUrlExercise;
    private Object pdfMarkUrlImprove;
    /**
     * level and parentId are untyped and unchecked: nothing here verifies that parentId differs
     * from id or that level matches any parent.
     */
    private Object level;
    private Object parentId;
    /**
     * Object, so it may hold a number or a string; a caller must convert it before comparing.
     */
    private Object maxSequenceNumber;
    private Object typeFlag;
    /**
     * Exercise and Improve business ids are independent fields, like the PDF pairs above.
     */
    private Object businessIdExercise;
    private Object businessIdImprove;
    /**
     * The three feedback-card fields are set independently; no method derives one from another.
     */
    private Object feedbackCardUrl;
    private Object businessIdFeedbackCard;
    private Object feedbackCardUrlSource;
    /**
     * Integer rather than int, so an unset price reads as null, not 0.
     */
    private Integer price;

    public String getId() {
        return id;
    }

    public void setId(String id) {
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

    public Object getResourceTeachingInfoId() {
        return resourceTeachingInfoId;
    }

    public void setResourceTeachingInfoId(Object resourceTeachingInfoId) {
        this.resourceTeachingInfoId = resourceTeachingInfoId;
    }

    public Object getTeachingName() {
        return teachingName;
    }

    public void setTeachingName(Object teachingName) {
        this.teachingName = teachingName;
    }

    public Object getCoursewareInfo() {
        return coursewareInfo;
    }

    public void setCoursewareInfo(Object coursewareInfo) {
        this.coursewareInfo = coursewareInfo;
    }

    public Object getVideoInfo() {
        return videoInfo;
    }

    public void setVideoInfo(Object videoInfo) {
        this.videoInfo = videoInfo;
    }

    /**
     * Returns chapterName as stored, or null when unset.
     */
    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    /**
     * Returns delFlag untyped; no filtering of deleted records happens in this class.
     */
    public Object getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(Object delFlag) {
        this.delFlag = delFlag;
    }

    public Object getPdfSlidingBlockUrlExercise() {
        return pdfSlidingBlockUrlExercise;
    }

    public void setPdfSlidingBlockUrlExercise(Object pdfSlidingBlockUrlExercise) {
        this.pdfSlidingBlockUrlExercise = pdfSlidingBlockUrlExercise;
    }

    public Object getPdfSlidingBlockUrlImprove() {
        return pdfSlidingBlockUrlImprove;
    }

    public void setPdfSlidingBlockUrlImprove(Object pdfSlidingBlockUrlImprove) {
        this.pdfSlidingBlockUrlImprove = pdfSlidingBlockUrlImprove;
    }

    public Object getPdfMarkUrlExercise() {
        return pdfMarkUrlExercise;
    }

    public void setPdfMarkUrlExercise(Object pdfMarkUrlExercise) {
        this.pdfMarkUrlExercise = pdfMarkUrlExercise;
    }

    public Object getPdfMarkUrlImprove() {
        return pdfMarkUrlImprove;
    }

    public void setPdfMarkUrlImprove(Object pdfMarkUrlImprove) {
        this.pdfMarkUrlImprove = pdfMarkUrlImprove;
    }

    /**
     * Returns level as stored, possibly null.
     */
    public Object getLevel() {
        return level;
    }

    public void setLevel(Object level) {
        this.level = level;
    }

    public Object getParentId() {
        return parentId;
    }

    public void setParentId(Object parentId) {
        this.parentId = parentId;
    }

    public Object getMaxSequenceNumber() {
        return maxSequenceNumber;
    }

    public void setMaxSequenceNumber(Object maxSequenceNumber) {
        this.maxSequenceNumber = maxSequenceNumber;
    }

    public Object getTypeFlag() {
        return typeFlag;
    }

    public void setTypeFlag(Object typeFlag) {
        this.typeFlag = typeFlag;
    }

    public Object getBusinessIdExercise() {
        return businessIdExercise;
    }

    public void setBusinessIdExercise(Object businessIdExercise) {
        this.businessIdExercise = businessIdExercise;
    }

    public Object getBusinessIdImprove() {
        return businessIdImprove;
    }

    public void setBusinessIdImprove(Object businessIdImprove) {
        this.businessIdImprove = businessIdImprove;
    }

    public Object getFeedbackCardUrl() {
        return feedbackCardUrl;
    }

    public void setFeedbackCardUrl(Object feedbackCardUrl) {
        this.feedbackCardUrl = feedbackCardUrl;
    }

    public Object getBusinessIdFeedbackCard() {
        return businessIdFeedbackCard;
    }

    public void setBusinessIdFeedbackCard(Object businessIdFeedbackCard) {
        this.businessIdFeedbackCard = businessIdFeedbackCard;
    }

    public Object getFeedbackCardUrlSource() {
        return feedbackCardUrlSource;
    }

    public void setFeedbackCardUrlSource(Object feedbackCardUrlSource) {
        this.feedbackCardUrlSource = feedbackCardUrlSource;
    }

    /**
     * Returns the boxed value; after setPrice(null), int p = getPrice() throws
     * NullPointerException while Integer p = getPrice() yields null.
     */
    public Integer getPrice() {
        return price;
    }

    /**
     * Accepts null, which returns the price to its unset state.
     */
    public void setPrice(Integer price) {
        this.price = price;
    }
}
