/*
 * Holds app-wide settings and shared mutable state as static fields: debug and logging switches,
 * server addresses, URL templates and per-session values such as the store id and a cached order.
 * The address fields read the shop.server system property once, when the class first loads, so the
 * property must be set before any field here is touched.
 */
package com.garremex.edgelessorder;

import com.garremex.edgelessorder.bean.OrderInfo;
import com.garremex.edgelessorder.util.DevUtils;

public class Contants {

    public static final boolean DEBUG = BuildConfig.DEBUG;
    //是否输出网络日志
    public static final boolean BASE_DEBUG = false;

    //是否启用加密请求
    public static final boolean HTTP_ENCODE = true;
    //输出日志
    public static final boolean LOG_DEBUG = true;

    // -Dshop.server=http://HOST:PORT/ sends every address to a stand-in server (stubs/server)
    public static final String baseUrl = System.getProperty("shop.server", !Contants.DEBUG ? "https://order.vendor.example/" : "https://order.vendor.example/");
    /**
     * The leading http of an override is swapped for ws, so an https address becomes wss; the
     * default already starts with ws and is left unchanged.
     */
    public static final String socketHost = System.getProperty("shop.server", !Contants.DEBUG ? "ws://order.vendor.example:5089/" : "ws://order.vendor.example:5089/").replaceFirst("^http", "ws");

    public static final String STROE_URL = "https://order.vendor.example/%s?type=code&sourcetype=3&tablenum=";
    public static final String ORDER_DETAIL = "https://order.vendor.example/submitorderdetails?ordersno=";
    public static final String VERSION = DevUtils.getVersionName(MyApp.getInstance());

    //google play release
    public static boolean googlePaly = false;

    public static String TEST_ID = "";
    public static String TEST_TOKEN = "";

    // FCM ID
    public static String fcmId;
    /**
     * Starts as an empty string rather than null, unlike fcmId and bookCahce.
     */
    public static String storeid = "";
    public static OrderInfo bookCahce;

    public static int read_reply;
    public static int read_masg;

}
