package com.garremex.edgelessorder.model;

import com.garremex.edgelessorder.base.net.bean.PageDataBean;
import com.garremex.edgelessorder.bean.GoodsBean;
import com.garremex.edgelessorder.bean.GoodsType;
import com.garremex.edgelessorder.utils.MoneyUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * In-memory cache of the goods categories, the goods of each category (keyed by the category cmd)
 * and the booking cart (keyed by product id).
 */
public class GoodsCache {
    private static GoodsCache ins;

    private List<GoodsType> types;
    private final HashMap<String, PageDataBean<GoodsBean>> typeGoods = new HashMap<>();
    private final HashMap<String, GoodsBean> carsBeans = new HashMap<>();

    public static synchronized GoodsCache getIns() {
        if (ins == null) {
            ins = new GoodsCache();
        }
        return ins;
    }

    public List<GoodsType> getTypes() {
        return types;
    }

    public void setTypes(List<GoodsType> types) {
        this.types = types;
    }

    public PageDataBean<GoodsBean> getTypeGoods(String cmd) {
        return typeGoods.get(cmd);
    }

    public void setTypeGoods(String cmd, PageDataBean<GoodsBean> data) {
        typeGoods.put(cmd, data);
    }

    /**
     * Replaces the cached goods of category cmd with a copy of list (its new order). A category
     * that is not cached is left to load from the server.
     */
    public void updateAllGoods(String cmd, List<GoodsBean> list) {
        PageDataBean<GoodsBean> page = typeGoods.get(cmd);
        if (page == null || page.getList() == null || list == null) {
            return;
        }
        List<GoodsBean> copy = new ArrayList<>(list);
        page.getList().clear();
        page.getList().addAll(copy);
    }

    /**
     * Puts saved goods into the cached goods of category cmd, in place of the item with the same
     * id or at the end, and takes it out of any other cached category (its category changed).
     */
    public void updateGoods(String cmd, GoodsBean goods) {
        if (goods == null || goods.getId() == null) {
            return;
        }
        for (Map.Entry<String, PageDataBean<GoodsBean>> entry : typeGoods.entrySet()) {
            List<GoodsBean> list = entry.getValue() == null ? null : entry.getValue().getList();
            if (list == null) {
                continue;
            }
            int at = -1;
            for (int i = 0; i < list.size(); i++) {
                if (goods.getId().equals(list.get(i).getId())) {
                    at = i;
                    break;
                }
            }
            if (entry.getKey().equals(cmd)) {
                if (at < 0) {
                    list.add(goods);
                } else {
                    list.set(at, goods);
                }
            } else if (at >= 0) {
                list.remove(at);
            }
        }
    }

    public HashMap<String, GoodsBean> getCarsBeans() {
        return carsBeans;
    }

    /**
     * Keeps a goods bean with a count in the cart, so that reloaded goods lists show the count
     * again; a bean whose count fell to 0 leaves the cart.
     */
    public void putCarDatas(GoodsBean goods) {
        int num = goods.getIs_attribute() == 1 ? goods.getTotalAttrsSelectNum() : goods.getNum();
        if (num > 0) {
            carsBeans.put(goods.getId(), goods);
        } else {
            carsBeans.remove(goods.getId());
        }
    }

    public void clearCar() {
        carsBeans.clear();
    }

    public String getPayTag() {
        return MoneyUtil.getPayTag();
    }

    /**
     * Drops everything, e.g. when the seller logs out.
     */
    public void clear() {
        types = null;
        typeGoods.clear();
        carsBeans.clear();
    }
}
