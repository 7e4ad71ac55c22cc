/*
 * Turns a nested area JSON object, where each node has Name, Code and a child array, into an
 * AreaBean tree. The top object becomes a level 0 node, and initAreaBeans builds its children
 * recursively, setting each node's level to its depth. Descent stops at level 2, so the result has
 * at most three levels and deeper entries are dropped.
 */
package com.garremex.edgelessorder.bean.gson;

import com.garremex.edgelessorder.bean.AreaBean;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AreaBeanSerializer implements JsonDeserializer<AreaBean> {
    @Override
    public AreaBean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Input that is null or not a JSON object, such as an array or primitive, returns null
        // instead of throwing.
        if (json != null && json.isJsonObject()) {
            JsonObject jsonObject = json.getAsJsonObject();
            AreaBean data = new AreaBean().setLevel(0);
            if (jsonObject.has("Name"))
                data.setName(jsonObject.get("Name").getAsString());
            if (jsonObject.has("Code"))
                data.setCode(jsonObject.get("Code").getAsString());
            JsonArray array = null;
            if (jsonObject != null && jsonObject.has("child")) {
                // Gson's getAsJsonArray throws if child exists but is not an array, so for the
                // root node a malformed child aborts the whole parse.
                array = jsonObject.get("child").getAsJsonArray();
            }
            // A missing or empty child array leaves subArea unset rather than setting an empty
            // list.
            if (array != null && array.size() > 0) {
                data.setSubArea(initAreaBeans(array, 1));
            }
            return data;
        }
        return null;
    }

    /**
     * Returns one AreaBean per element of child at the given level; each element must be a JSON
     * object, since getAsJsonObject throws on any other element.
     */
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
                // Nodes at level 2 are added without reading their child key, for example root
                // (0), province (1), city (2): anything below a city is ignored.
                if (currentLevel >= 2) {
                    list.add(data);
                    continue;
                }
                JsonElement childEle;
                if (jsonObject.has("child")) {
                    childEle = jsonObject.get("child");
                    if (childEle.isJsonArray()) {
                        // Unlike the root, a child value that is not an array is skipped here,
                        // leaving the node without subareas.
                        data.setSubArea(initAreaBeans(childEle.getAsJsonArray(), currentLevel + 1));
                    }
                }
                list.add(data);
            }
        }
        return list;
    }

}
