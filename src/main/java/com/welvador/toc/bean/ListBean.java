/*
 * Wraps one page of a paged result: the items of type T, the total item count, the current page
 * number and the number of pages.
 */
package com.welvador.toc.bean;

import java.util.ArrayList;

/**
 * 分页列表
 */
public class ListBean<T> {

    private ArrayList<T> list;
    private int totalCount;
    private int pageNum;
    private int pages;

    public ArrayList<T> getList() {
        return list;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPages() {
        return pages;
    }
}
