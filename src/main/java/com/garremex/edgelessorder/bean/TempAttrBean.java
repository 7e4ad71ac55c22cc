/*
 * Holds one attribute template: its name and id, which Gson reads from template_name and
 * template_id, and its list of GoodsAttrBean entries, read under the field's own key attrs. Each
 * setter returns this, so values can be set in one chained expression.
 */
package com.garremex.edgelessorder.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TempAttrBean implements Serializable {
    //模板名称
    @SerializedName("template_name")
    private String name;
    //模板的数据
    private List<GoodsAttrBean> attrs;
    //模板id
    @SerializedName("template_id")
    private String id;

    /**
     * 获得模板名称
     *
     * @return
     */
    public String getName() {
        return name;
    }

    /**
     * 设置模板名称
     *
     * @return
     */
    public TempAttrBean setName(String name) {
        this.name = name;
        // Returning the same instance allows chains such as new TempAttrBean().setName(n).setId(i)
        // without a temporary variable.
        return this;
    }

    /**
     * 获得模板数据
     *
     * @return
     */
    public List<GoodsAttrBean> getAttrs() {
        return attrs;
    }

    /**
     * 设置模板数据
     *
     * @return
     */
    public TempAttrBean setAttrs(List<GoodsAttrBean> attrs) {
        this.attrs = attrs;
        return this;
    }

    /**
     * 获得模板id
     *
     * @return
     */
    public String getId() {
        return id;
    }

    /**
     * 设置模板id
     *
     * @return
     */
    public TempAttrBean setId(String id) {
        this.id = id;
        return this;
    }
}
