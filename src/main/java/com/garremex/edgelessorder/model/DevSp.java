/*
 * Keeps the device's push token in the private "dev_sp" preferences through one lazily created
 * shared instance; saveFcm writes asynchronously with apply, and getFcm returns an empty string
 * when nothing is saved.
 */
package com.garremex.edgelessorder.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.garremex.edgelessorder.MyApp;

/**
 * Device-level values that outlive a login, such as the last push (FCM) token.
 */
public class DevSp {
    private static DevSp ins;

    public static synchronized DevSp getIns() {
        if (ins == null) {
            ins = new DevSp();
        }
        return ins;
    }

    /**
     * The preferences come from the application object on each call, so MyApp must exist before
     * any read or write.
     */
    private SharedPreferences getSp() {
        return MyApp.getInstance().getSharedPreferences("dev_sp", Context.MODE_PRIVATE);
    }

    public String getFcm() {
        return getSp().getString("fcm", "");
    }

    public void saveFcm(String fcm) {
        getSp().edit().putString("fcm", fcm).apply();
    }
}
