package com.garremex.edgelessorder.bean;

import java.io.Serializable;

/**
 * Answer of the version check (seller/User/update). hasNewVersion 1 means a newer app exists at
 * url; app_websocket is the push socket address for the logged-in user.
 */
public class VersionBean implements Serializable {
    private int hasNewVersion;
    private String app_websocket;
    private String description;
    private String url;
    private String version;

    public int getHasNewVersion() {
        return hasNewVersion;
    }

    public String getApp_websocket() {
        return app_websocket;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }
}
