/*
 * Keeps one lazily created OkHttpClient with 45-second connect, read and write timeouts. It posts
 * request bodies through that client synchronously, without RetrofitHelp's interceptor and
 * converters.
 */
package com.garremex.edgelessorder.base.net;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** A plain OkHttp client for calls made outside Retrofit. */
public class OkHttpUtils {
    private static OkHttpUtils instance;
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(45, TimeUnit.SECONDS)
            .readTimeout(45, TimeUnit.SECONDS)
            .writeTimeout(45, TimeUnit.SECONDS)
            .build();

    /**
     * Synchronized so that concurrent first calls still create only one instance and one client.
     */
    public static synchronized OkHttpUtils getInstance() {
        if (instance == null) {
            instance = new OkHttpUtils();
        }
        return instance;
    }

    /** Synchronous POST of the body to the url. */
    public Response postDataSynToNet(String url, RequestBody body) throws IOException {
        // execute() blocks the calling thread. A non-2xx status is returned, not thrown. The
        // caller must close the returned Response.
        return client.newCall(new Request.Builder().url(url).post(body).build()).execute();
    }
}
