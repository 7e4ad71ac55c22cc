package com.garremex.edgelessorder.bean;

import java.io.Serializable;

/**
 * One reply under a customer evaluation: type 1 is the shop's reply, 2 the buyer's.
 */
public class ReplyBean implements Serializable {
    private int type;
    private String content;

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }
}
