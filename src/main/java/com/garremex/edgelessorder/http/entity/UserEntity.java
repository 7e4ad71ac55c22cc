/*
 * Holds a seller's login session: the account identifiers, the token, the websocket address and
 * the seller's store. Only app_websocket and storeEntity have setters here; the other fields can
 * only be read.
 */
package com.garremex.edgelessorder.http.entity;

import java.io.Serializable;

/** The login of a seller (reply of login_v2, register, storeInfo, editStoreInfo_V2). */
public class UserEntity implements Serializable {
    /**
     * Fixed so a serialized session still reads back after fields change.
     */
    private static final long serialVersionUID = 1L;
    private String id;
    private String sellerid;
    private String token;
    private String account;
    private String app_websocket;
    private StoreEntity storeEntity;

    public String getId() {
        return id;
    }

    public String getSellerid() {
        return sellerid;
    }

    public String getToken() {
        return token;
    }

    public String getAccount() {
        return account;
    }

    public String getApp_websocket() {
        return app_websocket;
    }

    public void setApp_websocket(String app_websocket) {
        this.app_websocket = app_websocket;
    }

    public StoreEntity getStoreEntity() {
        return storeEntity;
    }

    public void setStoreEntity(StoreEntity storeEntity) {
        this.storeEntity = storeEntity;
    }
}
