/*
 * One option group of a product, holding its AttrBean options plus the group's type, selection
 * type and min/max limits, read from several alternate JSON names. It serves as an expandable
 * parent node whose children are the options. Its helpers read the options' checked flags to
 * count, price and name the selection. Three results are cached in fields, the child node list,
 * the order text and the selected id string, so each reflects the options at the time it was
 * computed. copy and copyNull build fresh groups without these caches.
 */
package com.garremex.edgelessorder.bean;

import android.text.TextUtils;
import android.util.Log;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GoodsAttrBean extends BaseExpandNode implements Serializable {

    @SerializedName(value = "title", alternate = {"name"})
    private String title;
    @SerializedName(value = "productAttr", alternate = {"attr", "attr_pros", "attrs"})
    private List<AttrBean> productAttr;
    @SerializedName(value = "attrid", alternate = {"id"})
    private String id;
    @SerializedName(value = "max_num", alternate = {"max"})
    private int max;
    @SerializedName(value = "min_num", alternate = {"min"})
    private int min_num;
    /**
     * A value of 2 changes how getSelectedNumAndNams counts.
     */
    @SerializedName(value = "type")
    private int type;
    @SerializedName(value = "selecttype")
    private int selectType;

    /**
     * Not carried over by copy or copyNull.
     */
    private int num;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSelectType() {
        return selectType;
    }

    public void setSelectType(int selectType) {
        this.selectType = selectType;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    /**
     * Strips carriage returns and line feeds and stores the result back into title, so "Size\r\n"
     * reads as "Size".
     */
    public String getName() {
        if (!TextUtils.isEmpty(title)) {
            title = title.replaceAll("\\r|\\n", "");
        }
        return title;
    }

    public void setName(String title) {
        this.title = title;
    }

    public List<AttrBean> getAttr() {
        return productAttr;
    }

    public void setAttr(List<AttrBean> productAttr) {
        this.productAttr = productAttr;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getMin_num() {
        return min_num;
    }

    public GoodsAttrBean setMin_num(int min_num) {
        this.min_num = min_num;
        return this;
    }

    private List<BaseNode> baseNodes;

    @Override
    public List<BaseNode> getChildNode() {
        // Built once from productAttr and reused after that, so a later setAttr does not change it
        // unless setBaseNodes replaces it. A null or empty option list returns null without
        // caching, so the next call tries again.
        if (baseNodes == null) {
            if (productAttr == null || productAttr.size() < 1) {
                return null;
            }
            baseNodes = new ArrayList<>();

            for (AttrBean attrBean : productAttr) {
                baseNodes.add(attrBean);
            }
        }
        return baseNodes;

    }

    public List<BaseNode> getBaseNodes() {
        return baseNodes;
    }

    public void setBaseNodes(List<BaseNode> baseNodes) {
        this.baseNodes = baseNodes;
    }

    public int getMax() {
        return max;
    }

    public GoodsAttrBean setMax(int max) {
        this.max = max;
        return this;
    }

    /**
     * Adds the extra price of every checked option, so checked options at 1.5 and 2.0 with an
     * unchecked one at 3.0 give 3.5.
     */
    public double getSelectMoney() {
        double totalMoney = 0;
        if(null==productAttr||productAttr.size()<0){
            return totalMoney;
        }
        for(AttrBean attrBean:productAttr){
            if(attrBean.isChecked()){
                Log.d("Cdsucygdsuycdscdcs", "aaassss: "+attrBean.toString());
                totalMoney+=attrBean.getPrice();
            }
        }
        return totalMoney;
    }

    /**
     * Counts checked options only, whatever the group type, and clears selectNames when the list
     * is null.
     */
    public int getSelectedNum() {
        int selectedNum = 0;
        if (null == productAttr || productAttr.size() < 0) {
            selectNames = null;
            return selectedNum;
        }

        for (AttrBean attrBean : productAttr) {
            if (attrBean.isChecked()) {
                selectedNum++;
            }
        }
        return selectedNum;
    }
    String orderAttrStr;

    /**
     * Lists every option, checked or not, one per line as a bullet, with its price in parentheses
     * when above zero. Cheese at 1.5 and Onion at 0 with symbol $ give "• Cheese($1.5)" then "•
     * Onion". The text is cached on the first call, so later calls return it even with another
     * currencySymbol or changed options, and a null list caches an empty string.
     */
    public String getOrderAttrStr(String currencySymbol) {
        if(orderAttrStr==null){
           orderAttrStr="";
            if(getAttr()!=null){
                int i=0;
                StringBuffer buffer=new StringBuffer();
                for (AttrBean attrBean:getAttr()){
                    if(i!=0){
                        buffer.append("\n");
                    }
                    i++;
                    buffer.append("• ");
                    buffer.append(attrBean.getName());
                    if(attrBean.getPrice()>0){
                        buffer.append("("+currencySymbol);
                        buffer.append(attrBean.getPrice());
                        buffer.append(")");
                    }
                }
                orderAttrStr=buffer.toString();
            }
        }
        return orderAttrStr;
    }

    String selectNames;

    /**
     * Returns the count and stores the checked ids, joined by commas, in selectNames. For type 2
     * every option is counted but only checked ones are named, so three options with a and b
     * checked give 3 and "a,b". Other types count only checked options, giving 2 and "a,b". When
     * the count is 0, selectNames keeps its previous value.
     */
    public int getSelectedNumAndNams() {
        int selectedNum = 0;

        if (null == productAttr || productAttr.size() < 0) {
            selectNames = null;
            return selectedNum;
        }
        StringBuffer buffer = new StringBuffer();

        for (AttrBean attrBean : productAttr) {
            //type==2 默认的是全选中，每一项都计数
            if(getType()==2){
                if(attrBean.isChecked()){
                    // Checks the buffer length rather than the count, because type 2 also counts
                    // unchecked options and a count check would add a leading comma.
                    if (buffer.length() != 0) {
                        buffer.append(",");
                    }
                    buffer.append(attrBean.getId());
                }
                selectedNum++;
            }else{
                if (attrBean.isChecked()) {
                    if (selectedNum != 0) {
                        buffer.append(",");
                    }
                    selectedNum++;
                    buffer.append(attrBean.getId());
                }
            }

        }
        if (selectedNum > 0) {
            selectNames = buffer.toString();
        }

        return selectedNum;
    }

    /**
     * Filled by getSelectedNumAndNams and cleared by either counting method when the list is null;
     * until then it is null.
     */
    public String getSelectNames() {
        return selectNames;
    }

    /**
     * Unchecks every option in the group.
     */
    public void resetSingleAttr() {
        if (null == productAttr || productAttr.size() < 0) {
            return;
        }
        for (AttrBean attrBean : productAttr) {
            if (attrBean.isChecked()) {
                attrBean.setChecked(false);
            }

        }
    }

    /**
     * Copies the group's settings with an empty option list, so the copy has no options and its
     * getChildNode returns null.
     */
    public GoodsAttrBean copyNull(){
        GoodsAttrBean attrBean=new GoodsAttrBean();
        attrBean.setName(getName());
        attrBean.setType(getType());
        attrBean.setSelectType(getSelectType());
        attrBean.setMax(getMax());
        attrBean.setMin_num(getMin_num());
        attrBean.setId(getId());
        attrBean.setAttr(new ArrayList<>());

        return attrBean;
    }

    /**
     * Deep copy: each option is copied with AttrBean.copy, so checking options in the copy leaves
     * the original untouched. num and the cached child nodes, order text and selectNames are not
     * copied and get rebuilt on demand. A null option list stays null in the copy.
     */
    public GoodsAttrBean copy(){
        GoodsAttrBean attrBean=new GoodsAttrBean();
        attrBean.setName(getName());
        attrBean.setType(getType());
        attrBean.setSelectType(getSelectType());
        attrBean.setMax(getMax());
        attrBean.setMin_num(getMin_num());
        attrBean.setId(getId());
        if(getAttr()!=null){
            List<AttrBean> attrBeanList=new ArrayList<>();
            for(AttrBean attr:getAttr()){
                attrBeanList.add(attr.copy());
            }
            attrBean.setAttr(attrBeanList);
        }
        return attrBean;
    }
    @Override
    public String toString() {
        return "GoodsAttrBean{" +
                "productAttr=" + productAttr +
                '}';
    }
}
