/*
 * Turns each LoginApi account request into one method call. Each method builds its request from
 * the LoginApi that RetrofitHelp holds and passes it to RxUtils.netWork2Main, together with the
 * caller's observer and lifecycle transformer. The class keeps no state, and results reach only
 * the observer.
 */
package com.garremex.edgelessorder.http.model;

import com.garremex.edgelessorder.MyApp;
import com.garremex.edgelessorder.base.net.MyObserver;
import com.garremex.edgelessorder.base.net.RetrofitHelp;
import com.garremex.edgelessorder.base.net.RxUtils;
import com.garremex.edgelessorder.http.LoginApi;

import io.reactivex.ObservableTransformer;

/** The account calls of the login screens, answered on the main thread. */
public class LoginModel {

    /**
     * Fetched on every call instead of being cached, so each request uses whichever LoginApi
     * RetrofitHelp holds at that moment.
     */
    private LoginApi api() {
        return RetrofitHelp.getIns().getLoginApi();
    }

    public void getLogin(String account, String pwd, MyObserver observer, ObservableTransformer transformer) {
        // Besides the credentials, login sends the device id from MyApp, which no other method
        // here sends.
        RxUtils.netWork2Main(api().getLogin(account, pwd, MyApp.getInstance().getDevId()), observer, transformer);
    }

    public void verifyAccount(String account, String pwd, MyObserver observer, ObservableTransformer transformer) {
        RxUtils.netWork2Main(api().verifyAccount(account, pwd), observer, transformer);
    }

    public void registerGetCode(String account, MyObserver observer, ObservableTransformer transformer) {
        RxUtils.netWork2Main(api().registerGetCode(account), observer, transformer);
    }

    public void getRegister(String account, String pwd, int code, MyObserver observer, ObservableTransformer transformer) {
        // Here the verification code is an int, while verifyCode passes its code as a String.
        RxUtils.netWork2Main(api().register(account, pwd, code), observer, transformer);
    }

    public void exitAccount(String account, MyObserver observer, ObservableTransformer transformer) {
        RxUtils.netWork2Main(api().exitAccount(account), observer, transformer);
    }

    public void verifyCode(String account, String code, MyObserver observer, ObservableTransformer transformer) {
        RxUtils.netWork2Main(api().verifyCode(account, code), observer, transformer);
    }

    public void restPwd(String newPwd, String rePwd, String account, MyObserver observer, ObservableTransformer transformer) {
        RxUtils.netWork2Main(api().restPwd(newPwd, rePwd, account), observer, transformer);
    }
}
