/*
 * Menu entry pairing a command code with a title; getMenuBean builds the whole list from two app
 * resource arrays read in parallel.
 */
package com.garremex.edgelessorder.bean;

import com.garremex.edgelessorder.MyApp;
import com.garremex.edgelessorder.R;

import java.util.ArrayList;
import java.util.List;

public class MenuBean {

    public MenuBean() {
    }

    public MenuBean(int cmd, String title) {
        this.cmd = cmd;
        this.title = title;
    }

    private int cmd;
    private String title;

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public static List<MenuBean> getMenuBean() {
        List<MenuBean> menuBeans = new ArrayList<>();
        String[] stringArray = MyApp.getInstance().getResources().getStringArray(R.array.menus);
        int[] intArray = MyApp.getInstance().getResources().getIntArray(R.array.menus_cmd);
        // Indexed by the titles array, so menus_cmd needs at least as many entries or intArray[i]
        // throws.
        for (int i = 0; i < stringArray.length; i++) {
            menuBeans.add(new MenuBean(intArray[i], stringArray[i]));
        }

        return menuBeans;
    }
}
