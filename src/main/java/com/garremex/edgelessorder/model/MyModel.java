/*
 * Wraps each server call the screens make. Each method takes the request from RetrofitHelp's
 * MyApi, and RxUtils.netWork2Main runs it and delivers the result to the given MyObserver, passing
 * on the caller's transformer when one is given. The model keeps no state, so its calls can be
 * made in any order and from any screen. editGoods is the one chained path: an optional picture
 * upload runs first through concatMap, then saveGoods chooses the add or the edit request by
 * whether the goods has an id. savePayConfig chooses between two endpoints by payment method.
 */
package com.garremex.edgelessorder.model;

import android.text.TextUtils;

import com.garremex.edgelessorder.base.net.MyObserver;
import com.garremex.edgelessorder.base.net.OkHttpParamUtls;
import com.garremex.edgelessorder.base.net.RetrofitHelp;
import com.garremex.edgelessorder.base.net.RxUtils;
import com.garremex.edgelessorder.base.net.bean.GoodsAttrBean2;
import com.garremex.edgelessorder.base.net.bean.HttpResultBean;
import com.garremex.edgelessorder.base.net.bean.PageDataBean;
import com.garremex.edgelessorder.bean.BannerBean;
import com.garremex.edgelessorder.bean.GoodsBean;
import com.garremex.edgelessorder.bean.GoodsType;
import com.garremex.edgelessorder.bean.MsgBean;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

/**
 * The MyApi calls of the screens, each answered on the main thread.
 */
public class MyModel {

    /** Marks the pushed messages (comma-joined ids) as read. */
    public void readMsg(String ids, MyObserver<HttpResultBean> observer) {
        RxUtils.netWork2Main(RetrofitHelp.getIns().getMyApi().readMsg(ids), observer);
    }

    public void getGoodsType(MyObserver<HttpResultBean<List<GoodsType>>> observer) {
        RxUtils.netWork2Main(RetrofitHelp.getIns().getMyApi().getGoodsType(), observer);
    }

    /**
     * p is the page number sent with the category id; the transformer goes to netWork2Main
     * together with the observer, so the caller can add its own operators to this request.
     */
    public void getTypeGoodsDatas(String cateid, int p, MyObserver<HttpResultBean<PageDataBean<GoodsBean>>> observer, ObservableTransformer transformer) {
        RxUtils.netWork2Main(RetrofitHelp.getIns().getMyApi().getTypeGoods(cateid, p), observer, transformer);
    }

    public void getBanner(MyObserver<HttpResultBean<List<BannerBean>>> observer, ObservableTransformer transformer) {
        RxUtils.netWork2Main(RetrofitHelp.getIns().getMyApi().getBanner(), observer, transformer);
    }

    public void getAttrs(String productid, MyObserver<HttpResultBean<GoodsAttrBean2>> observer) {
        RxUtils.netWork2Main(RetrofitHelp.getIns().getMyApi().getAttrs(productid), observer);
    }

    /**
     * Sends the same request as the single-argument overload and also hands the caller's
     * transformer to netWork2Main.
     */
    public void getGoodsType(MyObserver<HttpResultBean<List<GoodsType>>> observer, ObservableTransformer transformer) {
        RxUtils.netWork2Main(RetrofitHelp.getIns().getMyApi().getGoodsType(), observer, transformer);
    }

    public void editGoodsType(String id, String name, MyObserver<HttpResultBean<GoodsType>> observer) {
        RxUtils.netWork2Main(RetrofitHelp.getIns().getMyApi().editGoodsType(id, name), observer);
    }

    public void sortTopType(String classid, MyObserver<HttpResultBean<List<GoodsType>>> observer, ObservableTransformer transformer) {
        RxUtils.netWork2Main(RetrofitHelp.getIns().getMyApi().sortTopGoodsType(classid), observer, transformer);
    }

    public void deleteGoodsType(String id, MyObserver<HttpResultBean> observer, ObservableTransformer transformer) {
        RxUtils.netWork2Main(RetrofitHelp.getIns().getMyApi().deleGoodsType(id), observer, transformer);
    }

    public void deleteGoods(String id, MyObserver<HttpResultBean> observer) {
        RxUtils.netWork2Main(RetrofitHelp.getIns().getMyApi().deleteGoods(id), observer);
    }

    public void clickBanner(String id, MyObserver<HttpResultBean> observer, ObservableTransformer transformer) {
        RxUtils.netWork2Main(RetrofitHelp.getIns().getMyApi().bannerClick(id), observer, transformer);
    }

    public void getGoodsInfo(String id, MyObserver<HttpResultBean<GoodsBean>> observer, ObservableTransformer transformer) {
        RxUtils.netWork2Main(RetrofitHelp.getIns().getMyApi().getGoodsInfo(id), observer, transformer);
    }

    /**
     * Adds the goods when it has no id, otherwise edits it. A picture that is a local file (not
     * an http address) is uploaded first and the goods are saved with the returned url; a failed
     * upload reaches the observer with its status and message.
     */
    public void editGoods(String cateid, GoodsBean goods, boolean isTemplate, String templateName, MyObserver<HttpResultBean<GoodsBean>> observer) {
        // Only an Observable is built here, and Retrofit requests are cold, so no request is sent
        // until netWork2Main subscribes at the end.
        Observable<HttpResultBean<GoodsBean>> save;
        String img = goods.getImg();
        // Any non-empty value that does not start with "http" is treated as a local file path: a
        // path such as /sdcard/a.jpg is uploaded first, while an http or https address or an empty
        // image goes straight to saveGoods.
        if (!TextUtils.isEmpty(img) && !img.startsWith("http")) {
            Map<String, Object> map = new HashMap<>();
            // The file is sent under the form field "img" in a multipart body built by
            // OkHttpParamUtls.
            map.put("img", new File(img));
            save = RetrofitHelp.getIns().getMyApi().uploadGoodsImg(OkHttpParamUtls.createMutilBody(map))
                    .concatMap(new Function<HttpResultBean<JsonObject>, Observable<HttpResultBean<GoodsBean>>>() {
                        @Override
                        public Observable<HttpResultBean<GoodsBean>> apply(HttpResultBean<JsonObject> upload) {
                            // A non-200 upload is turned into a result bean with the same status
                            // and message, so the observer receives the failure and the save
                            // request is never made.
                            if (upload.getStatus() != 200) {
                                return Observable.just(new HttpResultBean<GoodsBean>().setStatus(upload.getStatus()).setMsg(upload.getMsg()));
                            }
                            // The returned url replaces the local path on the caller's own goods
                            // object before saving, so that bean keeps the server url even if the
                            // save then fails.
                            goods.setImg(upload.getData().get("url").getAsString());
                            return saveGoods(cateid, goods, isTemplate, templateName);
                        }
                    });
        } else {
            save = saveGoods(cateid, goods, isTemplate, templateName);
        }
        RxUtils.netWork2Main(save, observer);
    }

    private Observable<HttpResultBean<GoodsBean>> saveGoods(String cateid, GoodsBean goods, boolean isTemplate, String templateName) {
        // An empty or null id means new goods; only addGoods takes the template flag (sent as 1 or
        // 0) and the template name, and the edit request leaves both out.
        if (TextUtils.isEmpty(goods.getId())) {
            return RetrofitHelp.getIns().getMyApi().addGoods(cateid, goods.getName(), goods.getImg(), goods.getPrice(),
                    goods.getContent(), goods.getStockNum(), goods.getEditArrtToApi(), isTemplate ? 1 : 0, templateName,
                    goods.getStart_time(), goods.getEnd_time());
        }
        return RetrofitHelp.getIns().getMyApi().editGoods(cateid, goods.getId(), goods.getName(), goods.getImg(), goods.getPrice(),
                goods.getContent(), goods.getStockNum(), goods.getEditArrtToApi(), goods.getStart_time(), goods.getEnd_time());
    }

    /** One page (1-based) of the message centre; status 0 asks for every message. */
    public void getMsgs(int p, int status, MyObserver<HttpResultBean<PageDataBean<MsgBean>>> observer, ObservableTransformer transformer) {
        RxUtils.netWork2Main(RetrofitHelp.getIns().getMyApi().getMsgs(p, status), observer, transformer);
    }

    /** The saved settings of one payment method (1 Stripe, 2 PayPal, 3 Authorize, 4 Dportal). */
    public void getPayConfig(int method, MyObserver<HttpResultBean<JsonObject>> observer) {
        RxUtils.netWork2Main(RetrofitHelp.getIns().getMyApi().getPayConfig(method), observer);
    }

    /**
     * Saves one payment method's (already encrypted) values: Dportal (4) sends its five fields,
     * the others the public key, the secret key and the sign key.
     */
    public void savePayConfig(int method, String publicKey, String apiKey, String signKey, String developerID, String deviceID, MyObserver<HttpResultBean> observer) {
        // Method 4 has its own endpoint that also takes developerID and deviceID; for every other
        // method those two arguments are not sent.
        if (method == 4) {
            RxUtils.netWork2Main(RetrofitHelp.getIns().getMyApi().savePayConfig_dportal(method, publicKey, apiKey, signKey, developerID, deviceID), observer);
        } else {
            RxUtils.netWork2Main(RetrofitHelp.getIns().getMyApi().savePayConfig(method, publicKey, apiKey, signKey), observer);
        }
    }
}
