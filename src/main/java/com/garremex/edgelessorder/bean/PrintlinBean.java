package com.garremex.edgelessorder.bean;

import com.garremex.edgelessorder.xprinter.PtrinterData;

/**
 * A printer entry: type 0 is a network printer whose value is its host, type 1 a Bluetooth printer
 * whose value is its address. Network entries are kept as JSON in the preferences.
 */
public class PrintlinBean implements PtrinterData {
    private String name;
    private String value;
    private int type;

    public PrintlinBean(String name, String value, int type) {
        this.name = name;
        this.value = value;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public int getType() {
        return type;
    }
}
