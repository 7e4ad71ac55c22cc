/*
 * Builds the app's single Retrofit on the first getIns() call and hands out cached proxies for
 * LoginApi, MyApi and OrderApi. Each proxy is created on its first request, so all callers share
 * one instance per interface. Requests go through an OkHttp client with LoggingInterceptor and
 * 45-second timeouts. Replies come back as RxJava 2 types, decoded by MyGsonConverterFactory.
 */
package com.garremex.edgelessorder.base.net;

import com.garremex.edgelessorder.Contants;
import com.garremex.edgelessorder.http.LoginApi;
import com.garremex.edgelessorder.http.MyApi;
import com.garremex.edgelessorder.http.OrderApi;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/** The app's Retrofit: Contants.baseUrl, LoggingInterceptor (request encryption), reply decoding. */
public class RetrofitHelp {
    private static RetrofitHelp ins;
    private final Retrofit retrofit;
    private LoginApi loginApi;
    private MyApi myApi;
    private OrderApi orderApi;

    private RetrofitHelp() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new LoggingInterceptor())
                .connectTimeout(45, TimeUnit.SECONDS)
                .readTimeout(45, TimeUnit.SECONDS)
                .writeTimeout(45, TimeUnit.SECONDS)
                .build();
        // Retrofit.Builder.baseUrl throws unless Contants.baseUrl ends in '/'. The RxJava2 call
        // adapter lets API methods return Observables. MyGsonConverterFactory is the only
        // converter, so it decodes every reply.
        retrofit = new Retrofit.Builder()
                .baseUrl(Contants.baseUrl)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(MyGsonConverterFactory.create())
                .build();
    }

    /**
     * Synchronized so that concurrent first calls build a single client and Retrofit.
     */
    public static synchronized RetrofitHelp getIns() {
        if (ins == null) {
            ins = new RetrofitHelp();
        }
        return ins;
    }

    /**
     * Synchronized like the other getters so each proxy is created once. retrofit.create only
     * builds a dynamic proxy, so a bad annotation on a method surfaces when that method is first
     * called.
     */
    public synchronized LoginApi getLoginApi() {
        if (loginApi == null) {
            loginApi = retrofit.create(LoginApi.class);
        }
        return loginApi;
    }

    public synchronized MyApi getMyApi() {
        if (myApi == null) {
            myApi = retrofit.create(MyApi.class);
        }
        return myApi;
    }

    public synchronized OrderApi getOrderApi() {
        if (orderApi == null) {
            orderApi = retrofit.create(OrderApi.class);
        }
        return orderApi;
    }
}
