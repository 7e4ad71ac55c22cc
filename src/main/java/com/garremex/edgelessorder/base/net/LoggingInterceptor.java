/*
 * OkHttp interceptor that fails fast when the device has no network, then rewrites each request
 * before it proceeds. Non-multipart POST bodies are replaced by a form with three fields, sv, salt
 * and json. The json field holds the encrypted JSON of the original form fields plus language,
 * platform, device, version and login data. Multipart POSTs pass unchanged, and other methods get
 * a lang query parameter. The device name is built once and kept in a field for later requests.
 */
package com.garremex.edgelessorder.base.net;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.garremex.edgelessorder.Contants;
import com.garremex.edgelessorder.MyApp;
import com.garremex.edgelessorder.util.DevUtils;
import com.garremex.edgelessorder.utils.NetWorkUtil;
import com.garremex.edgelessorder.utils.md5.ChatSecure;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class LoggingInterceptor implements Interceptor {
    /**
     * Cached by getDeviceName; it stays null until the first rewritten POST body is built.
     */
    String deviceName;

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Thrown as an HttpFailException with code 400 and a fixed message, so this failure
        // reaches subscribers in the same shape as a server error and HttpResultBean picks up its
        // code.
        if (!NetWorkUtil.isNetWorkAvailable(MyApp.getInstance())) {
            throw new HttpFailException(400, "网络连接失败！");
        }
        Request originalRequest = chain.request();
        // Built for every request but used as the URL only for non-POST requests; POST requests
        // keep their original URL and carry lang inside the encrypted json instead.
        HttpUrl httpUrl = originalRequest.url().newBuilder().setEncodedQueryParameter("lang", MyApp.getInstance().getLocalLanguage()).build();
        RequestBody requestBody = originalRequest.body();
        Request request;
        if (originalRequest.method().equalsIgnoreCase("POST")) {
            if (requestBody instanceof FormBody) {
                Log.e("httptag", "POST body is FromBody");
                request = originalRequest.newBuilder().post(buildNewPostFromBody(requestBody)).build();
            } else if (requestBody instanceof MultipartBody) {
                Log.e("httptag", "POST body is MultipartBody");
                // Multipart bodies, such as those from OkHttpParamUtls.createMutilBody that
                // already hold sv, salt and json parts, are sent as they are.
                request = originalRequest;
            } else {
                // A body that is neither form nor multipart, including a null body, goes through
                // the same builder. That builder only copies fields from a FormBody, so the new
                // form carries just the common fields.
                Log.e("httptag", "POST body is ???");
                request = originalRequest.newBuilder().post(buildNewPostFromBody(requestBody)).build();
            }
        } else {
            request = chain.request().newBuilder().method(chain.request().method(), chain.request().body()).url(httpUrl).build();
        }
        Log.e("httptag", "url:" + httpUrl.toString());
        // Logs the rewritten form, so for POSTs only sv, salt and json appear, not the plain
        // fields.
        if (request.body() instanceof FormBody) {
            FormBody body = (FormBody) request.body();
            for (int i = 0; i < body.size(); i++) {
                Log.e("httptag--body", "body:" + body.encodedName(i) + "=" + (body.encodedValue(i)));
            }
        }
        return chain.proceed(request);
    }

    private FormBody buildNewPostFromBody(RequestBody requestBody) {
        return buildEncodePostFromBody(requestBody);
    }

    /**
     * Puts each form field into a JSONObject under its decoded name and value and adds the common
     * fields. It then encrypts the JSON string with a key that ChatSecure.getDecryptPassword
     * derives from a fresh 10-character salt, and sends the salt next to the result. The salt call
     * also counts toward getRandomString's socket reconnect. If a JSONException escapes, the
     * returned form has no sv, salt or json.
     */
    private FormBody buildEncodePostFromBody(RequestBody requestBody) {
        FormBody.Builder newBuilder = new FormBody.Builder();
        JSONObject jsonObject = new JSONObject();

        if (requestBody != null && requestBody instanceof FormBody) {
            FormBody form = (FormBody) requestBody;
            for (int i = 0; i < form.size(); i++) {
                try {
                    jsonObject.put(form.name(i), form.value(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        try {
            jsonObject.put("lang", MyApp.getInstance().getLocalLanguage()).put("platform", "android")
                    .put("os", "android").put("device", MyApp.getInstance().getDevId()).put("deviceName", getDeviceName()).put("version", Contants.VERSION);
            // sellerid and token are added only while a user is logged in, and storeid only when
            // that user also has a store.
            if (MyApp.getInstance().getLoginUserInfo() != null) {
                jsonObject.put("sellerid", MyApp.getInstance().getLoginUserInfo().getSellerid())
                        .put("token", MyApp.getInstance().getLoginUserInfo().getToken());
                if(MyApp.getInstance().getLoginUserInfo().getStoreEntity()!=null){
                    jsonObject.put("storeid", MyApp.getInstance().getLoginUserInfo().getStoreEntity().getId());
                }
            }

            String oldStr = jsonObject.toString();
            String password = OkHttpParamUtls.getRandomString(10);
            String encyptStr = ChatSecure.encrypt(oldStr, ChatSecure.getDecryptPassword(password));
            Log.e("http", "encyptStr:" + encyptStr);
            newBuilder.add("sv", Contants.VERSION).add("salt", password)
                    .add("json", encyptStr);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return newBuilder.build();
    }

    /**
     * Tablets get a Pad: prefix, giving Pad:BRAND:MODEL, against BRAND:MODEL on a phone.
     */
    private String getDeviceName() {
        if (TextUtils.isEmpty(deviceName)) {
            if (DevUtils.isPad(MyApp.getInstance())) {
                deviceName = "Pad:" + Build.BRAND + ":" + Build.MODEL;
            } else {
                deviceName = Build.BRAND + ":" + Build.MODEL;
            }
        }
        return deviceName;
    }
}
