/*
 * Persists login and printer settings in the private SharedPreferences file user_msg. The account
 * and password are stored as plain strings, the logged-in UserEntity as Java-serialized bytes in
 * Base64, and the WiFi printer list as Gson JSON. Callers get an instance through
 * getUserSharePrence or getUserSharePrences. Both instances read the same static context, so one
 * of those methods must have run with a context before any read or write. Reads give empty
 * strings, null or an empty list when nothing is stored.
 */
package com.garremex.edgelessorder.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import com.garremex.edgelessorder.MyApp;
import com.garremex.edgelessorder.bean.PrintlinBean;
import com.garremex.edgelessorder.http.entity.UserEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.List;

/**
 *扩展缓存对象
*/
public class UserSharePrence {

    /**
     * Created lazily by getUserSharePrence; this is a different object from the holder instance
     * below.
     */
    private static UserSharePrence userSharePrence;
    /**
     * Shared by every instance: getUserSharePrences overwrites it on each call, while
     * getUserSharePrence sets it only on first creation.
     */
    private static Context mcontext;
    private SharedPreferences sharedPreferences;
    private final String LOGIN_RESULT = "login_result";
    public UserSharePrence() {

    }

    /**
     * Holder class; its instance is created when the class is first accessed.
     */
    private static class GetUserShare {
        private final static UserSharePrence userSharePrence = new UserSharePrence();
    }

    public static UserSharePrence getUserSharePrences(Context context) {
        mcontext = context;
        return GetUserShare.userSharePrence;
    }

    public static UserSharePrence getUserSharePrence(Context context) {
        if (userSharePrence == null) {
            userSharePrence = new UserSharePrence();
            mcontext = context;
        }
        return userSharePrence;
    }

    private SharedPreferences getSp() {
        // Looked up on each call from whatever static context is current.
        sharedPreferences = mcontext.getSharedPreferences("user_msg", Context.MODE_PRIVATE);
        return sharedPreferences;
    }

    /**
     * 保存账号密码
     */
    public void saveRegisterAccount(String account, String pwd) {
        // commit writes synchronously before returning.
        getSp().edit().putString("register_account", account)
                .putString("pwd", pwd)
                .commit();
    }

    public String getRegisterAccount() {
        return getSp().getString("register_account", "");
    }

    public String getCurrentLoginPwd() {
        return getSp().getString("pwd", "");
    }

    /**
     * 保存系统User登陆后返回对象
     */
    public void saveLoginResult(UserEntity result) {

        // The in-memory copy on MyApp is updated before the persisted one.
        MyApp.getInstance().setLoginUserInfo(result);
        String productBase64;
        ByteArrayOutputStream baos = new ByteArrayOutputStream(3000);
        try {
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(result);
            oos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        productBase64 = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
        // apply writes in the background, unlike the commit used by the other setters.
        getSp().edit().putString(LOGIN_RESULT, productBase64).apply();
        Log.d("cdscdsgcbyudsgcsudc", "login: " + (result != null));
    }

    /**
     * 获取保存的对象
     *
     * @return 登陆对象，未保存或读取失败时为 null
     */
    public UserEntity getLoginResult() {
        UserEntity result2 = null;
        String productBase64;
        productBase64 = getSp().getString(LOGIN_RESULT, "");
        Log.d("cdscdsgcbyudsgcsudc", "login: " + !productBase64.equals(""));
        // If nothing is saved, or exitLogin has removed it, null is returned without decoding.
        if (productBase64.equals("")) {
            return null;
        }
        byte[] base64Product = Base64.decode(productBase64.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream bais = new ByteArrayInputStream(base64Product);
        try {
            ObjectInputStream ois = new ObjectInputStream(bais);
            // Any failure while reading or casting is logged and leaves result2 null.
            result2 = (UserEntity) ois.readObject();
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result2;
    }

    /**
     * 退出登陆
     */
    public void exitLogin() {
        // Clears the saved login and password but keeps the account name and the WiFi list.
        getSp().edit().remove(LOGIN_RESULT).remove("pwd").commit();
    }

    /**
     * 保存一条WIFI信息
     */
    public void saveWifiData(PrintlinBean printlinBean) {
        List<PrintlinBean> printlinBeans = new ArrayList<>();
        Gson gson = new Gson();
        String result = getSp().getString("wifi_data", "");
        if (!result.equals("")) {
            printlinBeans = gson.fromJson(result, new TypeToken<List<PrintlinBean>>() {
            }.getType());
        }
        // Appends to the stored list without checking for duplicates.
        printlinBeans.add(printlinBean);
        String json = gson.toJson(printlinBeans);
        getSp().edit().putString("wifi_data", json).commit();
    }

    /**
     * 保存所有wiFi栏目
     */
    public void saveWifiData(List<PrintlinBean> printlinBeans) {
        // Replaces the whole stored list.
        Gson gson = new Gson();
        String json = gson.toJson(printlinBeans);
        getSp().edit().putString("wifi_data", json).commit();
    }

    /**
     * 获取WIFI信息
     */
    public List<PrintlinBean> getWifiData() {
        List<PrintlinBean> printlinBeans = new ArrayList<>();
        Gson gson = new Gson();
        String result = getSp().getString("wifi_data", "");
        if (!result.equals("")) {
            printlinBeans = gson.fromJson(result, new TypeToken<List<PrintlinBean>>() {
            }.getType());
        }
        return printlinBeans;
    }
}
