package com.garremex.edgelessorder.bean;

/**
 * One banner of the goods page: its picture, the web page it opens and that page's title.
 */
public class BannerBean {
    private int id;
    private String img;
    private String url;
    private String name;

    public int getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }
}
