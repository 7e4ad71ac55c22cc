/*
 * Declares the account endpoints as Retrofit form-encoded POSTs: checking an account exists,
 * logging in, registering, requesting a code, verifying credentials or a code, and resetting a
 * password. Each call returns an RxJava Observable of the server's HttpResultBean wrapper, typed
 * with UserEntity only for login and register.
 */
package com.garremex.edgelessorder.http;

import com.garremex.edgelessorder.base.net.bean.HttpResultBean;
import com.garremex.edgelessorder.http.entity.UserEntity;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LoginApi {

    /*******登录注册**********/
    //判断是否存在账号
    @FormUrlEncoded
    @POST("public/take.php/seller/user/existAccount")
    Observable<HttpResultBean> exitAccount(@Field("account") String account);


    //登录接口
    @FormUrlEncoded
    @POST("public/take.php/seller/user/login_v2")
    Observable<HttpResultBean<UserEntity>> getLogin(@Field("account") String account_id, @Field("pwd") String pwd,@Field("device") String device);

    //注册接口
    @FormUrlEncoded
    @POST("public/take.php/seller/user/register")
    Observable<HttpResultBean<UserEntity>> register(@Field("account") String account_id, @Field("pwd") String pwd,@Field("code") int code);


    //验证邮箱
    @FormUrlEncoded
    @POST("public/take.php/seller/user/get_code")
    Observable<HttpResultBean> registerGetCode(@Field("account") String account_id);



    /**
     * Posts the account and password for checking; unlike getLogin, the response data is left
     * untyped.
     */
    @FormUrlEncoded
    @POST("public/take.php/seller/user/verifyAccount")
    Observable<HttpResultBean> verifyAccount(@Field("account") String account_id, @Field("pwd") String pwd);
    /**
     * Sends code as a String here, whereas register sends it as an int.
     */
    @FormUrlEncoded
    @POST("public/take.php/seller/user/verifyCode")
    Observable<HttpResultBean> verifyCode(@Field("account") String account_id, @Field("code") String code);

    /**
     * All three parameters are Strings, so swapped arguments still compile. The wire names come
     * from the annotations, and the order is new password, its repeat, then account.
     */
    @FormUrlEncoded
    @POST("public/take.php/seller/user/forgetPwd")
    Observable<HttpResultBean> restPwd(@Field("newPwd") String newPwd
            ,@Field("rePwd") String rePwd
            ,@Field("account") String account);


}
