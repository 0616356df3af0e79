/*
 * Carries one question in the wrong-question feedback flow: its text parts, answers, analysis,
 * image and link fields, its nodes, child items and options. It also holds local-only state for
 * the chosen error reasons and for submission. The class is Serializable, and so are its nested
 * types, so a whole bean can go through Java serialization. The local flags start false and
 * multSelectAnswer starts null until the screen sets them.
 */
package com.welvador.toc.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 错题反馈题目
 */
public class FeedBackDetailsBean implements Serializable {

    private String id;
    private String content;
    private String stem;
    private String option;
    private String answer;
    private String analysis;
    private String explain;
    private String smartUrl;
    private String baseMapImg;
    private String studentAnswer;
    private String myAnswer;
    /**
     * 1 单题 2 题组
     */
    private int isGroup;
    private List<NodeListBean> nodeList;
    private List<ChildListBean> childList;
    private List<OptionBean> optionList;
    /**
     * 本地：选中的错因，如 "1,3,"
     */
    private String multSelectAnswer;
    /**
     * 本地：是否已选错因
     */
    public boolean isAnswer;
    /**
     * 本地：是否已提交
     */
    private boolean commit;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getStem() {
        return stem;
    }

    public String getOption() {
        return option;
    }

    public String getAnswer() {
        return answer;
    }

    public String getAnalysis() {
        return analysis;
    }

    public String getExplain() {
        return explain;
    }

    public String getSmartUrl() {
        return smartUrl;
    }

    public String getBaseMapImg() {
        return baseMapImg;
    }

    public String getStudentAnswer() {
        return studentAnswer;
    }

    public void setMyAnswer(String myAnswer) {
        this.myAnswer = myAnswer;
    }

    public int getIsGroup() {
        return isGroup;
    }

    public List<NodeListBean> getNodeList() {
        return nodeList;
    }

    public List<ChildListBean> getChildList() {
        return childList;
    }

    public List<OptionBean> getOptionList() {
        return optionList;
    }

    /**
     * optionList is the only list here with a setter, so callers can fill or replace it after the
     * bean is built; nodeList and childList keep the values they were given.
     */
    public void setOptionList(List<OptionBean> optionList) {
        this.optionList = optionList;
    }

    public String getMultSelectAnswer() {
        return multSelectAnswer;
    }

    /**
     * Every chosen reason is followed by a comma, so in the field comment's example "1,3," the
     * chosen reasons are 1 and 3.
     */
    public void setMultSelectAnswer(String multSelectAnswer) {
        this.multSelectAnswer = multSelectAnswer;
    }

    /**
     * This getter is named getIsAnswer rather than isIsAnswer. Because the field is public, code
     * can also read or write it directly without either accessor.
     */
    public boolean getIsAnswer() {
        return isAnswer;
    }

    public void setIsAnswer(boolean isAnswer) {
        this.isAnswer = isAnswer;
    }

    public boolean isCommit() {
        return commit;
    }

    public void setCommit(boolean commit) {
        this.commit = commit;
    }

    /**
     * Serializable like the outer bean, so a list of these can be serialized along with it; the
     * node carries only a name.
     */
    public static class NodeListBean implements Serializable {
        private String name;

        public String getName() {
            return name;
        }
    }

    /**
     * An empty subclass, so this bean has its own nested child type while taking every field from
     * the top-level ChildListBean.
     */
    public static class ChildListBean extends com.welvador.toc.bean.ChildListBean {
    }
}
