package com.garremex.edgelessorder.http.entity.order;

import java.io.Serializable;

/**
 * One step of an order's timeline (order_period): when it happened (epoch seconds), its text in
 * Chinese and English, and its kind ("prepare_time" marks the step that carries the preparation
 * time).
 */
public class OrderPeriod implements Serializable {
    private String time;
    private String content;
    private String encontent;
    private String type;

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }

    public String getEncontent() {
        return encontent;
    }

    public String getType() {
        return type;
    }
}
