/*
 * Lists a chapter's exercises together with the homework status; each item gives a smartUrl and a
 * smartAnswerUrl.
 */
package com.welvador.toc.bean;

import java.util.List;

/**
 * 章节练习
 */
public class ProgrammingExercisesListBean {

    /**
     * 0 未完成 1 已完成 2 只能看答案
     */
    private int homeworkStatus;
    private List<ListBean> list;

    public int getHomeworkStatus() {
        return homeworkStatus;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * This nested ListBean is separate from the generic com.welvador.toc.bean.ListBean; inside
     * this file the short name refers to the nested one.
     */
    public static class ListBean {
        private String smartUrl;
        private String smartAnswerUrl;

        public String getSmartUrl() {
            return smartUrl;
        }

        public String getSmartAnswerUrl() {
            return smartAnswerUrl;
        }
    }
}
