package com.garremex.edgelessorder.base.net.bean;

import java.util.List;

/** A page of a list: its number, whether more follow (1), the total, and the items. */
public class PageBean<T> {
    private int page;
    private int more;
    private int total;
    private List<T> data;

    public int getPage() {
        return page;
    }

    public int getMore() {
        return more;
    }

    public int getTotal() {
        return total;
    }

    public List<T> getData() {
        return data;
    }
}
