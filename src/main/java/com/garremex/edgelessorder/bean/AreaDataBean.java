/*
 * Holds the top-level region list and offers two helpers that write it to the log.
 */
package com.garremex.edgelessorder.bean;

import android.util.Log;

import com.google.gson.Gson;

import java.util.List;

public class AreaDataBean {

    List<AreaBean> areaBeans;

    public List<AreaBean> getAreaBeans() {
        return areaBeans;
    }

    public void setAreaBeans(List<AreaBean> areaBeans) {
        this.areaBeans = areaBeans;
    }
    /**
     * Returns nothing: it serializes the list with a new Gson and writes the JSON to the log, and
     * a null list logs nothing.
     */
    public void getJsonStr(){
        if(areaBeans==null||areaBeans.size()<0){
            return;
        }
        Gson gson=new Gson();
        String jsonStr=gson.toJson(areaBeans);
        Log.e("resutl","ttt:"+jsonStr);
    }
    public void printSize(){
        if(areaBeans==null||areaBeans.size()<0){
            Log.e("areaData","null");
            return;
        }
        // Writes one log line per top-level area, each holding that area's whole subtree as
        // flattened by getPrintStr.
        for(AreaBean areaBean:areaBeans){
            Log.e("areaData",""+areaBean.getPrintStr());

        }
    }
}
