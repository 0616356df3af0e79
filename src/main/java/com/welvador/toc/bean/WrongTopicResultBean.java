/*
 * Pairs a SectionExam with index values and an answer string; the fields are public, and the
 * getters and setters read and write those same fields.
 */
package com.welvador.toc.bean;

import java.io.Serializable;

public class WrongTopicResultBean implements Serializable {

    /**
     * The only constructor; it sets bean, position and subPos but leaves mposition at 0.
     */
    public WrongTopicResultBean(SectionExam bean, int position, int subPos) {
        this.bean = bean;
        this.subPos = subPos;
        this.position = position;
    }

    /**
     * 子位置
     * */
    public int subPos;
    public  int   position;
    public  int    mposition;
    /**
     * 题目对象
     * */
    public  SectionExam bean;

    public String answer = "";

    public int getSubPos() {
        return subPos;
    }

    public void setSubPos(int subPos) {
        this.subPos = subPos;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getMposition() {
        return mposition;
    }

    public void setMposition(int mposition) {
        this.mposition = mposition;
    }


    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }
}
