/*
 * Application object that sets up process-wide services and holds the logged-in user. onCreate
 * stores the singleton, configures crash reporting, silences Logger, registers with the picture
 * selector, creates a notification channel on API 26 and above, counts resumed activities and
 * configures LiveEventBus. The user is read lazily from UserSharePrence, and clearing it triggers
 * logout side effects. The class also supplies the CameraX config, the picture selector engine and
 * toasts.
 */
package com.garremex.edgelessorder;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.camera.camera2.Camera2Config;
import androidx.camera.core.CameraXConfig;
import androidx.multidex.MultiDex;

import com.garremex.edgelessorder.base.MyActLifecycle;
import com.garremex.edgelessorder.http.entity.UserEntity;
import com.garremex.edgelessorder.pushmsg.LifeService;
import com.garremex.edgelessorder.pushmsg.NotifyMannager;
import com.garremex.edgelessorder.pushmsg.SocketManage;
import com.garremex.edgelessorder.util.DevUtils;
import com.garremex.edgelessorder.util.GlideEngine;
import com.garremex.edgelessorder.utils.MyToast;
import com.garremex.edgelessorder.utils.UserSharePrence;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.luck.picture.lib.app.IApp;
import com.luck.picture.lib.app.PictureAppMaster;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.engine.PictureSelectorEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.tencent.bugly.crashreport.CrashReport;

import org.jetbrains.annotations.NotNull;

public class MyApp extends Application implements IApp, CameraXConfig.Provider {

    /**
     * Assigned in onCreate, so getInstance returns null before that.
     */
    private static MyApp myApp;
    String devID;
    public static MyApp getInstance() {
        return myApp;
    }
    private UserEntity loginUserInfo;
    /**
     * Incremented on resume and decremented on stop. For example, one activity resumed and then
     * stopped takes it from 1 back to 0.
     */
    int resumedActNum=0;
    /**
     * Makes getLoginUserInfo read the stored login only once, even when that read returns null.
     */
    boolean hasLoad=false;
    @Override
    public void onCreate() {
        super.onCreate();
        myApp = this;
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
        // Tags crash reports with the channel "PAD" or "PHONE", depending on the device type.
        CrashReport.setAppChannel(getAppContext(), DevUtils.isPad(this)?"PAD":"PHONE");
        Logger.addLogAdapter(new AndroidLogAdapter() {
            // Returning false for every priority suppresses all Logger output.
            @Override public boolean isLoggable(int priority, String tag) {
                return false;
            }
        });

        PictureAppMaster.getInstance().setApp(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotifyMannager.createNotifyChannle(getString(R.string.default_fcm_channel), getString(R.string.default_fcm_channel_name),"dong");
        }
        registerActivityLifecycleCallbacks(new MyActLifecycle() {
            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                super.onActivityResumed(activity);
                resumedActNum++;
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                super.onActivityStopped(activity);
                resumedActNum--;
            }
        });

        initLoadSir();
    }
    private void initLoadSir(){
        LiveEventBus.config()
                .autoClear(true)
                .enableLogger(true)
                .lifecycleObserverAlwaysActive(true)
                .setContext(this);

    }
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed here, before onCreate, so classes in secondary dex files can load.
        MultiDex.install(this);
    }

    public String getLocalLanguage(){
        String lang="zh-cn";
        // The language resource "cn" maps to "zh-cn", and any other value maps to "en-us".
        switch (getString(R.string.language)){
            case "cn":
                lang="zh-cn";
                break;
            default:
                lang="en-us";
                break;
        }
        return lang;
    }

    public UserEntity getLoginUserInfo() {
        // Once hasLoad is true, a null user stays null until setLoginUserInfo sets a new one.
        if (loginUserInfo == null && !hasLoad) {
            loginUserInfo = UserSharePrence.getUserSharePrence(this).getLoginResult();
            hasLoad=true;
        }
        return loginUserInfo;
    }

    public void setLoginUserInfo(UserEntity loginUserInfo) {
        this.loginUserInfo = loginUserInfo;
        // A null user means logout. The stored login is cleared, then LifeService is stopped if it
        // exists, otherwise the socket room is left. Exceptions from these calls are swallowed.
        if (loginUserInfo==null){
            UserSharePrence.getUserSharePrence(this).exitLogin();
            try {
                if (LifeService.getIns() != null)
                    LifeService.getIns().stopServer();
                else if (SocketManage.getInstance() != null)
                    SocketManage.getInstance().leaveRoom();
            } catch (Exception e) {

            }
        }
    }
    public boolean checkIsStoreMessage(){
        // Unlike getLoginUserInfo, this reloads the stored login whenever the field is null and
        // ignores hasLoad.
        if (loginUserInfo==null){
            loginUserInfo = UserSharePrence.getUserSharePrence(this).getLoginResult();
        }
        return loginUserInfo!=null&&loginUserInfo.getStoreEntity()!=null;
    }

    public String getDevId() {
        // The device id is cached once a non-empty value has been read.
        if (TextUtils.isEmpty(devID)) {
            devID = DevUtils.getDeviceId(MyApp.getInstance());
        }
        return devID;
    }

    @NotNull
    @Override
    public CameraXConfig getCameraXConfig() {
        return Camera2Config.defaultConfig();
    }

    @Override
    public Context getAppContext() {
        return this;
    }

    @Override
    public PictureSelectorEngine getPictureSelectorEngine() {
        return new PictureSelectorEngine() {
            @Override
            public ImageEngine createEngine() {
                return GlideEngine.createGlideEngine();
            }

            @Override
            public OnResultCallbackListener<LocalMedia> getResultCallbackListener() {
                return null;
            }
        };
    }

    public void shortShow(String message){
        // Null or empty messages produce no toast.
        if (TextUtils.isEmpty(message))
            return;
        MyToast.shortShow(this,message);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Log.e("MyApp", "onLowMemory");
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        Log.e("MyApp", "onTerminate");
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        Log.e("MyApp", "onTrimMemory:"+level);
    }
}
