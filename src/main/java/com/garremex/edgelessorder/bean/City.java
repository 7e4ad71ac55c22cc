/*
 * Stores a name and a calling code for the pinyin index bar. getTarget hands the index library the
 * name to turn into pinyin for the letter index.
 */
package com.garremex.edgelessorder.bean;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

/**
 * A country with its calling code ("+86"), indexed by its name.
 */
public class City extends BaseIndexPinyinBean {
    private String cityName;
    private String cityCode;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    @Override
    public String getTarget() {
        // Returns null if setCityName was never called.
        return cityName;
    }
}
