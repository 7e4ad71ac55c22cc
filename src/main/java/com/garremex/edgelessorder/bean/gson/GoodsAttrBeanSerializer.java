/*
 * A Gson adapter that converts GoodsAttrBean to and from JSON. deserialize copies the scalar
 * fields, then initAttrBean fills the option list from whichever of three array keys is present.
 * serialize writes its own key set: name goes out as title and max as max_num, while deserialize
 * reads name and max. Options are always written under productAttr as attr_proid, ap_name and
 * extprice. The two directions are therefore not symmetric.
 */
package com.garremex.edgelessorder.bean.gson;

import android.text.TextUtils;
import android.util.Log;

import com.garremex.edgelessorder.bean.AttrBean;
import com.garremex.edgelessorder.bean.GoodsAttrBean;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class GoodsAttrBeanSerializer implements JsonSerializer<GoodsAttrBean>, JsonDeserializer<GoodsAttrBean> {
    @Override
    public GoodsAttrBean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (json != null && json.isJsonObject()) {
            JsonObject jsonObject = json.getAsJsonObject();
            GoodsAttrBean data = new GoodsAttrBean();
            // Each key is copied only if present, so absent keys keep the bean's defaults; a
            // present key holding JSON null or a non-numeric value makes its getAs call throw.
            if (jsonObject.has("attrid"))
                data.setId(jsonObject.get("attrid").getAsString());
            if (jsonObject.has("type"))
                data.setType(jsonObject.get("type").getAsInt());
            if (jsonObject.has("selecttype"))
                data.setSelectType(jsonObject.get("selecttype").getAsInt());
            if (jsonObject.has("max"))
                data.setMax(jsonObject.get("max").getAsInt());
            if (jsonObject.has("min_num"))
                data.setMin_num(jsonObject.get("min_num").getAsInt());
            if (jsonObject.has("name"))
                data.setName(jsonObject.get("name").getAsString());
            initAttrBean(jsonObject, data);
            return data;
        }

        return null;
    }

    /**
     * Builds the option list from one array and stores it on data, leaving data untouched when no
     * array key is found or the array is empty.
     */
    private void initAttrBean(JsonObject jsonObject, GoodsAttrBean data) {
        JsonArray child = null;
        if (jsonObject.has("attr_pros"))
            child = jsonObject.get("attr_pros").getAsJsonArray();
        // The checks run in order and each overwrites child, so productAttr wins over attrs, which
        // wins over attr_pros; with both attrs and productAttr present, only productAttr is read.
        if (jsonObject.has("attrs"))
            child = jsonObject.get("attrs").getAsJsonArray();
        if (jsonObject.has("productAttr"))
            child = jsonObject.get("productAttr").getAsJsonArray();
        if (child != null && child.size() > 0) {
            List<AttrBean> list = new ArrayList<>();
            for (int i = 0; i < child.size(); i++) {
                // Reusing the parameter variable is harmless here, because every key of the parent
                // object was read above.
                jsonObject = child.get(i).getAsJsonObject();
                AttrBean bean = new AttrBean();
                if (jsonObject.has("attr_proid"))
                    bean.setId(jsonObject.get("attr_proid").getAsString());
                // The name comes from ap_name with option as a fallback, and the price from
                // extprice with extra_price as a fallback. If neither key of a pair is present,
                // that field keeps its default.
                if (jsonObject.has("ap_name"))
                    bean.setName(jsonObject.get("ap_name").getAsString());
                else if (jsonObject.has("option"))
                    bean.setName(jsonObject.get("option").getAsString());
                if (jsonObject.has("extprice"))
                    bean.setPrice(jsonObject.get("extprice").getAsDouble());
                else if (jsonObject.has("extra_price"))
                    bean.setPrice(jsonObject.get("extra_price").getAsDouble());
                list.add(bean);
            }
            data.setAttr(list);
        }
    }

    @Override
    public JsonElement serialize(GoodsAttrBean src, Type typeOfSrc, JsonSerializationContext context) {
        Log.e("rrrr","---serialize----------------");
        // A null bean yields null rather than an empty object.
        if (src == null)
            return null;
        JsonObject json = null;
        json = new JsonObject();
        json.addProperty("title", src.getName());
        json.addProperty("selecttype", src.getSelectType());
        json.addProperty("max_num", src.getMax());
        json.addProperty("min_num", src.getMin_num());
        json.addProperty("type", src.getType());
        // attrid is written only for a non-empty id, so a bean without an id omits the key
        // entirely; attr_proid follows the same rule for each option.
        if (!TextUtils.isEmpty(src.getId()))
            json.addProperty("attrid", src.getId());
        JsonArray arr = null;
        // productAttr is always written: as an empty array when the option list is null or empty,
        // never left out.
        if (src.getAttr() != null && src.getAttr().size() >= 1) {
            arr = new JsonArray();
            for (AttrBean prod : src.getAttr()) {
                JsonObject o = new JsonObject();
                if (!TextUtils.isEmpty(prod.getId()))
                    o.addProperty("attr_proid", prod.getId());
                // ap_name is written even when the name is null, which Gson stores as a JSON null.
                o.addProperty("ap_name", prod.getName());
                o.addProperty("extprice", prod.getPrice());
                arr.add(o);
            }

            json.add("productAttr", arr);
        } else {
            json.add("productAttr", new JsonArray());
        }
        return json;
    }
}
