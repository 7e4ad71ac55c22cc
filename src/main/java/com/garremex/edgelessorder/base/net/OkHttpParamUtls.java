/*
 * Helpers for the encrypted request and response format. createEncodeMutilBody builds a multipart
 * body in which File values become file parts. Every other value goes into a JSON object that is
 * encrypted with a random salt and sent as sv, salt and json parts. getRandomString makes those
 * salts and also restarts the push socket every seventh call. decodeRespones reverses the scheme
 * for responses that carry a salt.
 */
package com.garremex.edgelessorder.base.net;

import android.util.Log;

import com.garremex.edgelessorder.Contants;
import com.garremex.edgelessorder.MyApp;
import com.garremex.edgelessorder.pushmsg.SocketManage;
import com.garremex.edgelessorder.utils.md5.ChatSecure;

import java.io.File;
import java.security.SecureRandom;
import java.util.Map;
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class OkHttpParamUtls {
    public final static RequestBody createMutilBody(Map<String, Object> map) {
        return createEncodeMutilBody(map);
    }

    public final static RequestBody createEncodeMutilBody(Map<String, Object> map) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        JSONObject jsonObject = new JSONObject();
        if (map != null) {
            for (String key : map.keySet()) {
                try {
                    Object ojye = map.get(key);
                    if (ojye instanceof File) {

                        File file=(File)ojye;
                        // Files go out as their own plain parts and are not included in the
                        // encrypted JSON.
                        builder.addFormDataPart(key,  file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));
                    } else {
                        // A null value throws here, and the catch skips only that key, so the rest
                        // of the map is still sent.
                        String value = ojye.toString();
                        jsonObject.put(key, value);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        try {
            // The common fields are written after the map, so they overwrite map keys named
            // version, platform, lang, sellerid or token.
            jsonObject.put("version", Contants.VERSION).put("platform", "android").put("lang", MyApp.getInstance().getLocalLanguage());
            if (MyApp.getInstance().getLoginUserInfo() != null) {
                jsonObject.put("sellerid", MyApp.getInstance().getLoginUserInfo().getSellerid())
                        .put("token", MyApp.getInstance().getLoginUserInfo().getToken());
            }
            String oldStr = jsonObject.toString();
            String password = getRandomString(10);
            String encyptStr = ChatSecure.encrypt(oldStr, ChatSecure.getDecryptPassword(password));
            Log.e("http", "encyptStr:" + encyptStr);
            builder.addFormDataPart("sv", Contants.VERSION).addFormDataPart("salt", password)
                    .addFormDataPart("json", encyptStr);
        } catch (Exception e) {

        }
        // If any step in the try throws, the exception is swallowed and the body goes out without
        // sv, salt or json parts. MultipartBody.Builder.build throws when no part at all was
        // added.
        return builder.build();
    }

    //随机盐值的字符集
    private final static String LETTERS_NUMBERS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    /**
     * Shared by all callers and only read or written inside the synchronized getRandomString.
     */
    static int counter = 0;

    /**
     * Calls one to six only raise counter. The seventh makes it 7, triggers SocketManage's
     * initConncet and resets it to 0. Each character is drawn uniformly from the 62 letters and
     * digits, so length 10 gives a 10-character salt.
     */
    public static synchronized String getRandomString(int length) {
        ++counter;
        if (counter > 6) {
            //每7次调用重新连接一次socket
            SocketManage.getInstance().initConncet();
            counter = 0;
        }
        Random random = new SecureRandom();
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < length; i++) {
            result.append(LETTERS_NUMBERS.charAt(random.nextInt(LETTERS_NUMBERS.length())));
        }

        return result.toString();
    }

    //解码返回结果
    public static String decodeRespones(String response) {
        // A response without a salt field, or one that fails to parse or decrypt, is returned
        // unchanged, so callers always get text to parse.
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.has("salt")) {
                String salt = jsonObject.getString("salt");
                String pass = ChatSecure.getDecryptPassword(salt);
                String json = jsonObject.getString("json");
                String uncryptjson = ChatSecure.decrypt(json, pass);
                Log.e("http--response", "解密response:" + uncryptjson);
                return uncryptjson;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }
}
