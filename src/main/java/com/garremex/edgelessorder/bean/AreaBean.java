/*
 * Node of a region tree parsed from the JSON fields Name, Code and child, where each node holds
 * its sub-regions as further AreaBean nodes. getPrintStr walks the tree depth first to flatten it
 * into one comma-separated string for logging.
 */
package com.garremex.edgelessorder.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

//地区
public class AreaBean {
    @SerializedName("Name")
    private String name;
    @SerializedName("Code")
    private String code;
    @SerializedName("child")
    private List<AreaBean> subArea;
    /**
     * transient, so Gson neither reads nor writes it; it stays 0 unless set.
     */
    private transient int level = 0;

    public boolean hasSubArea() {
        if (subArea != null && subArea.size() > 0) {
            return true;
        }
        return false;
    }

    public String getName() {
        // Replaces a null name with an empty string in the field itself, so later reads and
        // getPrintStr never see null.
        if(name==null){
            name="";
        }
        return name;
    }

    public AreaBean setName(String name) {
        this.name = name;
        return this;
    }

    public String getCode() {
        return code;
    }

    public AreaBean setCode(String code) {
        this.code = code;
        return this;
    }

    public List<AreaBean> getSubArea() {
        return subArea;
    }

    public AreaBean setSubArea(List<AreaBean> subArea) {
        this.subArea = subArea;
        return this;
    }

    public int getLevel() {
        return level;
    }

    public AreaBean setLevel(int level) {
        this.level = level;
        return this;
    }

    @Override
    public String toString() {
        return "AreaBean{" +
                "name='" + name + '\'' +
                ", code='" + code + '\'' +
                ", level=" + level +
                ", subAreaSize=" + (subArea == null ? 0 : subArea.size()) +
                '}';
    }
    /**
     * Pre-order walk: a node A with children B and D, where B has a child C, prints A,B,C,D.
     */
    public String getPrintStr(){
        StringBuffer buffer=new StringBuffer(getName());
        if(subArea!=null&&subArea.size()>0){
            for(AreaBean areaBean:subArea){
                buffer.append(",");
                buffer.append(areaBean.getPrintStr());
            }
        }
        return buffer.toString();
    }
}
