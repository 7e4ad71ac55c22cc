package com.garremex.edgelessorder.bean;

/**
 * A currency the store can price in (seller/user/currencyList): alias such as "USD", tag the
 * symbol shown before prices, desc the readable name.
 */
public class MoneyType {
    private String alias;
    private String tag;
    private String desc;

    public String getAlias() {
        return alias;
    }

    public String getTag() {
        return tag;
    }

    public String getDesc() {
        return desc;
    }
}
