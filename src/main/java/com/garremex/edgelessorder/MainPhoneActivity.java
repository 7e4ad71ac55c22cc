/*
 * Runs the phone main screen: four fragment pages in a ViewPager behind a sliding tab bar, where
 * tab index 3 carries an unread dot. Setup binds the views and subscribes to LiveEventBus keys,
 * and it registers a connectivity receiver two seconds later. The bus observers keep the shared
 * Contants.read_masg and Contants.read_reply counters in step with that dot, and they also show
 * print dialogs, toasts and the install-permission prompt. loadData builds the pages and then
 * starts the token upload, the store-info and version checks, the LifeService, and the battery and
 * notification checks. Each resume polls pending orders, and the first resume also fetches unread
 * status. The back key sends the task to the background instead of closing the screen.
 */
package com.garremex.edgelessorder;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aries.ui.widget.alert.UIAlertDialog;
import com.garremex.edgelessorder.base.ada.FragmentViewPagerAdapter;
import com.garremex.edgelessorder.base.net.MyObserver;
import com.garremex.edgelessorder.base.net.RetrofitHelp;
import com.garremex.edgelessorder.base.net.RxUtils;
import com.garremex.edgelessorder.base.net.bean.HttpResultBean;
import com.garremex.edgelessorder.base.net.bean.PageDataBean;
import com.garremex.edgelessorder.bean.MsgShowBean;
import com.garremex.edgelessorder.bean.VersionBean;
import com.garremex.edgelessorder.http.entity.StoreEntity;
import com.garremex.edgelessorder.http.entity.order.OrderEntity;
import com.garremex.edgelessorder.model.DevSp;
import com.garremex.edgelessorder.model.GoodsCache;
import com.garremex.edgelessorder.pushmsg.AppBroadcastReceiver;
import com.garremex.edgelessorder.pushmsg.LifeService;
import com.garremex.edgelessorder.pushmsg.MyAudioManager;
import com.garremex.edgelessorder.ui.dialog.Confirm_Dia;
import com.garremex.edgelessorder.ui.dialog.inter.IDialogListener;
import com.garremex.edgelessorder.ui.main.frag.BookingFrag;
import com.garremex.edgelessorder.ui.main.frag.ManagerFrag;
import com.garremex.edgelessorder.ui.main.frag.MyFrag;
import com.garremex.edgelessorder.ui.main.frag.OrderFrag;
import com.garremex.edgelessorder.ui.view.MySlidingTabLayout;
import com.garremex.edgelessorder.utils.AppManager;
import com.garremex.edgelessorder.utils.AppPermissionUtils;
import com.garremex.edgelessorder.utils.DownloadAppUtils;
import com.garremex.edgelessorder.xprinter.BasePrintActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.luck.picture.lib.tools.ScreenUtils;
import com.maning.mndialoglibrary.MToast;

import java.util.ArrayList;
import java.util.List;

/**
 * orderDia, showBtDialog, shortShow, getMyAct, mContext and bindToLifecycle are used here but are
 * not declared in this class, so they come from the superclass chain.
 */
public class MainPhoneActivity extends BasePrintActivity {

    @BindView(R.id.styleChoice_tab)
    MySlidingTabLayout mTabLayout;
    @BindView(R.id.viewPage)
    ViewPager viewPage;

    /**
     * Created only inside the delayed registration task, so it stays null if the activity goes
     * away before the task runs.
     */
    AppBroadcastReceiver appReceiver;
    /**
     * The task is kept in a field so onDestroy can remove it from the view's queue before it
     * fires.
     */
    Runnable registerTask;
    /**
     * Becomes true only once the receiver has actually been registered. onDestroy checks it,
     * because unregistering a receiver that was never registered throws IllegalArgumentException.
     */
    boolean registered = false;
    /**
     * Stays false until the first onResume has run getInfo, so the unread-status request is sent
     * once per activity instance.
     */
    boolean notfirstResume = false;
    /**
     * Built on the first showUpdate and reused later, so its message text comes from the
     * updateBean present at that first call.
     */
    UIAlertDialog updateDialog;
    /**
     * Holds the latest version info. onActivityResult retries an install only while this is
     * non-null.
     */
    VersionBean updateBean;
    /**
     * Created on the first confirmed direct download, reused for later tries, and released in
     * onDestroy.
     */
    DownloadAppUtils appUtils;
    Confirm_Dia notifyDia, intallPerDia;
    /**
     * Blocks a second version request while one is in flight. It is cleared at the end of
     * onResult.
     */
    boolean doingCheckUp = false;

    @Override
    public void initView() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Binding must happen before registerReceiver, which uses viewPage and mTabLayout;
        // unbound, those fields are null.
        ButterKnife.bind(this);
        registerReceiver();
        // Silences a ring that MyAudioManager may still be playing when the main screen opens.
        // onNewIntent does the same when the screen is reopened.
        MyAudioManager.getIns().stopRingUpVoice();
    }


    /**
     * Schedules the delayed connectivity receiver and subscribes five lifecycle-bound LiveEventBus
     * observers that drive the tab dot, printing, toasts and the install prompt.
     */
    private void registerReceiver() {
        // The task goes on the view's handler to run 2000 ms later. Its reference is kept in
        // registerTask so it can be cancelled.
        viewPage.postDelayed(registerTask = new Runnable() {
            @Override
            public void run() {
                // Skips registration for an activity that is gone or finishing, so registered
                // stays false and onDestroy will not unregister.
                if (getMyAct() == null || getMyAct().isFinishing())
                    return;
                registered = true;
                IntentFilter filter = new IntentFilter();
                filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                appReceiver = new AppBroadcastReceiver();
                registerReceiver(appReceiver, filter);
            }
        }, 2000);
        LiveEventBus
                .get("show_msg_num", Integer.class)
                .observe(this, new Observer<Integer>() {
                    @Override
                    public void onChanged(@Nullable Integer s) {
                        // The dot on tab 3 shows while either counter is positive. It is hidden
                        // only when both are below 1. For example, read_masg 0 with read_reply 1
                        // leaves the dot showing.
                        Contants.read_masg = s;
                        if (s > 0) {
                            mTabLayout.showDot(3);
                        } else {
                            if (Contants.read_reply < 1) {
                                mTabLayout.hideMsg(3);
                            }
                        }
                    }
                });
        LiveEventBus
                .get("key_store_reply", Integer.class)
                .observe(this, new Observer<Integer>() {
                    @Override
                    public void onChanged(@Nullable Integer s) {
                        // This mirrors the previous observer, with the roles of read_reply and
                        // read_masg swapped.
                        Contants.read_reply = s;
                        if (s > 0) {
                            mTabLayout.showDot(3);
                        } else {
                            if (Contants.read_masg < 1) {
                                mTabLayout.hideMsg(3);
                            }
                        }
                    }
                });

        LiveEventBus
                .get("PRINTER_ORDER", OrderEntity.class)
                .observe(this, new Observer<OrderEntity>() {
                    @Override
                    public void onChanged(@Nullable OrderEntity orderEntity) {
                        // A print dialog opens only while this activity is in front, so an order
                        // posted while another screen is on top shows nothing here.
                        if (AppManager.getAppManager().isTopActivity(MainPhoneActivity.this)) {
                            showBtDialog(orderEntity);
                        }
                    }
                });

        LiveEventBus
                .get("main_show_toast", String.class)
                .observe(this, new Observer<String>() {
                    @Override
                    public void onChanged(@Nullable String msg) {
                        shortShow(msg);
                    }
                });

        // The key carries no type, so a post of any value opens the install-permission prompt.
        LiveEventBus
                .get("main_to_check_insall_premission")
                .observe(this, new Observer() {
                    @Override
                    public void onChanged(@Nullable Object a) {
                        showInstallPermissionDia();
                    }
                });
    }


    @Override
    public void loadData() {
        // The page order fixes the indices: ManagerFrag 0, OrderFrag 1, BookingFrag 2, MyFrag 3.
        // Index 3 is the tab whose dot the observers toggle.
        List<Fragment> list = new ArrayList<>();
        list.add(new ManagerFrag());
        list.add(new OrderFrag());
        list.add(new BookingFrag());
        list.add(new MyFrag());
        List<String> tags = new ArrayList<>();
        // The titles come from R.array.menus, and the adapter pairs them with the fragments by
        // position.
        String[] strings = getResources().getStringArray(R.array.menus);
        for (String s : strings) {
            tags.add(s);
        }
        // A limit of 3 keeps all four pages alive from any position, so switching tabs does not
        // recreate fragments.
        viewPage.setOffscreenPageLimit(3);
        FragmentViewPagerAdapter adapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), list, tags);
        viewPage.setAdapter(adapter);
        mTabLayout.setViewPager(viewPage);
        mTabLayout.getCurrentTab();
        // Paints the message view of tab 3 red.
        mTabLayout.getMsgView(3).setBackgroundColor(Color.parseColor("#ffff0000"));
        // Besides the token, this also fetches the store info and starts the version check.
        getFcmToken();
        startLifeServer();
        checkSetBattery();
        checkNitify();

    }

    @Override
    protected void onResume() {
        // getInfo runs before the flag is set, so on the first resume it still sees notfirstResume
        // as false.
        super.onResume();
        getInfo();
        notfirstResume = true;
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        MyAudioManager.getIns().stopRingUpVoice();
    }


    /**
     * Refreshes pending-order and unread state, but does neither while the order dialog is
     * showing.
     */
    private void getInfo() {
        if (orderDia != null && orderDia.isShowing()) {
            try {
                // With the order dialog up, the only action is to make sure LifeService is
                // running. Any exception from starting it is printed so the resume still finishes.
                startLifeServer();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        getNewOrders();

        if (notfirstResume)
            return;
        // The dot is cleared first. The response shows it again only when one of its flags equals
        // 1.
        mTabLayout.hideMsg(3);
        RxUtils.netWork2Main(RetrofitHelp.getIns().getOrderApi().getDiscussRead(), new MyObserver<HttpResultBean<MsgShowBean>>() {
            @Override
            public void onResult(HttpResultBean<MsgShowBean> bean) {
                if (!bean.isSuccess())
                    return;
                Contants.read_masg = bean.getData().getMsg_status();
                Contants.read_reply = bean.getData().getDiscuss_status();
                // Example: msg_status 1 and discuss_status 0 show the dot and post 1 only on
                // "show_msg_num", whose observer then sets read_masg to 1 again.
                if (bean.getData().getMsg_status() == 1 || bean.getData().getDiscuss_status() == 1) {
                    mTabLayout.showDot(3);
                    if (bean.getData().getMsg_status() == 1)
                        LiveEventBus.get("show_msg_num", Integer.class).post(1);
                    if (bean.getData().getDiscuss_status() == 1)
                        LiveEventBus.get("key_store_reply", Integer.class).post(1);
                }
            }
        }, bindToLifecycle());
    }

    /**
     * Requests page 1 of the prepared orders and uses only the page total. When that total is
     * positive it posts it as a string, so a total of 3 posts "3" on "recNewOrder"; zero posts
     * nothing.
     */
    private void getNewOrders() {

        RxUtils.netWork2Main(RetrofitHelp.getIns().getOrderApi().getPrepareOrders(1), new MyObserver<HttpResultBean<PageDataBean<OrderEntity>>>() {
            @Override
            public void onResult(HttpResultBean<PageDataBean<OrderEntity>> bean) {
                if (!bean.isSuccess() || bean.getData() == null || bean.getData().getPage() == null)
                    return;
                int total = bean.getData().getPage().getTotal();
                if (total > 0) {
                    LiveEventBus
                            .get("recNewOrder", String.class)
                            .post(total + "");

                }
            }

        }, bindToLifecycle());
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the registration task so it cannot register a receiver on a destroyed activity.
        viewPage.removeCallbacks(registerTask);
        GoodsCache.getIns().clear();
        if (appReceiver != null && registered)
            unregisterReceiver(appReceiver);

        // Dialogs still showing are dismissed so their windows do not outlive the activity.
        if (notifyDia != null && notifyDia.isShowing()) {
            notifyDia.dismiss();
        }
        if (intallPerDia != null && intallPerDia.isShowing()) {
            intallPerDia.dismiss();
        }
        if (appUtils != null)
            appUtils.release();
    }

    /**
     * Fetches the Firebase instance id asynchronously and uploads it. The store-info request and
     * checkUpdate below start at once, without waiting for the token.
     */
    private void getFcmToken() {
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(@NonNull Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            // On failure, the saved token is uploaded again if there is one;
                            // otherwise a fixed literal is sent.
                            String fcm = DevSp.getIns().getFcm();
                            if (TextUtils.isEmpty(fcm))
                                setFcmToken("555");
                            else
                                setFcmToken(fcm);
                            Log.e("Fcm", "getInstanceId failed", task.getException());
                            return;
                        }

                        // Get new Instance ID token
                        String token = task.getResult().getToken();
                        setFcmToken(token);
                        // The token is saved so a later failed lookup can fall back to it.
                        DevSp.getIns().saveFcm(token);
                        Log.e("Fcm", "isSuccessful");
                    }
                });

        RxUtils.netWork2Main(RetrofitHelp.getIns().getMyApi().storeMsg("seller"), new MyObserver<HttpResultBean<StoreEntity>>() {
            @Override
            public void onResult(HttpResultBean<StoreEntity> bean) {
                // Uses status 200 rather than isSuccess, and attaches the store only when a user
                // is logged in.
                if (bean.getStatus() == 200 && MyApp.getInstance().getLoginUserInfo() != null) {
                    MyApp.getInstance().getLoginUserInfo().setStoreEntity(bean.getData());
                }
            }
        }, bindToLifecycle());

        checkUpdate();


    }

    private void setFcmToken(String s) {
        // The upload's response is ignored.
        RxUtils.netWork2Main(RetrofitHelp.getIns().getMyApi().setFcmToken(s), new MyObserver() {
            @Override
            public void onResult(Object bean) {

            }
        }, bindToLifecycle());
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_main_phone;
    }

    /**
     * Shown only when notifications are off. Confirming opens the notification settings and
     * finishes this activity; cancelling leaves it open.
     */
    private void checkNitify() {
        boolean enable = AppPermissionUtils.isNotificationEnabled(this);
        if (!enable) {
            notifyDia = new Confirm_Dia(MainPhoneActivity.this, getString(R.string.system_permissions_settings));
            notifyDia.setiDialogListener(new IDialogListener() {
                @Override
                public void onConfirm() {
                    AppPermissionUtils.toSettingNotifycation(getMyAct());
                    finish();
                }

                @Override
                public void onCancle() {
                }
            });
            notifyDia.show();
        }
    }

    private void showInstallPermissionDia() {
        boolean enable = AppPermissionUtils.hasInstall(this);
        if (!enable) {
            // The dialog is created once, but its listener is set again on each call.
            if (intallPerDia == null)
                intallPerDia = new Confirm_Dia(MainPhoneActivity.this, getString(R.string.open_permisson_install));
            intallPerDia.setiDialogListener(new IDialogListener() {
                @Override
                public void onConfirm() {
                    Uri packageURI = Uri.parse("package:" + mContext.getPackageName());
                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                    // Request code 100 is what onActivityResult checks before retrying the
                    // install.
                    MainPhoneActivity.this.startActivityForResult(intent, 100);
                }

                @Override
                public void onCancle() {
                }
            });
            intallPerDia.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A retry needs the install permission granted, a fetched update and an existing
        // download helper.
        if (requestCode == 100 && AppPermissionUtils.hasInstall(this) && updateBean != null) {
            if (appUtils != null)
                appUtils.retryInstall();
        }
    }

    private void checkSetBattery() {
        // The battery-optimization exemption is only requested on API 23 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean isIgnoring = AppPermissionUtils.isIgnoringBatteryOptimizations(this);
            if (!isIgnoring) {
                AppPermissionUtils.requestIgnoreBatteryOptimizations(this);
            }
        }
    }

    /**
     * Starts LifeService only when no instance exists, as a foreground service from API 26.
     */
    private void startLifeServer() {
        if (LifeService.getIns() == null) {
            Intent mIntent = new Intent(getMyAct(), LifeService.class);
            if (Build.VERSION.SDK_INT >= 26) {
                startForegroundService(mIntent);
            } else {
                startService(mIntent);
            }
            // Starting a service is asynchronous, so initSocket runs here only if an instance is
            // already available.
            if (LifeService.getIns() != null)
                LifeService.getIns().initSocket();
        }
    }

    /**
     * Fetches version info, copies the websocket address into the logged-in user, and shows the
     * update dialog when hasNewVersion equals 1.
     */
    private void checkUpdate() {
        if (doingCheckUp)
            return;
        doingCheckUp = true;
        RxUtils.netWork2Main(RetrofitHelp.getIns().getMyApi().checkVersion(), new MyObserver<HttpResultBean<VersionBean>>() {
            @Override
            public void onResult(HttpResultBean<VersionBean> bean) {
                if (bean.isSuccess()) {
                    updateBean = bean.getData();
                    if (updateBean != null && MyApp.getInstance().getLoginUserInfo() != null) {
                        MyApp.getInstance().getLoginUserInfo().setApp_websocket(updateBean.getApp_websocket());
                        if (updateBean.getHasNewVersion() == 1) {
                            showUpdate();
                        }
                    }
                }
                // Cleared whenever onResult runs, whether the response succeeded or not.
                doingCheckUp = false;

            }
        }, bindToLifecycle());
    }

    private void showUpdate() {
        // Returns without showing anything while a helper exists and its download has not been
        // cancelled.
        if (appUtils != null && !appUtils.isCancle())
            return;

        if (updateDialog == null) {
            UIAlertDialog.DividerIOSBuilder builder = new UIAlertDialog.DividerIOSBuilder(this);
            updateDialog = builder.setTitle(R.string.update_tip)
                    .setTitleTextColorResource(R.color.tv333)
                    .setMessage(updateBean.getDescription() == null ? "" : updateBean.getDescription())
                    .setMessageTextColorResource(R.color.tv333)
                    .setNegativeButton(getString(R.string.cancel), (dialog, which) -> {
                        dialog.dismiss();
                    }).setNegativeButtonTextColorResource(R.color.tv666)
                    .setPositiveButton(getString(R.string.picture_confirm), (dialog, which) -> {
                        dialog.dismiss();
                        // Contants.googlePaly chooses between opening the store page and
                        // downloading the APK directly.
                        if (Contants.googlePaly) {
                            DownloadAppUtils.startGooglePlay(getMyAct());
                        } else {

                            // The file name is built from the version, e.g. version 21 gives
                            // "GarremexGo_21.apk". An existing helper is reused, restarting only
                            // if it was cancelled.
                            if (appUtils == null)
                                appUtils = new DownloadAppUtils(getMyAct(), updateBean.getUrl(), "GarremexGo_" + updateBean.getVersion() + ".apk");
                            else if (appUtils.isCancle())
                                appUtils.tryDownLoadAgain(updateBean.getUrl(), "GarremexGo_" + updateBean.getVersion() + ".apk");
                            else
                                MToast.makeTextShort(mContext, mContext.getString(R.string.update_is_downloading));
                        }
                    }).setMinHeight(ScreenUtils.dip2px(getMyAct(), 150f))
                    // 自定义Positive
                    .setPositiveButtonTextColorResource(R.color.apptheme_tv)
                    .setCenterGravity(Gravity.CENTER)
                    // 设置Content的Gravity(位置)
                    .setMessageTextGravity(Gravity.CENTER)
                    .create();
        }
        // Dims the screen behind the dialog to 0.6 each time it is shown.
        updateDialog.setDimAmount(0.6f).show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With false, the task moves only if this activity is the root of its task. The back
            // key is consumed either way, so the activity is never finished here.
            moveTaskToBack(false);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
