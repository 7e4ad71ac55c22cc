/*
 * Carries a store's opening and closing times as text; both stay null until a reply fills them.
 */
package com.garremex.edgelessorder.http.entity;

import java.io.Serializable;

/** A store's opening hours, "HH:mm". */
public class TimeEntity implements Serializable {
    private String start_date;
    private String end_date;

    public String getStart_date() {
        return start_date;
    }

    public String getEnd_date() {
        return end_date;
    }
}
