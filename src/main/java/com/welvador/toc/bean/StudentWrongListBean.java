/*
 * Holds one wrong-question record: ids, book node, business and knowledge names, question text
 * parts, correct and student answers, analysis, creation time, wrong count, mastery and
 * stubbornness flags, nodes, child items and options. It also keeps local-only state: a checked
 * flag for selection and two rendered CharSequence caches. The caches are transient, so
 * serializing the bean drops them and a deserialized copy has them null.
 */
package com.welvador.toc.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 错题
 */
public class StudentWrongListBean implements Serializable {

    private String id;
    private String questionId;
    private String bookNodeId;
    private String businessName;
    private String knowledgeName;
    private String content;
    private String stem;
    private String option;
    private String answer;
    private String myAnswer;
    private String analysis;
    private String explain;
    private String studentAnswerName;
    private String createTime;
    private int wrongCount;
    /**
     * 1 单题 2 题组
     */
    private int isGroup;
    /**
     * isMaster and isStubborn are int codes whose values are not defined in this class.
     */
    private int isMaster;
    private int isStubborn;
    private List<NodeListBean> nodeList;
    private List<ChildListBean> childList;
    private List<OptionBean> optionList;
    /**
     * 本地：是否选中
     */
    private boolean checked;
    /**
     * 本地：已渲染的题干和选项
     */
    private transient CharSequence htmlContent;
    /**
     * A CharSequence such as a SpannableStringBuilder is not Serializable, so without transient,
     * serializing a bean that holds one would throw NotSerializableException.
     */
    private transient CharSequence htmlOption;

    public String getId() {
        return id;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getBookNodeId() {
        return bookNodeId;
    }

    public String getBusinessName() {
        return businessName;
    }

    public String getKnowledgeName() {
        return knowledgeName;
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

    public String getMyAnswer() {
        return myAnswer;
    }

    /**
     * myAnswer is the only text field here with a setter, so the shown answer can be replaced
     * after the bean is built.
     */
    public void setMyAnswer(String myAnswer) {
        this.myAnswer = myAnswer;
    }

    public String getAnalysis() {
        return analysis;
    }

    public String getExplain() {
        return explain;
    }

    public String getStudentAnswerName() {
        return studentAnswerName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getWrongCount() {
        return wrongCount;
    }

    public int getIsGroup() {
        return isGroup;
    }

    public int getIsMaster() {
        return isMaster;
    }

    public int getIsStubborn() {
        return isStubborn;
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

    public void setOptionList(List<OptionBean> optionList) {
        this.optionList = optionList;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public CharSequence getHtmlContent() {
        return htmlContent;
    }

    /**
     * Set once the content has been rendered, so later binds can reuse it; it is null until then
     * and again after deserialization.
     */
    public void setHtmlContent(CharSequence htmlContent) {
        this.htmlContent = htmlContent;
    }

    public CharSequence getHtmlOption() {
        return htmlOption;
    }

    public void setHtmlOption(CharSequence htmlOption) {
        this.htmlOption = htmlOption;
    }

    /**
     * Serializable like the outer bean, so the node list is carried along when the bean is
     * serialized.
     */
    public static class NodeListBean implements Serializable {
        private String name;

        public String getName() {
            return name;
        }
    }

    /**
     * An empty subclass, so this bean has its own nested child type while taking every field from
     * the top-level ChildListBean, in the same way as FeedBackDetailsBean.
     */
    public static class ChildListBean extends com.welvador.toc.bean.ChildListBean {
    }
}
