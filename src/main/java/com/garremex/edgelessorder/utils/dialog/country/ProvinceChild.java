package com.garremex.edgelessorder.utils.dialog.country;

/**
 * One province entry of a country.
 */
public class ProvinceChild {

    String name;

    @Override
    public String toString() {
        return "ProvinceChild{" +
                "name='" + name + '\'' +
                '}';
    }
}
