/*
 * Describes one row of a generic list whose rows come in several kinds. getItemType returns the
 * type given to a constructor or to setType, and a multi-item adapter from
 * BaseRecyclerViewAdapterHelper uses it to pick the row layout. Each row carries a title, an
 * optional subtitle and hint, an int resource and a text colour. The checked and confirm flags can
 * be flipped after the row is built.
 */
package com.welvador.toc.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 通用列表条目：type 即条目类型
 */
public class CommonItemBean implements MultiItemEntity {

    private int type;
    private String title;
    private String subTitle;
    private String hint;
    private int res;
    private int textColor;
    private int status;
    private boolean checked;
    private boolean confirm;

    /**
     * The no-argument form leaves type at 0 and every string null until the setters run.
     */
    public CommonItemBean() {
    }

    public CommonItemBean(int type, String title) {
        this.type = type;
        this.title = title;
    }

    public CommonItemBean(int type, String title, String subTitle) {
        this(type, title);
        this.subTitle = subTitle;
    }

    /**
     * Chains to the two-argument constructor, so type and title are set first; subTitle stays null
     * and textColor stays 0.
     */
    public CommonItemBean(int type, String title, int res) {
        this(type, title);
        this.res = res;
    }

    /**
     * Chains through the three-argument form and then sets res and textColor, so this is the only
     * constructor that fills all five values.
     */
    public CommonItemBean(int type, String title, String subTitle, int res, int textColor) {
        this(type, title, subTitle);
        this.res = res;
        this.textColor = textColor;
    }

    @Override
    public int getItemType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public int getRes() {
        return res;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isConfirm() {
        return confirm;
    }

    public void setConfirm(boolean confirm) {
        this.confirm = confirm;
    }
}
