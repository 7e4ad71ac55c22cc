/*
 * Retrofit response converter that reads the raw body and decrypts it through
 * OkHttpParamUtls.decodeRespones. It checks the status with a first parse into BaseHttpResult, and
 * only then parses the same decrypted text into the requested type. Any status other than 200 or
 * 201 ends the call with an HttpFailException carrying the server's status and message.
 */
package com.garremex.edgelessorder.base.net;

import android.util.Log;

import com.garremex.edgelessorder.base.net.bean.BaseHttpResult;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final Type type;

    public GsonResponseBodyConverter(Gson gson, Type type) {
        this.gson = gson;
        this.type = type;
    }

    public T convert(ResponseBody value) throws IOException {
        // string() consumes the body, so the text is kept in a local and parsed twice instead of
        // reading value again.
        String response = value.string();
        Log.e("httptag", "response:" + response);
        String uncrypetRespons = OkHttpParamUtls.decodeRespones(response);
        BaseHttpResult httpResult= gson.fromJson(uncrypetRespons, BaseHttpResult.class);
        Log.e("httptag", "status:" + httpResult.getStatus());
        if (httpResult.getStatus() != 200 && httpResult.getStatus() != 201) {
            throw new HttpFailException(httpResult.getStatus(), httpResult.getMsg());
        }
        return gson.fromJson(uncrypetRespons, type);
    }
}
