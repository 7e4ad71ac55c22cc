/*
 * Holds one product as Gson reads it (several JSON key spellings per field) and tracks the option
 * choices and quantities a user makes for it. A choice is keyed by a string of the form
 * "attrId:optionId,optionId", with several attributes joined by "###". Each key maps to a
 * lightweight copy made by copySingle that carries its own num. The copies live in selectMapAttr,
 * or in goodsBeanMap inside newSelectMap under the product id. initNodeList and initNewNodeList
 * rebuild the option tree from attr, restoring checks from the first stored key. initSelectAttrs
 * parses cureentAttrNamesID into the surcharge price and label, and getOrderJs and
 * getEditArrtToApi build the JSON payloads.
 */
package com.garremex.edgelessorder.bean;

import android.text.TextUtils;
import android.util.Log;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.garremex.edgelessorder.bean.gson.GoodsAttrBeanSerializer;
import com.garremex.edgelessorder.utils.MoneyUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;

public class GoodsBean implements Serializable {
    //商品id
    @SerializedName(value = "productid",alternate = {"proid","id"})
    private String productid;
    //商品最终销售价格
    @SerializedName(value = "price",alternate = {"sum_price","newprice"})
    private double price;
    //商品名称
    @SerializedName(value = "name",alternate = {"pname","goodsname"})
    private String name;
    //商品图片
    @SerializedName(value = "thumb",alternate = {"pimg","img"})
    private String img;
    //商品数量
    @SerializedName(value = "num",alternate = {"goodsNum"})
    private int num;
    //分类id
    private int cateid;
    //商品描述
    private String content;
    //当前选择的属性组合，格式：属性id:选项id,选项id###属性id:选项id
    private String cureentAttrNamesID;
    //多规格属性
    private List<GoodsAttrBean> attr;
    //是否有属性 1=有 0=没有
    private int is_attribute;
    //库存数
    @SerializedName("inventory")
    int stockNum;
    //含属性加价后的价格
    double carPrice;
    //属性内容，中间用+号拼接
    String carAttrStr;
    //选择的属性
    List<GoodsAttrBean> selecttAttr;
    private String start_time;
    private String end_time;
    private int sort;

    /**
     * Independent of status; getGoodReturn reads status, not this flag.
     */
    private boolean isReturn = false;
    private double tax;
    //状态，2表示已退货
    private int status;
    /**
     * Product id mapped to that product's map of selection key to copy.
     */
    Map<String, Map<String,GoodsBean>> newSelectMap;
    /**
     * The inner map of newSelectMap for the product being edited; saveMapMsg loads it before
     * adding and stores it back afterwards.
     */
    Map<String, GoodsBean> goodsBeanMap;
    //编辑属性
    List<GoodsAttrBean> attrList;
    /**
     * Selection key mapped to a copy of this product whose num is the quantity chosen with that
     * key.
     */
    Map<String, GoodsBean> selectMapAttr;

    private String order_goodsid;
    //属性选择列表的节点
    List<BaseNode> nodeList;

    public GoodsBean() {
    }

    public GoodsBean(int num, String img, String name, double price) {
        this.num = num;
        this.img = img;
        this.name = name;
        this.price = price;
    }

    public GoodsBean(int num, String img, String name, double price, String id, int is_attribute,List<GoodsAttrBean> attr) {
        this.num = num;
        this.img = img;
        this.name = name;
        this.price = price;
        this.productid = id;
        this.is_attribute = is_attribute;
        this.attr = attr;
    }

    public GoodsBean(String img, String name,String id) {
        this.img = img;
        this.name = name;
        this.productid = id;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public boolean isReturn() {
        return isReturn;
    }

    public void setReturn(boolean aReturn) {
        isReturn = aReturn;
    }

    public int getNum() {
        return num;
    }

    /**
     * Negative input is stored as 0; returns this so calls such as copySingle().setNum(n) can
     * chain.
     */
    public GoodsBean setNum(int num) {
        this.num = num;
        if (num < 0) {
            this.num = 0;
        }
        return this;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getProductid() {
        return productid;
    }

    public void setProductid(String productid) {
        this.productid = productid;
    }

    public String getContent() {
        return content;
    }

    public GoodsBean setContent(String content) {
        this.content = content;
        return this;
    }

    public int getCateid() {
        return cateid;
    }

    public GoodsBean setCateid(int cateid) {
        this.cateid = cateid;
        return this;
    }

    public double getTax() {
        return tax;
    }

    public void setTax(double tax) {
        this.tax = tax;
    }

    /**
     * Increments by one with no clamping, unlike setNum.
     */
    public void setNumAdd() {
        this.num++;
    }

    public String getImg() {
        return img;
    }

    public GoodsBean setImg(String img) {
        this.img = img;
        return this;
    }

    public String getName() {
        return name;
    }

    public GoodsBean setName(String name) {
        this.name = name;
        return this;
    }

    public String getId() {
        return productid;
    }

    public GoodsBean setId(String id) {
        this.productid = id;
        return this;
    }

    public double getPrice() {
        return price;
    }

    public GoodsBean setPrice(double price) {

        this.price = price;
        return this;
    }

    public int getStockNum() {
        return stockNum;
    }

    public GoodsBean setStockNum(int stockNum) {
        this.stockNum = stockNum;
        return this;
    }

    public int getIs_attribute() {
        return is_attribute;
    }

    public void setIs_attribute(int is_attribute) {
        this.is_attribute = is_attribute;
    }

    /**
     * 编辑属性
     */
    public void setEditAttr(List<GoodsAttrBean> attr) {
        // Stores the caller's list itself, so a later initAttrList clears that same list.
        attrList = attr;
    }

    /**
     * Clears the old list before dropping it, so any other holder of that list object sees it
     * empty. It then rebuilds attrList from a copy of each attr entry. attrList stays null when
     * attr is null or empty.
     */
    public void initAttrList() {
        if (attrList != null) {
            attrList.clear();
            attrList = null;
        }
        if (this.attr != null && this.attr.size() > 0 && this.attrList == null) {
            this.attrList = new ArrayList();
            for (GoodsAttrBean attrBean : this.attr) {
                Log.d("cdscnhudisgcuydscsd", "attrBean.copy(): " + attrBean.copy());
                this.attrList.add(attrBean.copy());
            }
        }
    }

    public List<BaseNode> getNodeList() {
        return nodeList;
    }

    /**
     * Restores checked options from the first key of goodsBeanMap, which is split on "#". For
     * example "1:2###3:4" gives "1:2", "", "", "3:4", and the empty parts are skipped by the
     * length check.
     */
    public void initNewNodeList() {
        if (nodeList == null) {
            nodeList = new ArrayList();
        } else {
            nodeList.clear();
        }

        if (this.attr != null && this.attr.size() > 0) {
            boolean nofindAttr = true;
            if (newSelectMap != null && newSelectMap.size() > 0) {
                //不为空或者size不为零
                if (goodsBeanMap != null && goodsBeanMap.size() > 0) {
                    String[] keys = null;
                    try {
                        // getNewTotalAttrSelectNum clears goodsBeanMap when the quantities sum
                        // below 1, so the key read is skipped and defaults apply. HashMap order is
                        // unspecified, so with several keys which one is used is not fixed.
                        if (getNewTotalAttrSelectNum() >= 1) {
                            Set<String> keySet = goodsBeanMap.keySet();
                            java.util.Iterator<String> key = keySet.iterator();
                            keys = key.next().split("#");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    if (keys != null && keys.length > 0) {
                        int length = keys.length;
                        for (int i = 0; i < length; i++) {
                            // For "12:3,5", ids is ["12","3,5"], and options "3" and "5" of
                            // attribute 12 get checked.
                            String[] ids = keys[i].split(":");
                            if (ids != null && ids.length > 1) {
                                String firstId = ids[0];
                                if (!TextUtils.isEmpty(firstId) && !"null".equals(firstId)) {
                                    //空或者字符串null
                                    GoodsAttrBean goodAttr = getGoodAttr2(firstId);
                                    //找到属性了
                                    if (goodAttr != null) {
                                        String[] goodsid = ids[1].split(",");
                                        if (goodsid != null && goodsid.length > 0) {
                                            for (AttrBean attrBean : goodAttr.getAttr()) {
                                                // Unchecks first so only the listed options end up
                                                // checked; these are the live attr entries, and the
                                                // copies added below inherit the state.
                                                attrBean.setChecked(false);
                                                for (String goodid : goodsid) {
                                                    if (goodid.equals(attrBean.getId())) {
                                                        attrBean.setChecked(true);
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Set once any key was parsed, even if no attribute id matched.
                        nofindAttr = false;
                    }
                }
            }
            // When nothing was restored, each type-1 attribute gets its first option checked on
            // the copy only, leaving attr unchanged; other types are copied as they are.
            for (GoodsAttrBean attrBean : this.attr) {
                if (nofindAttr) {
                    if (attrBean.getType() == 1) {
                        GoodsAttrBean newAttrBean = attrBean.copy();
                        if (newAttrBean.getAttr() != null && newAttrBean.getAttr().size() > 0) {
                            newAttrBean.getAttr().get(0).setChecked(true);
                        }
                        nodeList.add(newAttrBean);
                    } else {
                        this.nodeList.add(attrBean.copy());
                    }
                } else {
                    this.nodeList.add(attrBean.copy());
                }
            }

        }
    }

    /**
     * Same flow as initNewNodeList, but it reads selectMapAttr and splits the key on "###". It
     * does not uncheck options first, so options not named in the key keep whatever checked state
     * attr already had.
     */
    public void initNodeList() {

        if (nodeList == null) {
            nodeList = new ArrayList();
        } else {
            nodeList.clear();
        }

        if (this.attr != null && this.attr.size() > 0) {
            boolean nofindAttr = true;
            if (selectMapAttr != null && selectMapAttr.size() > 0) {
                //不为空或者size不为零
                String[] keys = null;
                try {
                    // getTotalAttrsSelectNum clears selectMapAttr when the quantities sum below 1,
                    // leaving keys null.
                    if (getTotalAttrsSelectNum() >= 1) {
                        Set<String> keySet = selectMapAttr.keySet();
                        java.util.Iterator<String> key = keySet.iterator();
                        keys = key.next().split("###");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                if (keys != null && keys.length > 0) {
                    StringBuffer selectAttrMsg = new StringBuffer();
                    int length = keys.length;
                    for (int i = 0; i < length; i++) {
                        String[] ids = keys[i].split(":");
                        if (ids != null && ids.length > 1) {
                            String firstId = ids[0];
                            if (!TextUtils.isEmpty(firstId) && !"null".equals(firstId)) {
                                //空或者字符串null
                                GoodsAttrBean goodAttr = getGoodAttr2(firstId);
                                //找到属性了
                                if (goodAttr != null) {
                                    String[] goodsid = ids[1].split(",");
                                    if (goodsid != null && goodsid.length > 0) {
                                        for (AttrBean attrBean : goodAttr.getAttr()) {
                                            for (String goodid : goodsid) {
                                                if (goodid.equals(attrBean.getId())) {
                                                    attrBean.setChecked(true);
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    nofindAttr = false;
                }
            }
            for (GoodsAttrBean attrBean : this.attr) {
                if (nofindAttr) {
                    if (attrBean.getType() == 1) {
                        GoodsAttrBean newAttrBean = attrBean.copy();
                        if (newAttrBean.getAttr() != null && newAttrBean.getAttr().size() > 0) {
                            newAttrBean.getAttr().get(0).setChecked(true);
                        }
                        nodeList.add(newAttrBean);
                    } else {
                        this.nodeList.add(attrBean.copy());
                    }
                } else {
                    this.nodeList.add(attrBean.copy());
                }
            }

            Log.d("cdscuysdgcyudsc", "node: " + nodeList);
        }
    }

    public List<GoodsAttrBean> getAttrList() {
        return attrList;
    }

    public List<GoodsAttrBean> getAttr() {
        return attr;
    }

    public void setAttr(List<GoodsAttrBean> attr) {
        this.attr = attr;
    }


    /**
     * Serializes attrList with GoodsAttrBeanSerializer and pretty printing; returns "[]" when
     * attrList is null or empty.
     */
    public String getEditArrtToApi() {
        if (this.attrList != null && this.attrList.size() > 0) {
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.registerTypeAdapter(GoodsAttrBean.class, new GoodsAttrBeanSerializer()).setPrettyPrinting();
            Gson gson = gsonBuilder.create();
            return gson.toJson(this.attrList);
        } else {
            return new JSONArray().toString();
        }
    }


    public JsonObject getGoodsSort() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("proid", productid);
        jsonObject.addProperty("sort", getSort());
        jsonObject.addProperty("name", getName());
        return jsonObject;
    }

    /**
     * Produces {"productid","num","price","attribute"}, where each attribute entry is {"id",
     * "attrs":[option ids]} and the array is empty when is_attribute is not 1.
     */
    public JsonObject getOrderJs() {
        JsonObject jsonObject = new JsonObject();
        try {
            jsonObject.addProperty("productid", productid);
            jsonObject.addProperty("num", num);
            jsonObject.addProperty("price", price);
            if (getIs_attribute() == 1) {
                Log.d("cdguysdcdscdscdsc", "selecttAttr: " + selecttAttr);
                //选定的属性处理
                JsonArray attr = new JsonArray();
                // Reads the field directly, so getSelecttAttr or getCarPrice must have run first.
                // Otherwise the loop throws, the catch swallows it, and the object is returned
                // without "attribute".
                for (GoodsAttrBean attrBean : selecttAttr) {
                    JsonObject attrJson = new JsonObject();
                    JsonArray attributes = new JsonArray();
                    attrJson.addProperty("id", attrBean.getId());
                    for (AttrBean attritem : attrBean.getAttr()) {
                        attributes.add(attritem.getId());
                    }
                    attrJson.add("attrs", attributes);
                    attr.add(attrJson);
                }
                jsonObject.add("attribute", attr);
                Log.d("cdguysdcdscdscdsc", "jsonObject: " + jsonObject);
            } else {
                jsonObject.add("attribute", new JsonArray());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Updates the quantity of an existing copy under this key, or creates a fresh copy with that
     * quantity.
     */
    public void setSelectAttrs(String name, int num) {
        if (selectMapAttr == null) {
            selectMapAttr = new HashMap<>();
        }
        if (selectMapAttr.containsKey(name) && selectMapAttr.get(name) != null) {
            selectMapAttr.get(name).setNum(num);
        } else {
            setSelectAttrs(name, this.copySingle().setNum(num));
        }
    }

    /**
     * Order matters: load this product's inner map (null makes setNewSelectAttrs create one), add
     * a fresh copy under name, replacing any earlier one, then store the map back under the
     * product id.
     */
    public void saveMapMsg(String name, int num) {
        if (newSelectMap == null) {
            newSelectMap = new HashMap<>();
        }
        goodsBeanMap = newSelectMap.get(getId());
        setNewSelectAttrs(name, this.copySingle().setNum(num));
        newSelectMap.put(getId(),goodsBeanMap);
    }
    /**
     * Requires an earlier saveMapMsg for the same product id and key, since it dereferences both
     * map levels without checks.
     */
    public void updateMapMsg(String name, int num) {
        if (newSelectMap == null) {
            newSelectMap = new HashMap<>();
        }
        newSelectMap.get(getId()).get(name).setNum(num);
    }

    /**
     * Makes name the current key on both this bean and the stored copy, replacing any copy already
     * under that key.
     */
    public void setSelectAttrs(String name, GoodsBean num) {
        if (selectMapAttr == null) {
            selectMapAttr = new HashMap<>();
        }
        cureentAttrNamesID = name;
        num.setCureentAttrNamesID(cureentAttrNamesID);
        selectMapAttr.put(name, num);
    }

    public void setNewSelectAttrs(String name, GoodsBean num) {
        if (goodsBeanMap == null) {
            goodsBeanMap = new HashMap<>();
        }
        cureentAttrNamesID = name;
        num.setCureentAttrNamesID(cureentAttrNamesID);
        goodsBeanMap.put(name, num);
    }


    public GoodsBean getSelectAttrs(String name) {
        if (selectMapAttr == null) {
            selectMapAttr = new HashMap<>();
        }
        return selectMapAttr.get(name);
    }

    public GoodsBean getNewSelectAttrs(String name) {
        if (newSelectMap == null) {
            newSelectMap = new HashMap<>();
        }
        // Like updateMapMsg, this needs an inner map for the current id to exist.
        return newSelectMap.get(getId()).get(name);
    }

    public int getSelectAttrNums(String name) {
        if (selectMapAttr != null && selectMapAttr.containsKey(name)) {
            if (selectMapAttr.get(name) == null) {
                return 0;
            }
            return selectMapAttr.get(name).getNum();
        } else {
            return 0;
        }
    }

    /**
     * Returns 0 when either map level or the entry is missing, or the entry is null.
     */
    public int getNewSeletcAttrNums(String name) {
        if (newSelectMap != null && newSelectMap.containsKey(getId())) {
            if (newSelectMap.get(getId()) != null && newSelectMap.get(getId()).containsKey(name)) {
                if (newSelectMap.get(getId()).get(name) == null) {
                    return 0;
                }
                return newSelectMap.get(getId()).get(name).getNum();
            }else {
              return 0;
            }
        } else {
            return 0;
        }
    }

    /**
     * Sums num over all stored copies; if the sum is below 1, for example every copy set to 0, the
     * map is cleared as a side effect.
     */
    public int getTotalAttrsSelectNum() {
        //不为空或者size不为零
        int nums = 0;
        if (selectMapAttr != null && selectMapAttr.size() >= 1) {
            Set<String> keySet = selectMapAttr.keySet();
            java.util.Iterator<String> key = keySet.iterator();
            while (key.hasNext()) {
                nums = nums + selectMapAttr.get(key.next()).getNum() ;
            }
            if (nums < 1) {
                selectMapAttr.clear();
            }
        }
        return nums;
    }

    public int getNewTotalAttrSelectNum() {
        //不为空或者size不为零
        int nums = 0;
        if (goodsBeanMap != null && goodsBeanMap.size() >= 1) {
            Set<String> keySet = goodsBeanMap.keySet();
            java.util.Iterator<String> key = keySet.iterator();
            while (key.hasNext()) {
                nums = nums + goodsBeanMap.get(key.next()).getNum() ;
            }
            if (nums < 1) {
                goodsBeanMap.clear();
            }
        }
        return nums;
    }

    public void clearAttrs() {
        // cureentAttrNamesID is reset only when the map already exists.
        if (selectMapAttr != null) {
            selectMapAttr.clear();
            cureentAttrNamesID = "";
        }
    }

    public String getCureentAttrNamesID() {
        return cureentAttrNamesID;
    }

    public GoodsBean setCureentAttrNamesID(String cureentAttrNamesID) {
        this.cureentAttrNamesID = cureentAttrNamesID;
        return this;
    }

    /***
     * 各自生成新的goodsbean
     */
    public GoodsBean copySingle() {
        GoodsBean goodsBean = new GoodsBean();
        goodsBean.setName(this.getName());
        goodsBean.setPrice(this.getPrice());
        goodsBean.setIs_attribute(this.getIs_attribute());
        goodsBean.setImg(this.getImg());
        goodsBean.setId(this.getId());
        goodsBean.setStockNum(this.getStockNum());
        this.initAttrList();
        goodsBean.setAttr(this.getAttrList() == null ? null : new ArrayList<>(this.getAttrList()));
        return goodsBean;
    }

    /***
     * 更新各自生成的goodsbean
     */
    public GoodsBean copyBean(GoodsBean goodsBean) {
        this.setName(goodsBean.getName());
        this.setPrice(goodsBean.getPrice());
        this.setIs_attribute(goodsBean.getIs_attribute());
        this.setImg(goodsBean.getImg());
        this.setId(goodsBean.getId());
        this.setStockNum(goodsBean.getStockNum());
        this.setContent(goodsBean.getContent());
        this.setSort(goodsBean.getSort());
        this.setCateid(goodsBean.getCateid());
        this.setStart_time(goodsBean.getStart_time());
        this.setEnd_time(goodsBean.getEnd_time());
        if (selectMapAttr != null && selectMapAttr.size() > 0) {

            for (GoodsBean goodsBean1 : selectMapAttr.values()) {
                goodsBean1.setName(goodsBean.getName());
                goodsBean1.setPrice(goodsBean.getPrice());
                goodsBean1.setIs_attribute(goodsBean.getIs_attribute());
                goodsBean1.setImg(goodsBean.getImg());
                goodsBean1.setId(goodsBean.getId());
                goodsBean1.setStockNum(goodsBean.getStockNum());
                goodsBean1.setStart_time(goodsBean.getStart_time());
                goodsBean1.setEnd_time(goodsBean.getEnd_time());
            }
        }
        return this;
    }

    public double getCarPrice() {
        // Triggers the lazy parse. Once selecttAttr is non-null, later changes to price or the
        // selection key are not reflected until setSelecttAttr(null) is called.
        getSelecttAttr();
        return carPrice;
    }

    public void setCarAttrStr(String carAttrStr) {
        this.carAttrStr = carAttrStr;
    }

    public void setCarPrice(double carPrice) {
        this.carPrice = carPrice;
    }

    public String getCarAttrStr() {
        if (carAttrStr == null) {
            carAttrStr = "";
        }
        return carAttrStr;
    }

    /**
     * 获取选择的属性
     */
    public List<GoodsAttrBean> getSelecttAttr() {
        if (selecttAttr == null) {
            initSelectAttrs();
        }
        return selecttAttr;
    }

    public void setSelecttAttr(List<GoodsAttrBean> selecttAttr) {
        this.selecttAttr = selecttAttr;
    }

    public boolean getGoodReturn() {
        // Status 2 marks the item as returned.
        return status==2;
    }

    /**
     * 初始化属性
     */
    private void initSelectAttrs() {
        carPrice = price;
        if (TextUtils.isEmpty(cureentAttrNamesID)) {
            return;
        }
        selecttAttr = new ArrayList<>();
        String[] val = cureentAttrNamesID.split("###");
        if (val != null && val.length > 0) {
            StringBuffer selectAttrMsg = new StringBuffer();
            int length = val.length;
            // True once any option has been appended, so " + " goes between options but not before
            // the first.
            boolean isFirstSelect= false;
            for (int i = 0; i < length; i++) {
                String[] ids = val[i].split(":");
                if (ids != null && ids.length > 1) {
                    String firstId = ids[0];
                    if (!TextUtils.isEmpty(firstId) && !"null".equals(firstId)) {
                        //空或者字符串null
                        GoodsAttrBean goodAttr = getGoodAttr(firstId);
                        if (goodAttr != null) {
                            String[] goodsid = ids[1].split(",");
                            if (goodsid != null && goodsid.length > 0) {
                                List<AttrBean> attrBeans=new ArrayList<>();
                                for (AttrBean attr : goodAttr.getAttr()) {
                                    for (String s : goodsid) {
                                        if (s.equals(attr.getId())) {
                                            attrBeans.add(attr);
                                            if (isFirstSelect) {
                                                selectAttrMsg.append(" + ");
                                            }
                                            isFirstSelect=true;
                                            selectAttrMsg.append(attr.getName());
                                            // Only positive surcharges are added to carPrice and
                                            // shown in parentheses.
                                            if (attr.getPrice() > 0) {
                                                carPrice += attr.getPrice();
                                                selectAttrMsg.append("(");
                                                selectAttrMsg.append(MoneyUtil.formatMoney(attr.getPrice()));
                                                selectAttrMsg.append(")");
                                            }
                                            break;
                                        }
                                    }
                                }
                                goodAttr.setAttr(attrBeans);

                            }
                            selecttAttr.add(goodAttr);
                        }
                    }
                }
            }
            carAttrStr = selectAttrMsg.toString();
        }
    }

    /**
     * 按id寻找属性，找到后从属性列表中移除
     */
    private GoodsAttrBean getGoodAttr(String id) {
        for (GoodsAttrBean attr : this.attr) {
            if (id.equals(attr.getId())) {
                this.attr.remove(attr);
                return attr;
            }
        }
        return null;
    }

    /**
     * 按id寻找属性
     */
    private GoodsAttrBean getGoodAttr2(String id) {
        for (GoodsAttrBean attr : this.attr) {
            if (id.equals(attr.getId())) {
                return attr;
            }
        }
        return null;
    }

    public String getOrder_goodsid() {
        return order_goodsid;
    }

    public void setOrder_goodsid(String order_goodsid) {
        this.order_goodsid = order_goodsid;
    }

    @Override
    public String toString() {
        return "GoodsBean{" +
                "name='" + name + '\'' +
                ", price=" + price +
                ", stockNum=" + stockNum +
                '}';
    }

    private void getGoodsAttr() {
    }
}
