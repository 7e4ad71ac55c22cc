/*
 * Holder for the top-level list of CountryChild entries; content stays null until setContent is
 * called.
 */
package com.garremex.edgelessorder.utils.dialog.country;

import java.util.ArrayList;

public class CountryEmpty {

    ArrayList<CountryChild> content;

    public ArrayList<CountryChild> getContent() {
        return content;
    }

    public void setContent(ArrayList<CountryChild> content) {
        this.content = content;
    }
}
