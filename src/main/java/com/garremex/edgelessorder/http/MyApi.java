/*
 * Declares mostly seller-side endpoints for store settings, products, categories, messages, media
 * uploads and payment configuration; Retrofit builds the implementation at runtime. Methods with
 * form fields are marked form-encoded, while those taking a RequestBody or a bean send it as the
 * raw body, and a few take no parameters at all. Every method returns an RxJava Observable of
 * HttpResultBean, parameterised with the type Gson decodes the data into, or left raw.
 */
package com.garremex.edgelessorder.http;

import com.garremex.edgelessorder.base.net.bean.GoodsAttrBean2;
import com.garremex.edgelessorder.base.net.bean.HttpResultBean;
import com.garremex.edgelessorder.base.net.bean.PageDataBean;
import com.garremex.edgelessorder.bean.AreaBean;
import com.garremex.edgelessorder.bean.BannerBean;
import com.garremex.edgelessorder.bean.GoodsBean;
import com.garremex.edgelessorder.bean.GoodsType;
import com.garremex.edgelessorder.bean.MoneyType;
import com.garremex.edgelessorder.bean.MsgBean;
import com.garremex.edgelessorder.bean.TableBean;
import com.garremex.edgelessorder.bean.TempAttrBean;
import com.garremex.edgelessorder.bean.VersionBean;
import com.garremex.edgelessorder.http.entity.Printerparam;
import com.garremex.edgelessorder.http.entity.StoreEntity;
import com.garremex.edgelessorder.http.entity.TimeEntity;
import com.garremex.edgelessorder.http.entity.UserEntity;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * With Retrofit's RxJava adapter, no request is sent until the returned Observable is subscribed,
 * and each subscription issues its own request.
 */
public interface MyApi {

    /**
     * Posts the category id and name to the single operation endpoint and decodes the returned
     * category.
     */
    @FormUrlEncoded
    @POST("public/take.php/seller/category/operation")
    Observable<HttpResultBean<GoodsType>> editGoodsType(@Field("id") String type_id, @Field("name") String name);

    /**
     * The goods id is sent under the form key id, not goods_id.
     */
    @FormUrlEncoded
    @POST("public/take.php/seller/product/info")
    Observable<HttpResultBean<GoodsBean>> getGoodsInfo(@Field("id") String goods_id);

    /**
     * Sends the template id under template_id; the response has no typed data.
     */
    @FormUrlEncoded
    @POST("public/take.php/seller/product/delete_template")
    Observable<HttpResultBean> deleteTempAttr(@Field("template_id") String id);

    /*******商家设置**********/
    //读取通知
    @FormUrlEncoded
    @POST("public/take.php/seller/main/read_msg")
    Observable<HttpResultBean> readMsg(@Field("ids") String id);

    //获取消息列表
    @FormUrlEncoded
    @POST("public/take.php/seller/main/get_msg_list")
    Observable<HttpResultBean<PageDataBean<MsgBean>>> getMsgs(@Field("p") int p, @Field("status") int status);

    /**
     * Registers the device's push token with the server under the key pushtoken.
     */
    @FormUrlEncoded
    @POST("public/take.php/seller/Main/set_devtoken_v2")
    Observable<HttpResultBean> setFcmToken(@Field("pushtoken") String token);

    /**
     * Zone code, phone and code are all sent as Strings to the checkPhone path.
     */
    @FormUrlEncoded
    @POST("public/take.php/seller/main/checkPhone")
    Observable<HttpResultBean> savePhone(@Field("zone_code") String zone_code, @Field("phone") String phone, @Field("code") String code);

    /**
     * Sends a single string under the key tablename.
     */
    @FormUrlEncoded
    @POST("public/take.php/seller/main/update_table_name")
    Observable<HttpResultBean> setTableNames(@Field("tablename") String name);


    /**
     * Posts one date string and decodes a store entity, whereas setEditStoreTime on the
     * setStoreDate path returns a list of time entries.
     */
    @FormUrlEncoded
    @POST("public/take.php/seller/Main/addStoreDate")
    Observable<HttpResultBean<StoreEntity>> setStoreTime(@Field("date") String date);

    /*修改营业时间*/
    @FormUrlEncoded
    @POST("public/take.php/seller/Main/setStoreDate")
    Observable<HttpResultBean<List<TimeEntity>>> setEditStoreTime(@Field("date") String date, @Field("country") String country, @Field("province") String province
            , @Field("city") String city, @Field("county") String county, @Field("address") String address);

    //获取店铺信息
    @Deprecated
    @POST("public/take.php/seller/Main/my_main")
    Observable<HttpResultBean<StoreEntity>> storeUrl();

    //获取店铺详情
    @FormUrlEncoded
    @POST("public/take.php/seller/main/store_detail")
    Observable<HttpResultBean<StoreEntity>> storeMsg(@Field("type") String type);

    /*发送桌码到邮件*/
    @POST("public/take.php/seller/main/send_qrcode")
    Observable<HttpResultBean> sendQcodeToEmail();

    /*删除桌号*/
    @FormUrlEncoded
    @POST("public/take.php/seller/main/del_tables")
    Observable<HttpResultBean> deleteTable(@Field("tables") String id);

    /*********商品************/
    //获取分类商品
    @FormUrlEncoded
    @POST("public/take.php/seller/product/get_list")
    Observable<HttpResultBean<PageDataBean<GoodsBean>>> getTypeGoods(@Field("cateid") String id, @Field("p") int p);

    //商品排序
    @FormUrlEncoded
    @POST("public/take.php/seller/Product/proSort")
    Observable<HttpResultBean<PageDataBean<GoodsBean>>> proSort(@Field("cateid") int id, @Field("prosort") String sort);


    //获取分类
    @POST("public/take.php/seller/category/index")
    Observable<HttpResultBean<List<GoodsType>>> getGoodsType();

    //删除分类
    @FormUrlEncoded
    @POST("public/take.php/seller/category/del")
    Observable<HttpResultBean> deleGoodsType(@Field("id") String id);

    //分类置顶
    @FormUrlEncoded
    @POST("public/take.php/seller/category/topIndex")
    Observable<HttpResultBean<List<GoodsType>>> sortTopGoodsType(@Field("classid") String classid);


    //添加商品
    @FormUrlEncoded
    @POST("public/take.php/seller/product/addProductAttr")
    Observable<HttpResultBean<GoodsBean>> addGoods(
            @Field("cateid") String cateid
            , @Field("name") String name
            , @Field("img") String img
            , @Field("newprice") double price
            , @Field("content") String content
            , @Field("inventory") int kucun
            , @Field("attr") String attr
            , @Field("is_template") int is_template
            , @Field("template_name") String template_name
            , @Field("start_time") String start_time
            , @Field("end_time") String end_time);

    //编辑商品
    @FormUrlEncoded
    @POST("public/take.php/seller/product/editProductAttr")
    Observable<HttpResultBean<GoodsBean>> editGoods(
            @Field("cateid") String cateid
            , @Field("proid") String proid
            , @Field("name") String name
            , @Field("img") String img
            , @Field("newprice") double price
            , @Field("content") String content
            , @Field("inventory") int kucun
            , @Field("attr") String attr
            , @Field("start_time") String start_time
            , @Field("end_time") String end_time);


    //删除商品
    @FormUrlEncoded
    @POST("public/take.php/seller/product/del")
    Observable<HttpResultBean> deleteGoods(@Field("id") String id);

    //上传商品头像
    @POST("public/take.php/seller/product/product_upload")
    Observable<HttpResultBean<JsonObject>> uploadGoodsImg(@Body RequestBody body);


    //上传头像
    @POST("public/take.php/seller/user/uploadImg")
    Observable<HttpResultBean<JsonObject>> uploadImg(@Body RequestBody body);

    /*****自定义区域*****/
    //用户自定义区域列表
    @GET("public/take.php/seller/main/get_world_area")
    Observable<HttpResultBean<List<AreaBean>>> getAreaDatas(@Query("lang") String lang);

    /*******商家管理***********/
    @FormUrlEncoded
    @POST("public/take.php/seller/user/editStoreInfo_V2")
    Observable<HttpResultBean<UserEntity>> editStoreInfo(@FieldMap Map<String, Object> map);


    @POST("public/take.php/seller/user/manyImgs")
    Observable<HttpResultBean<List<String>>> uploadImgs(@Body RequestBody body);

    /**
     * Uses the buyer path, unlike the seller endpoints around it, and sends the second parameter
     * under the key type.
     */
    @FormUrlEncoded
    @POST("public/take.php/buyer/user/get_sms")
    Observable<HttpResultBean> getSms(@Field("mobile") String phone, @Field("type") String tpye);

    /*****打印机信息*****/
    @POST("https://platform.xpyun.net/api/openapi/xprinter/print")
    Observable<HttpResultBean> printOrder(@Body Printerparam printerparam);

    /**
     * Shares the get_attr path with getAttrs, but sends productid as an int and decodes into
     * GoodsBean, so Gson maps the same response into whichever type the chosen method declares.
     */
    @FormUrlEncoded
    @POST("public/take.php/seller/product/get_attr")
    Observable<HttpResultBean<GoodsBean>> getProudctAttr(@Field("productid") int id);

    /**
     * Shares save_v1 with savePayConfig_dportal. The method value and the set of fields sent tell
     * the two configurations apart.
     */
    @FormUrlEncoded
    @POST("public/take.php/payment/payconfig/save_v1")
    Observable<HttpResultBean> savePayConfig(@Field("method") int method, @Field("public_api_key") String public_api_key, @Field("api_key") String api_key, @Field("sign_key") String sign_key);
    /**
     * Same endpoint as savePayConfig with a different set of credential fields; only the fields
     * declared here are posted.
     */
    @FormUrlEncoded
    @POST("public/take.php/payment/payconfig/save_v1")
    Observable<HttpResultBean> savePayConfig_dportal(@Field("method") int method, @Field("mid") String mid, @Field("userID") String userID, @Field("password") String password, @Field("developerID") String developerID, @Field("deviceID") String deviceID);

    /**
     * Returns the configuration as a raw JsonObject, so callers read the keys themselves and no
     * shape is checked at decode time.
     */
    @FormUrlEncoded
    @POST("public/take.php/payment/payconfig/show_v1")
    Observable<HttpResultBean<JsonObject>> getPayConfig(@Field("method") int method);

    /*******获取规格******/
    @FormUrlEncoded
    @POST("public/take.php/seller/product/get_attr")
    Observable<HttpResultBean<GoodsAttrBean2>> getAttrs(@Field("productid") String proid);

    /*加入购物车*/
    @FormUrlEncoded
    @POST("public/take.php/seller/product/verify_attr")
    Observable<HttpResultBean> addCart(@Field("mixid") String mixid);


    /*获取轮播图*/
    @POST("public/take.php/seller/category/show_adveristy")
    Observable<HttpResultBean<List<BannerBean>>> getBanner();

    /*轮播图点击量*/
    @FormUrlEncoded
    @POST("public/take.php/seller/category/click_adveristy")
    Observable<HttpResultBean> bannerClick(@Field("id") String bannerId);

    //获取模板属性列表
    @POST("public/take.php/seller/product/template_list")
    Observable<HttpResultBean<List<TempAttrBean>>>getTempAttrs ();

    //编辑模板属性列表
    @FormUrlEncoded
    @POST("public/take.php/seller/product/edit_template")
    Observable<HttpResultBean>editTempAttrName (@Field("template_id")String id,@Field("template_name") String name);

    //获取币种
    @POST("public/take.php/seller/user/currencyList")
    Observable<HttpResultBean<List<MoneyType>>>getMoneyTypes ();

    //获取桌号
    @POST("public/take.php/seller/main/get_table_list")
    Observable<HttpResultBean<List<TableBean>>>getTables ();

    /**
     * Sends the seller id and token as form fields to the v2 logout path.
     */
    @FormUrlEncoded
    @POST("public/take.php/seller/user/out_login_v2")
    Observable<HttpResultBean> logout (@Field("sellerid") String sellerid ,@Field("token") String token);
    /**
     * Has no fields and therefore no form-encoding annotation, because Retrofit refuses a
     * form-encoded method with no field.
     */
    @POST("public/take.php/seller/User/update")
    Observable<HttpResultBean<VersionBean>> checkVersion ();
}
