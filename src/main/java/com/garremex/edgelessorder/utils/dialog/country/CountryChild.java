/*
 * Bean for one country entry in a nested list: a name plus its list of ProvinceChild entries.
 * toString prints both under the label ContentEntity, with sub printed through the list's own
 * toString.
 */
package com.garremex.edgelessorder.utils.dialog.country;

import java.util.ArrayList;

public class CountryChild {

    String name;
    ArrayList<ProvinceChild> sub;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<ProvinceChild> getSub() {
        return sub;
    }

    public void setSub(ArrayList<ProvinceChild> sub) {
        this.sub = sub;
    }

    @Override
    public String toString() {
        return "ContentEntity{" +
                "name='" + name + '\'' +
                ", sub=" + sub +
                '}';
    }
}
