/*
 * Holds a seller's store profile as plain text fields that are read and edited through getters and
 * setters. It also derives the photo list for the store photo screen by splitting the
 * comma-separated img field. Every field stays null until it is set or filled from a reply. No
 * setter checks its input.
 */
package com.garremex.edgelessorder.http.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A seller's restaurant (reply of store_detail, part of UserEntity). */
public class StoreEntity implements Serializable {
    /**
     * Fixed so a serialized StoreEntity still reads back after fields are added to or removed from
     * this class.
     */
    private static final long serialVersionUID = 1L;
    private String id;
    private String name;
    private String logo;
    /**
     * Photo entries separated by commas; getImgs splits the string at each comma.
     */
    private String img;
    private String intro;
    private String content;
    private String address;
    private String country;
    private String province;
    private String city;
    private String county;
    private String phone;
    private String tableNum;
    private String tax;
    private String znoe;
    private String payAlias;
    private String payTag;
    private String start_date;
    private String end_date;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getImg() {
        return img;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getTableNum() {
        return tableNum;
    }

    public void setTableNum(String tableNum) {
        this.tableNum = tableNum;
    }

    public String getTax() {
        return tax;
    }

    public void setTax(String tax) {
        this.tax = tax;
    }

    public String getZnoe() {
        return znoe;
    }

    public void setZnoe(String znoe) {
        this.znoe = znoe;
    }

    public String getPayAlias() {
        return payAlias;
    }

    public String getPayTag() {
        return payTag;
    }

    public String getStart_date() {
        return start_date;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    /**
     * The store photo screen's list: the "http:delete" add cell first, then each photo of img; empty
     * when the store has no photo.
     */
    public List<String> getImgs() {
        List<String> list = new ArrayList<>();
        // A null img and an empty img both give an empty list, so the add cell appears only when
        // at least one photo entry exists.
        if (img != null && !img.isEmpty()) {
            list.add("http:delete");
            // Example: img "a.jpg,b.jpg" gives ["http:delete", "a.jpg", "b.jpg"]. split drops
            // trailing empty pieces, so "a.jpg," yields one photo, but a leading or doubled comma
            // leaves an empty entry in the list.
            list.addAll(Arrays.asList(img.split(",")));
        }
        // Each call builds a new list, so changing the list leaves img untouched.
        return list;
    }
}
