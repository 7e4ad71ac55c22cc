/*
 * Category entry read by Gson, with "id" mapped to cmd and "name" to title. getTypeSort turns it
 * into the JSON entry used for ordering.
 */
package com.garremex.edgelessorder.bean;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GoodsType implements Serializable {
    @SerializedName(value = "id")
    private int cmd;
    @SerializedName(value = "name")
    private String title;

    public GoodsType() {
    }

    public GoodsType(int cmd, String title) {
        this.cmd = cmd;
        this.title = title;
    }

    public int getCmd() {
        return cmd;
    }

    public GoodsType setCmd(int cmd) {
        this.cmd = cmd;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public GoodsType setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * The caller's typeId becomes "sort", so the position comes from the caller rather than from
     * any field.
     */
    public JsonObject getTypeSort(int typeId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("id", cmd);
        jsonObject.addProperty("sort", typeId);
        jsonObject.addProperty("name", title);
        return jsonObject;
    }
}
