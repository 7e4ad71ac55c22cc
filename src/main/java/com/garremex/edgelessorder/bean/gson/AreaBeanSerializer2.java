/*
 * A Gson deserializer, marked @Deprecated, that reads an area layout with an optional Location
 * wrapper, a CountryRegion array and nested State, City or Region children. Each of those child
 * keys may hold a single object or an array. Both forms are passed to the same recursive
 * initAreaBeans, which gives countries level 0 and adds one per nesting. The result is an
 * AreaDataBean holding the list of top-level trees. Unlike AreaBeanSerializer there is no depth
 * cap, so the recursion goes as deep as the data does.
 */
package com.garremex.edgelessorder.bean.gson;

import com.garremex.edgelessorder.bean.AreaBean;
import com.garremex.edgelessorder.bean.AreaDataBean;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

@Deprecated
public class AreaBeanSerializer2 implements JsonDeserializer<AreaDataBean> {
    @Override
    public AreaDataBean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (json != null && json.isJsonObject()) {
            JsonObject jsonObject = json.getAsJsonObject();
            AreaDataBean data = new AreaDataBean();
            // With a Location key, CountryRegion is looked for inside it; without one, it is
            // looked for on the top object itself. getAsJsonObject throws if Location is not an
            // object.
            if (jsonObject.has("Location")) {
                jsonObject = jsonObject.get("Location").getAsJsonObject();
            }
            JsonArray array = null;
            if (jsonObject != null && jsonObject.has("CountryRegion")) {
                array = jsonObject.get("CountryRegion").getAsJsonArray();
            }
            // A missing or empty CountryRegion still returns a non-null AreaDataBean, just with
            // areaBeans never set.
            if (array != null && array.size() > 0) {
                data.setAreaBeans(initAreaBeans(array, 0));
            }
            return data;
        }
        return null;
    }

    private List<AreaBean> initAreaBeans(JsonArray child, int currentLevel) {
        List<AreaBean> list = new ArrayList<>();
        JsonObject jsonObject;
        for (int i = 0; i < child.size(); i++) {
            jsonObject = child.get(i).getAsJsonObject();
            if (jsonObject != null) {
                AreaBean data = new AreaBean().setLevel(currentLevel);
                if (jsonObject.has("Name"))
                    data.setName(jsonObject.get("Name").getAsString());
                if (jsonObject.has("Code"))
                    data.setCode(jsonObject.get("Code").getAsString());
                JsonElement childEle;
                // Only the first present key among State, City and Region is followed, so a node
                // having both State and City keeps just the State branch.
                if (jsonObject.has("State")) {
                    childEle = jsonObject.get("State");
                    if (childEle.isJsonObject()) {
                        // A State given as an object adds no node of its own: its City array
                        // becomes this node's direct children, for example a country with State
                        // {City: [a, b]} gets a and b at level 1.
                        JsonObject json = childEle.getAsJsonObject();

                        // A State object without a City key leaves the node with no subareas.
                        if (json.has("City"))
                            data.setSubArea(initAreaBeans(json.get("City").getAsJsonArray(), currentLevel + 1));
                    } else if (childEle.isJsonArray()) {
                        data.setSubArea(initAreaBeans(childEle.getAsJsonArray(), currentLevel + 1));
                    }
                } else if (jsonObject.has("City")) {
                    childEle = jsonObject.get("City");
                    if (childEle.isJsonObject()) {
                        // A single City object is wrapped in a one-element array so the same
                        // recursion handles both the object and array forms.
                        JsonArray childArr = new JsonArray();
                        childArr.add(childEle.getAsJsonObject());
                        data.setSubArea(initAreaBeans(childArr, currentLevel + 1));
                    } else if (childEle.isJsonArray()) {
                        data.setSubArea(initAreaBeans(childEle.getAsJsonArray(), currentLevel + 1));
                    }
                } else if (jsonObject.has("Region")) {
                    childEle = jsonObject.get("Region");
                    if (childEle.isJsonObject()) {
                        // Same wrapping as for City, so a lone Region object becomes a list of
                        // one.
                        JsonArray array = new JsonArray();
                        array.add(childEle.getAsJsonObject());
                        data.setSubArea(initAreaBeans(array, currentLevel + 1));
                    } else if (childEle.isJsonArray()) {
                        data.setSubArea(initAreaBeans(childEle.getAsJsonArray(), currentLevel + 1));
                    }
                }
                // Every object element is added, whether or not it had any child key.
                list.add(data);
            }
        }
        return list;
    }

}
