/*
 * Holds only a list of items of type T, with no paging fields.
 */
package com.welvador.toc.bean;

import java.util.List;

public class ListV2Bean<T> {

    private List<T> list;

    public List<T> getList() {
        return list;
    }
}
