/*
 * Runs the tablet main screen: a side menu list and a four-page ViewPager kept in step through
 * curentIndxt, plus a FrameLayout overlay that shows at most one OrderDetailFrag on top of the
 * pages. initView builds the menu and pages, registers LiveEventBus observers and a delayed
 * connectivity receiver, then checks battery and notification settings. loadData requests the FCM
 * token and store info, then runs a version check that can lead to a download and an
 * install-permission prompt. The first onResume only reads unread message status; each later one
 * starts or reconnects LifeService and polls pending orders. onDestroy cancels or releases what
 * these steps created: the pending receiver task, the receiver, the goods cache, the download
 * helper and the install dialog.
 */
package com.garremex.edgelessorder.ui.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aries.ui.widget.alert.UIAlertDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.garremex.edgelessorder.Contants;
import com.garremex.edgelessorder.MyApp;
import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.adapter.MneuAda;
import com.garremex.edgelessorder.base.BaseFrg;
import com.garremex.edgelessorder.base.ada.FragmentViewPagerAdapter;
import com.garremex.edgelessorder.base.net.MyObserver;
import com.garremex.edgelessorder.base.net.RetrofitHelp;
import com.garremex.edgelessorder.base.net.RxUtils;
import com.garremex.edgelessorder.base.net.bean.HttpResultBean;
import com.garremex.edgelessorder.base.net.bean.PageDataBean;
import com.garremex.edgelessorder.bean.MenuBean;
import com.garremex.edgelessorder.bean.MsgShowBean;
import com.garremex.edgelessorder.bean.VersionBean;
import com.garremex.edgelessorder.http.entity.StoreEntity;
import com.garremex.edgelessorder.http.entity.UserEntity;
import com.garremex.edgelessorder.http.entity.order.OrderEntity;
import com.garremex.edgelessorder.model.DevSp;
import com.garremex.edgelessorder.model.GoodsCache;
import com.garremex.edgelessorder.pushmsg.AppBroadcastReceiver;
import com.garremex.edgelessorder.pushmsg.LifeService;
import com.garremex.edgelessorder.pushmsg.MyAudioManager;
import com.garremex.edgelessorder.ui.dialog.Confirm_Dia;
import com.garremex.edgelessorder.ui.dialog.inter.IDialogListener;
import com.garremex.edgelessorder.ui.login.LoginActivity;
import com.garremex.edgelessorder.ui.main.frag.BookingFrag;
import com.garremex.edgelessorder.ui.main.frag.ManagerFrag;
import com.garremex.edgelessorder.ui.main.frag.MyFrag;
import com.garremex.edgelessorder.ui.main.frag.OrderFrag;
import com.garremex.edgelessorder.ui.order.frag.OrderDetailFrag;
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

public class PadMainActivity extends BasePrintActivity {
    @BindView(R.id.rvType)
    RecyclerView rvType;
    @BindView(R.id.viewPage)
    ViewPager viewPage;
    /**
     * Menu adapter whose highlighted row and badge are set through setCurentIndxt and showMsg,
     * from the menu click, the page change listener and the bus observers.
     */
    MneuAda ada;
    Confirm_Dia loginOutDialog;
    @BindView(R.id.llContainer)
    FrameLayout llContainer;
    /**
     * The one order detail fragment now in llContainer, or null; closeOrderDetail and
     * onBackPressed remove it and reset this to null.
     */
    BaseFrg noCacheFrag;
    /**
     * Set only when the delayed task really registers appReceiver, so onDestroy never unregisters
     * a receiver that was not registered, which would throw IllegalArgumentException.
     */
    boolean registered = false;
    /**
     * Index of the shown page and the highlighted menu row, shared by the menu click listener and
     * the page change listener; starts at 0, the first page.
     */
    int curentIndxt = 0;
    /**
     * False until the first onResume has run getInfo, which lets getInfo tell the first resume
     * from later ones.
     */
    boolean notfirstResume = false;

    @Override
    public int getLayoutId() {
        return R.layout.act_main;
    }

    @Override
    public void initView() {
        // Keeps the display from sleeping while this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ButterKnife.bind(this);
        intTypeAda();
        // Page order must match the titles in R.array.menus and the rows from MenuBean, since a
        // menu click index is used directly as the page index. Index 2 is BookingFrag, which
        // onPageSelected relies on.
        List<Fragment> list = new ArrayList<>();
        list.add(new ManagerFrag());
        list.add(new OrderFrag());
        list.add(new BookingFrag());
        list.add(new MyFrag());
        List<String> title = new ArrayList<>();
        String[] menus = getResources().getStringArray(R.array.menus);
        for (String menu : menus) {
            title.add(menu);
        }
        // With four pages, a limit of 3 on each side keeps every page fragment created, so moving
        // between pages never recreates one.
        viewPage.setOffscreenPageLimit(3);
        FragmentViewPagerAdapter fragmentViewPagerAdapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), list, title);
        viewPage.setAdapter(fragmentViewPagerAdapter);
        viewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                curentIndxt = position;
                ada.setCurentIndxt(curentIndxt);
                // The order detail overlay belongs to the booking page (index 2); moving to any
                // other page closes it.
                if (position != 2) {
                    closeOrderDetail();
                }
            }
        });
        findViewById(R.id.tvLogout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setEnabled(false);
                showLoginOutDia();
                v.setEnabled(true);
            }
        });
        //关闭震动，语音
        MyAudioManager.getIns().stopRingUpVoice();
        registerReceiver();
        // Each of these two checks can open a system settings screen or a dialog over this
        // activity as it starts.
        checkSetBattery();
        checkNitify();
    }

    private void registerReceiver() {
        // Registration waits 2000 ms; the Runnable is kept in registerTask so onDestroy can cancel
        // it, and it still checks that the activity is not finishing before registering.
        viewPage.postDelayed(registerTask = new Runnable() {
            @Override
            public void run() {
                if (getMyAct() != null && !getMyAct().isFinishing()) {
                    registered = true;
                    IntentFilter filter = new IntentFilter();
                    // Only connectivity change broadcasts reach AppBroadcastReceiver.
                    filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                    appReceiver = new AppBroadcastReceiver();
                    registerReceiver(appReceiver, filter);
                }
            }
        }, 2000);
        // Observers are tied to this activity's lifecycle and stop with it. A count above 0 of
        // messages or replies shows the menu badge; 0 or less hides it.
        LiveEventBus.get("show_msg_num", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer o) {
                if (ada != null) {
                    if (o > 0) {
                        ada.showMsg(true);
                    } else {
                        ada.showMsg(false);
                    }
                }
            }
        });
        LiveEventBus.get("key_store_reply", Integer.class).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer o) {
                if (ada != null) {
                    if (o > 0) {
                        ada.showMsg(true);
                    } else {
                        ada.showMsg(false);
                    }
                }
            }
        });
        // Print requests are dropped unless this activity is on top of the stack; only then is
        // showBtDialog called with the order.
        LiveEventBus.get("PRINTER_ORDER", OrderEntity.class).observe(this, new Observer<OrderEntity>() {
            @Override
            public void onChanged(OrderEntity entity) {
                if (AppManager.getAppManager().isTopActivity(PadMainActivity.this)) {
                    showBtDialog(entity);
                }
            }
        });
        LiveEventBus.get("start_Pad_new_frag", Bundle.class).observe(this, new Observer<Bundle>() {
            @Override
            public void onChanged(Bundle bundle) {
                bundle.getInt("type");
                // Any open detail is removed first, so the container holds at most one
                // OrderDetailFrag; the incoming bundle becomes its arguments.
                closeOrderDetail();
                noCacheFrag = new OrderDetailFrag();
                noCacheFrag.setArguments(bundle);
                // commitAllowingStateLoss lets the add go through even after the activity state
                // was saved, with the change not kept if that state is restored.
                getSupportFragmentManager().beginTransaction().add(R.id.llContainer, noCacheFrag, "orderDetail").commitAllowingStateLoss();
                llContainer.setVisibility(View.VISIBLE);
            }
        });
        LiveEventBus.get("close_Pad_frag", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String value) {
                closeOrderDetail();
            }
        });
        LiveEventBus.get("main_show_toast", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                shortShow(s);
            }
        });
        // Raised when an install needs the unknown-sources permission; the dialog shows only when
        // that permission is missing.
        LiveEventBus.get("main_to_check_insall_premission").observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                showInstallPermissionDia();
            }
        });
    }

    /**
     * When nothing is open, only the visibility changes and the field stays null.
     */
    private void closeOrderDetail() {
        llContainer.setVisibility(View.GONE);
        if (noCacheFrag != null) {
            getSupportFragmentManager().beginTransaction().remove(noCacheFrag).commitAllowingStateLoss();
        }
        noCacheFrag = null;
    }

    @Override
    public void loadData() {
        // Token, store info and then the update check all start from here.
        getFcmToken();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // getInfo runs before notfirstResume is set, so on the first resume it sees false and
        // reads message status; from the second resume on it starts the service and polls orders.
        getInfo();
        notfirstResume = true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When this existing activity receives a new intent, any ringing or vibration is stopped.
        MyAudioManager.getIns().stopRingUpVoice();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open order detail, the same steps as closeOrderDetail, and only
        // leaves the screen when no overlay is shown.
        if (llContainer.getVisibility() == View.VISIBLE) {
            llContainer.setVisibility(View.GONE);
            if (noCacheFrag != null) {
                getSupportFragmentManager().beginTransaction().remove(noCacheFrag).commitAllowingStateLoss();
            }
            noCacheFrag = null;
        } else {
            super.onBackPressed();
        }
    }

    private void intTypeAda() {
        rvType.setLayoutManager(new LinearLayoutManager(this));
        // Rows come from MenuBean.getMenuBean(); row n maps to page n of the pager.
        ada = new MneuAda(MenuBean.getMenuBean());
        rvType.setAdapter(ada);
        ada.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Tapping the current row does nothing; otherwise setCurrentItem also fires
                // onPageSelected, which repeats the index update and closes the detail unless page
                // 2 was chosen.
                if (position == curentIndxt) {
                    return;
                }
                curentIndxt = position;
                viewPage.setCurrentItem(curentIndxt);
                ada.setCurentIndxt(curentIndxt);
            }
        });
    }

    private void showLoginOutDia() {
        // The dialog and its listener are built once and reused for later logout taps.
        if (loginOutDialog == null) {
            loginOutDialog = new Confirm_Dia(this, getString(R.string.logout_string));
            loginOutDialog.setiDialogListener(new IDialogListener() {
                @Override
                public void onConfirm() {
                    // logout sends the server request with the stored id and token; then login
                    // info is cleared, the login screen opened and this activity finished.
                    logout();
                    MyApp.getInstance().setLoginUserInfo(null);
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onCancle() {

                }
            });
        }
        loginOutDialog.show();
    }

    private void getInfo() {
        if (notfirstResume) {
            try {
                startLifeServer();
            } catch (Exception e) {
                e.printStackTrace();
            }
            getNewOrders();
            return;
        }
        // First resume: the badge is cleared before asking the server whether messages and replies
        // are unread.
        if (ada != null) {
            ada.showMsg(false);
        }
        RxUtils.netWork2Main(RetrofitHelp.getIns().getOrderApi().getDiscussRead(),
                new MyObserver<HttpResultBean<MsgShowBean>>() {
                    @Override
                    public void onResult(HttpResultBean<MsgShowBean> bean) {
                        if (bean.isSuccess()) {
                            // Both statuses are kept in Contants; a status of 1 shows the badge
                            // and posts 1 on the matching bus key, which the observers in
                            // registerReceiver also turn into a shown badge.
                            Contants.read_masg = bean.getData().getMsg_status();
                            Contants.read_reply = bean.getData().getDiscuss_status();
                            if (bean.getData().getMsg_status() == 1 || bean.getData().getDiscuss_status() == 1) {
                                if (ada != null) {
                                    ada.showMsg(true);
                                }
                                if (bean.getData().getMsg_status() == 1) {
                                    LiveEventBus.get("show_msg_num", Integer.class).post(1);
                                }
                                if (bean.getData().getDiscuss_status() == 1) {
                                    LiveEventBus.get("key_store_reply", Integer.class).post(1);
                                }
                            }
                        }
                    }
                }, bindToLifecycle());
    }

    private void getNewOrders() {
        // Requests prepare orders with argument 1; when the page total is above 0 it is posted as
        // text, e.g. a total of 3 posts "3" on recNewOrder, and a total of 0 posts nothing.
        RxUtils.netWork2Main(RetrofitHelp.getIns().getOrderApi().getPrepareOrders(1),
                new MyObserver<HttpResultBean<PageDataBean<OrderEntity>>>() {
                    @Override
                    public void onResult(HttpResultBean<PageDataBean<OrderEntity>> data) {
                        if (data.isSuccess()) {
                            if (data.getData() != null && data.getData().getPage() != null) {
                                int size = data.getData().getPage().getTotal();
                                if (size > 0) {
                                    LiveEventBus.get("recNewOrder", String.class).post(size + "");
                                }
                            }
                        }
                    }
                }, bindToLifecycle());
    }

    AppBroadcastReceiver appReceiver;
    Runnable registerTask;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the delayed registration in case the activity is destroyed within the 2000 ms,
        // so no receiver gets registered afterwards.
        viewPage.removeCallbacks(registerTask);
        // The goods cache is emptied when this screen is destroyed.
        GoodsCache.getIns().clear();
        if (appReceiver != null && registered) {
            unregisterReceiver(appReceiver);
        }
        if (appUtils != null) {
            appUtils.release();
        }
        if (intallPerDia != null && intallPerDia.isShowing()) {
            intallPerDia.dismiss();
        }
    }

    private void startLifeServer() {
        // With no running instance the service is started, using startForegroundService on Android
        // O and newer; with one running, its socket is set up again.
        if (LifeService.getIns() == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(new Intent(getMyAct(), LifeService.class));
            } else {
                startService(new Intent(getMyAct(), LifeService.class));
            }
        } else {
            LifeService.getIns().initSocket();
        }
    }

    private void getFcmToken() {
        FirebaseInstanceId.getInstance().getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(Task<InstanceIdResult> task) {
                        // On failure the token saved by an earlier success is sent again, or the
                        // fixed string "555" when none was saved.
                        if (!task.isSuccessful()) {
                            String fcm = DevSp.getIns().getFcm();
                            if (TextUtils.isEmpty(fcm)) {
                                setFcmToken("555");
                            } else {
                                setFcmToken(fcm);
                            }
                            Log.e("FirebaseInstanceId", "getInstanceId failed", task.getException());
                            return;
                        }
                        String s = task.getResult().getToken();
                        setFcmToken(s);
                        // The new token is saved so the failure path can reuse it on a later
                        // start.
                        DevSp.getIns().saveFcm(s);
                        Log.e("FirebaseInstanceId", "isSuccessful");
                    }
                });
        // Starts right after the token request is queued, not after it finishes; store info is
        // attached only if a user is still logged in and the status is 200.
        RxUtils.netWork2Main(RetrofitHelp.getIns().getMyApi().storeMsg("seller"),
                new MyObserver<HttpResultBean<StoreEntity>>() {
                    @Override
                    public void onResult(HttpResultBean<StoreEntity> bean) {
                        if (bean.getStatus() == 200 && MyApp.getInstance().getLoginUserInfo() != null) {
                            MyApp.getInstance().getLoginUserInfo().setStoreEntity(bean.getData());
                        }
                    }
                }, bindToLifecycle());
        checkUpdate();
    }

    private void setFcmToken(String s) {
        // The server response is ignored.
        RxUtils.netWork2Main(RetrofitHelp.getIns().getMyApi().setFcmToken(s), new MyObserver() {
            @Override
            public void onResult(Object bean) {

            }
        });
    }

    private void logout() {
        UserEntity userEntity = MyApp.getInstance().getLoginUserInfo();
        // Without a seller id no logout request is sent and login info is left as it is here.
        if (TextUtils.isEmpty(userEntity.getSellerid())) {
            return;
        }
        String storeID = userEntity.getSellerid();
        String token = userEntity.getToken();
        // Id and token are read into locals first because the login info is cleared before the
        // request is built.
        MyApp.getInstance().setLoginUserInfo(null);
        RxUtils.netWork2Main(RetrofitHelp.getIns().getMyApi().logout(storeID, token), new MyObserver() {
            @Override
            public void onResult(Object bean) {

            }
        });
    }

    Confirm_Dia notifyDia;

    private void checkNitify() {
        // When notifications are off, confirming opens the notification settings and finishes this
        // activity; cancelling leaves it open.
        if (!AppPermissionUtils.isNotificationEnabled(this)) {
            notifyDia = new Confirm_Dia(this, getString(R.string.system_permissions_settings));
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

    private void checkSetBattery() {
        // Battery optimization exemption exists from Android M; earlier versions skip this, and
        // nothing is asked when the app is already exempt.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (AppPermissionUtils.isIgnoringBatteryOptimizations(this)) {

            } else {
                AppPermissionUtils.requestIgnoreBatteryOptimizations(this);
            }
        }
    }

    boolean doingCheckUp = false;

    private void checkUpdate() {
        // doingCheckUp stops a second check from starting while one is in flight; it is cleared
        // once a result arrives, whatever its status.
        if (doingCheckUp) {
            return;
        }
        doingCheckUp = true;
        RxUtils.netWork2Main(RetrofitHelp.getIns().getMyApi().checkVersion(),
                new MyObserver<HttpResultBean<VersionBean>>() {
                    @Override
                    public void onResult(HttpResultBean<VersionBean> data) {
                        if (data.isSuccess()) {
                            // updateBean is kept for showUpdate, the download and
                            // onActivityResult; its websocket address is also copied to the
                            // logged-in user.
                            updateBean = data.getData();
                            if (updateBean != null && MyApp.getInstance().getLoginUserInfo() != null) {
                                MyApp.getInstance().getLoginUserInfo().setApp_websocket(updateBean.getApp_websocket());
                                // Only a getHasNewVersion() of 1 opens the update dialog.
                                if (updateBean.getHasNewVersion() == 1) {
                                    showUpdate();
                                }
                            }
                        }
                        doingCheckUp = false;
                    }
                }, bindToLifecycle());
    }

    VersionBean updateBean;
    UIAlertDialog updateDialog;
    DownloadAppUtils appUtils;

    private void showUpdate() {
        // A download helper that exists and was not cancelled means a download is running, so the
        // dialog is not shown again.
        if (appUtils != null && !appUtils.isCancle()) {
            return;
        }
        // The dialog is built once; its message comes from updateBean at build time, while the
        // buttons read updateBean when tapped.
        if (updateDialog == null) {
            updateDialog = new UIAlertDialog.DividerIOSBuilder(this)
                    .setTitle(R.string.update_tip)
                    .setTitleTextColorResource(R.color.tv333)
                    .setMessage(updateBean.getDescription() == null ? "" : updateBean.getDescription())
                    .setMessageTextColorResource(R.color.tv333)
                    .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButtonTextColorResource(R.color.tv666)
                    .setPositiveButton(getString(R.string.picture_confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Contants.googlePaly picks the store page over a direct APK download.
                            // The file name follows the version, e.g. "2.1.0" gives
                            // "GarremexGo_2.1.0.apk".
                            if (Contants.googlePaly) {
                                DownloadAppUtils.startGooglePlay(getMyAct());
                            } else {
                                // The first tap creates the downloader; after a cancel the same
                                // helper downloads again; otherwise a toast says a download is
                                // running.
                                if (appUtils == null) {
                                    appUtils = new DownloadAppUtils(getMyAct(), updateBean.getUrl(), "GarremexGo_" + updateBean.getVersion() + ".apk");
                                } else if (appUtils.isCancle()) {
                                    appUtils.tryDownLoadAgain(updateBean.getUrl(), "GarremexGo_" + updateBean.getVersion() + ".apk");
                                } else {
                                    MToast.makeTextShort(mContext, mContext.getString(R.string.update_is_downloading));
                                }
                            }
                        }
                    })
                    .setMinHeight(ScreenUtils.dip2px(getMyAct(), 150))
                    .setPositiveButtonTextColorResource(R.color.apptheme_tv)
                    .setCenterGravity(Gravity.CENTER)
                    .setMessageTextGravity(Gravity.CENTER)
                    .create();
        }
        // setDimAmount(0.6f) darkens the screen behind the dialog on every show.
        updateDialog.setDimAmount(0.6f).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the request code used for the unknown-sources settings screen in
        // showInstallPermissionDia; once the permission is granted the pending install is retried.
        if (requestCode == 100) {
            if (AppPermissionUtils.hasInstall(this)) {
                if (updateBean != null) {
                    // A retry needs a download helper, which exists only after the update button
                    // started a direct download.
                    if (appUtils != null) {
                        appUtils.retryInstall();
                    }
                }
            }
        }

    }

    Confirm_Dia intallPerDia;

    private void showInstallPermissionDia() {
        // With the permission already held nothing happens; otherwise the dialog is built once,
        // but its listener is set again on every call.
        if (AppPermissionUtils.hasInstall(this)) {

        } else {
            if (intallPerDia == null) {
                intallPerDia = new Confirm_Dia(this, getString(R.string.open_permisson_install));
            }
            intallPerDia.setiDialogListener(new IDialogListener() {
                @Override
                public void onConfirm() {
                    // Opens the unknown-sources screen for this package only; the result comes
                    // back in onActivityResult with request code 100.
                    Uri packageUri = Uri.parse("package:" + mContext.getPackageName());
                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
                    startActivityForResult(intent, 100);
                }

                @Override
                public void onCancle() {

                }
            });
            intallPerDia.show();
        }
    }
}
