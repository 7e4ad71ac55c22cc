/*
 * Serves as Retrofit's converter factory with one shared Gson. Every reply body, whatever its
 * declared type, goes to GsonResponseBodyConverter. Every @Body request is turned by the same Gson
 * into a UTF-8 JSON RequestBody, so AreaBean values use AreaBeanSerializer in both.
 */
package com.garremex.edgelessorder.base.net;

import com.garremex.edgelessorder.bean.AreaBean;
import com.garremex.edgelessorder.bean.gson.AreaBeanSerializer;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Replies through GsonResponseBodyConverter (decrypt + code check), areas with their levels
 * (AreaBeanSerializer); @Body requests as Gson JSON.
 */
public class MyGsonConverterFactory extends Converter.Factory {
    /**
     * Built once per factory and shared by both converters; registerTypeAdapter binds the adapter
     * to AreaBean exactly, not to its subclasses.
     */
    private final Gson gson = new GsonBuilder().registerTypeAdapter(AreaBean.class, new AreaBeanSerializer()).create();

    public static MyGsonConverterFactory create() {
        return new MyGsonConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // Returns a converter for every type and ignores the annotations, so Retrofit never asks
        // converter factories added after this one to decode reply bodies.
        return new GsonResponseBodyConverter<>(gson, type);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        return new Converter<Object, RequestBody>() {
            @Override
            public RequestBody convert(Object value) {
                // The (MediaType, String) overload encodes the JSON string in the media type's
                // charset, here UTF-8.
                return RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), gson.toJson(value));
            }
        };
    }
}
