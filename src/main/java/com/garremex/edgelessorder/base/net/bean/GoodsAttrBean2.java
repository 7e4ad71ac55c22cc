/*
 * Gson fills attrs with a product's spec groups when decoding.
 */
package com.garremex.edgelessorder.base.net.bean;

import com.garremex.edgelessorder.bean.GoodsAttrBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The spec groups of one product. */
public class GoodsAttrBean2 {
    /**
     * Accepts the key "attrs" or "attr"; if a reply carries both, the value read last wins.
     */
    @SerializedName(value = "attrs", alternate = {"attr"})
    private List<GoodsAttrBean> attrs;

    public List<GoodsAttrBean> getAttrs() {
        return attrs;
    }
}
