package com.garremex.edgelessorder.base.net.bean;

import java.util.List;

/** A list reply: the items and the page information. */
public class PageDataBean<T> {
    private List<T> list;
    private PageBean page;

    public List<T> getList() {
        return list;
    }

    public PageBean getPage() {
        return page;
    }
}
