package com.garremex.edgelessorder.base.net.bean;

import com.google.gson.annotations.SerializedName;

/** The reply envelope without its data: code and msg. */
public class BaseHttpResult {
    @SerializedName("code")
    private int status;
    @SerializedName("msg")
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
