/*
 * One selectable option with an extra price, used as a leaf node in an expandable list and parsed
 * from any of several server field names. GoodsAttrBean groups these options and reads their
 * checked flag and price to count selections and sum money.
 */
package com.garremex.edgelessorder.bean;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.garremex.edgelessorder.utils.MoneyUtil;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AttrBean extends BaseExpandNode implements Serializable {
    public AttrBean() {
    }

    public AttrBean(String ap_name, double extprice) {
        this.ap_name = ap_name;
        this.extprice = extprice;
    }

    /**
     * Gson fills this from ap_name, attr_name or option, and fills the price from extprice,
     * attr_price or extra_price.
     */
    @SerializedName(value = "ap_name", alternate = {"attr_name", "option"})
    private String ap_name;
    @SerializedName(value = "extprice", alternate = {"attr_price", "extra_price"})
    private double extprice;
    private String priceStr;
    @SerializedName(value = "attr_proid")
    private String id;
    @Expose
    private boolean checked;

    public String getName() {
        return ap_name;
    }

    public AttrBean setName(String ap_name) {
        this.ap_name = ap_name;
        return this;
    }

    public double getPrice() {
        return extprice;
    }

    /**
     * Keeps the text and also parses it into extprice. Text that is not a number, or null, leaves
     * the old price, so "2.5" sets 2.5 while "abc" keeps the previous value.
     */
    public void setPriceStr(String priceStr) {

        this.priceStr = priceStr;
        try {
            extprice = Double.valueOf(priceStr);
        } catch (Exception e) {

        }

    }

    /**
     * Formats extprice through MoneyUtil and ignores the stored priceStr text.
     */
    public String getPriceStr() {
        return MoneyUtil.formatMoney(extprice);
    }

    public AttrBean setPrice(double extprice) {
        this.extprice = extprice;

        return this;
    }

    public boolean isEmpty() {
        return TextUtils.isEmpty(ap_name);
    }

    public boolean isChecked() {
        return checked;
    }

    public AttrBean setChecked(boolean checked) {
        this.checked = checked;
        return this;
    }

    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }

    public String getId() {
        return id;
    }

    public AttrBean setId(String id) {
        this.id = id;
        return this;
    }

    @Override
    public String toString() {
        return "AttrBean{" +
                "ap_name='" + ap_name + '\'' +
                ", extprice=" + extprice +
                ", priceStr='" + priceStr + '\'' +
                ", checked=" + checked +
                '}';
    }

    /**
     * Copies name, price, id and checked; priceStr is not carried over.
     */
    public AttrBean copy() {
        AttrBean attrBean = new AttrBean(getName(),getPrice()).setId(getId()).setChecked(isChecked());
        return attrBean;
    }
}
