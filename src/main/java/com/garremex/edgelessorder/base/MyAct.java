/*
 * A base activity for the app's screens. It registers each instance with AppManager, keeps the
 * screen on, sets the pull-to-refresh header strings, and listens on LiveEventBus channels for
 * token expiry and new-order pushes. Only the instance that AppManager reports as top reacts to an
 * event, by showing a kick-out dialog or a ringing new-order dialog. One lazily built progress
 * dialog backs the loading helpers. fitscreen reads canFitKeyboard, so setCanFitKeyboard must be
 * called first, and onDestroy dismisses the dialogs this class owns.
 */
package com.garremex.edgelessorder.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.lifecycle.Observer;

import com.aries.ui.util.StatusBarUtil;
import com.aries.ui.widget.progress.UIProgressDialog;
import com.garremex.edgelessorder.MyApp;
import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.base.net.MyObserver;
import com.garremex.edgelessorder.base.net.bean.HttpResultBean;
import com.garremex.edgelessorder.http.model.OrderModel;
import com.garremex.edgelessorder.pushmsg.MyAudioManager;
import com.garremex.edgelessorder.ui.dialog.AppPushOrderDia;
import com.garremex.edgelessorder.ui.dialog.NewOrderDia;
import com.garremex.edgelessorder.ui.dialog.OnlyOkTitleDia;
import com.garremex.edgelessorder.ui.dialog.inter.IDialogListener;
import com.garremex.edgelessorder.ui.login.LoginActivity;
import com.garremex.edgelessorder.ui.order.OrderListAct;
import com.garremex.edgelessorder.util.DevUtils;
import com.garremex.edgelessorder.utils.AndroidBug5497Workaround;
import com.garremex.edgelessorder.utils.AndroidWorkaround;
import com.garremex.edgelessorder.utils.AppManager;
import com.garremex.edgelessorder.utils.MyToast;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

/**
 * Subclasses supply their layout id, view setup and data loading through the abstract methods
 * below.
 */
public abstract class MyAct<T extends BasePresenter> extends RxAppCompatActivity {
    public Context mContext;
    /**
     * This is the runtime subclass's simple name, used as the prefix or tag by the one-argument
     * log helpers.
     */
    public String Tag = getClass().getSimpleName();
    private UIProgressDialog loadingDialog;
    /**
     * fitscreen uses this colour on API 19–20 when statusColor still holds INVALID_VAL, the marker
     * for "not set".
     */
    private static final int COLOR_DEFAULT = Color.parseColor("#f94548");
    private static final int INVALID_VAL = -1;
    boolean canFitKeyboard = false;
    private int statusColor = INVALID_VAL;
    OnlyOkTitleDia logofflineDia;
    /**
     * A self-reference set in onCreate and set to null in onDestroy; the anonymous listeners read
     * it through getMyAct.
     */
    MyAct myAct;
    public NewOrderDia orderDia;
    AppPushOrderDia appPushOrderDia;

    public MyAct getMyAct() {
        return myAct;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("activity create", getClass().getName());
        myAct = this;
        mContext = this;
        // Registration lets the event handlers ask AppManager whether this instance is on top;
        // onDestroy removes it again.
        AppManager.getAppManager().addActivity(this);
        if (DevUtils.isPad(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // ClassicsHeader fields are static, so every activity creation overwrites the shared
        // header texts with strings from its own resources.
        ClassicsHeader.REFRESH_HEADER_PULLING = getString(R.string.srl_header_pulling);
        ClassicsHeader.REFRESH_HEADER_REFRESHING = getString(R.string.srl_header_refreshing);
        ClassicsHeader.REFRESH_HEADER_LOADING = getString(R.string.srl_header_loading);
        ClassicsHeader.REFRESH_HEADER_RELEASE = getString(R.string.srl_header_release);
        ClassicsHeader.REFRESH_HEADER_FINISH = getString(R.string.srl_header_finish);
        ClassicsHeader.REFRESH_HEADER_FAILED = getString(R.string.srl_header_failed);
        ClassicsHeader.REFRESH_HEADER_UPDATE = getString(R.string.srl_header_update);
        ClassicsHeader.REFRESH_HEADER_SECONDARY = getString(R.string.srl_header_secondary);
        // Observers are added in onCreate, before any subclass code that runs after
        // super.onCreate.
        initGlobleEvent();
    }

    public void initGlobleEvent() {
        // Every live MyAct observes this channel, so the top-activity check keeps all but one from
        // reacting. An empty or null payload falls back to the default kick-out message.
        LiveEventBus.get("tokenInvalid", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String obj) {
                if (!AppManager.getAppManager().isTopActivity(getMyAct())) {
                    return;
                }
                if (TextUtils.isEmpty(obj)) {
                    showKickOutDialog();
                } else {
                    showKickOutDialog(obj);
                }
            }
        });

        // Besides requiring this activity to be top, the push is ignored when AppManager's current
        // activity is an OrderListAct.
        LiveEventBus.get("recNewOrder", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (!AppManager.getAppManager().isTopActivity(getMyAct())) {
                    return;
                }
                if (AppManager.getAppManager().currentActivity() instanceof OrderListAct) {
                    return;
                }
                showNewOrding(s);
            }
        });

        LiveEventBus.get("recAppPushOrder", String.class).observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (!AppManager.getAppManager().isTopActivity(getMyAct())) {
                    return;
                }
                showAppNewOrding(s);
            }
        });
    }

    public void setCanFitKeyboard(boolean canFitKeyboard) {
        this.canFitKeyboard = canFitKeyboard;
    }

    /**
     * On every call this applies a default Configuration, whose font scale is 1, to the resources,
     * so text sizing does not follow the system font scale.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    public void fitscreen() {
        // Only on API 19 and 20, a view the height of the status bar is added to the content,
        // coloured statusColor if set, otherwise COLOR_DEFAULT; for example, statusColor -1 gives
        // the default colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            int color = this.COLOR_DEFAULT;

            ViewGroup contentView = (ViewGroup) findViewById(android.R.id.content);
            contentView.setFitsSystemWindows(true);
            color = this.statusColor != INVALID_VAL ? this.statusColor : color;

            View statusBarView = new View(this);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtil.getStatusBarHeight());
            statusBarView.setBackgroundColor(color);
            contentView.addView(statusBarView, lp);
        }

        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null)
            supportActionBar.hide();

        // With canFitKeyboard true, the navigation-bar workaround runs first. The 5497 workaround
        // is then skipped only if the soft input mode exactly equals ADJUST_PAN |
        // STATE_ALWAYS_HIDDEN. The comparison is against the whole bit field, so ADJUST_RESIZE
        // alone, or ADJUST_PAN with other flags, still gets the workaround.
        if (canFitKeyboard) {
            if (AndroidWorkaround.checkDeviceHasNavigationBar(this)) {
                AndroidWorkaround.assistActivity(findViewById(android.R.id.content));
            }
            if (getWindow().getAttributes().softInputMode == (WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
                    | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)) {
                return;
            }
            AndroidBug5497Workaround.assistActivity(this);

        }
    }

    /**
     * Hooks each subclass must implement: layout resource id, view setup and data loading.
     */
    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void loadData();

    /**
     * The loading and kick-out dialogs are closed and the activity unregistered before
     * super.onDestroy. The order dialogs are closed afterwards, and the ring is stopped only for a
     * dialog that was actually showing.
     */
    @Override
    protected void onDestroy() {
        cancleLoading();
        if (logofflineDia != null) {
            if (logofflineDia.isShowing()) {
                logofflineDia.dismiss();
            }
            logofflineDia = null;
        }
        myAct = null;
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
        if (orderDia != null) {
            if (orderDia.isShowing()) {
                orderDia.dismiss();
                MyAudioManager.getIns().stopRingUpVoice();
            }
            orderDia = null;
        }
        if (appPushOrderDia != null) {
            if (appPushOrderDia.isShowing()) {
                appPushOrderDia.dismiss();
                MyAudioManager.getIns().stopRingUpVoice();
            }
            appPushOrderDia = null;
        }
    }

    /**
     * The two-argument variants log through Logger with a "Tag:content" prefix. The one-argument
     * error uses android Log with this class's Tag, while the one-argument debug still goes
     * through Logger.
     */
    public void error(String Tag, String content) {
        Logger.e(Tag + ":" + content);
    }

    public void error(String content) {
        Log.e(Tag, content);
    }

    public void debug(String Tag, String content) {
        Logger.d(Tag + ":" + content);
    }

    public void debug(String content) {
        Logger.d(Tag + ":" + content);
    }

    /**
     * Null or empty text is ignored here; longShow passes its text on without this check.
     */
    public void shortShow(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        MyToast.shortShow(this, content);
    }

    public void longShow(String content) {
        MyToast.longShow(this, content);
    }

    /**
     * The dialog is built once and reused; only its cancelable flag is updated on each call.
     */
    public void showLoading(String message, boolean canCanceled) {

        if (loadingDialog == null) {
            loadingDialog = new UIProgressDialog.WeBoBuilder(this)
                    .setIndeterminateDrawable(R.drawable.dialog_loading_wei_bo)
                    .setMessage(0)
                    .setBackgroundRadiusResource(R.dimen.dp_radius_loading)
                    .create();
            // 背景不变暗
            loadingDialog.setDimAmount(0);
        }
        loadingDialog.setCancelable(canCanceled);
        loadingDialog.show();
    }

    /**
     * Does nothing if no loading dialog has been created yet.
     */
    public void cancleLoading() {
        if (loadingDialog == null) {
            return;
        }
        loadingDialog.dismiss();
    }

    /**
     * Status -4 opens the kick-out dialog, and a non-null message is still logged and toasted
     * after it.
     */
    public void showError(int stateCode, String msg) {
        cancleLoading();
        // -4: login expired
        if (stateCode == -4) {
            showKickOutDialog();
        }
        if (msg != null) {
            error(msg);
            shortShow(msg);
        }
    }

    public void showError(HttpResultBean resultBean) {
        showError(resultBean.getStatus(), resultBean.getMsg());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public void showKickOutDialog() {
        showKickOutDialog(getString(R.string.login_out_msg));
    }

    /**
     * The dialog is created once with the first content; later calls reuse it, so a different
     * message passed later is not shown. The logged-in user is cleared before showing. If this
     * activity is finishing it cannot show the dialog, so LoginActivity is started from the
     * application context with NEW_TASK instead. Otherwise, dismissing the dialog opens
     * LoginActivity.
     */
    public void showKickOutDialog(String content) {
        if (!AppManager.getAppManager().isTopActivity(this)) {
            return;
        }
        if (logofflineDia == null) {
            logofflineDia = new OnlyOkTitleDia(this, content);
            logofflineDia.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    Intent intent = new Intent(getMyAct(), LoginActivity.class);
                    startActivity(intent);
                }
            });
        }
        if (!logofflineDia.isShowing()) {
            MyApp.getInstance().setLoginUserInfo(null);
            if (isFinishing()) {
                Intent intent = new Intent();
                intent.setClass(MyApp.getInstance(), LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MyApp.getInstance().startActivity(intent);
                return;
            }
            logofflineDia.showNotCancle();
        }
    }

    /**
     * Needs this activity to be top and a logged-in user. The dialog is built once. If it is
     * already showing, only its text is updated and 1 is posted to show_msg_num instead of ringing
     * again.
     */
    private void showNewOrding(String content) {
        if (!AppManager.getAppManager().isTopActivity(this)) {
            return;
        }
        if (MyApp.getInstance().getLoginUserInfo() == null) {
            return;
        }
        if (orderDia == null) {
            orderDia = new NewOrderDia(this, TextUtils.isEmpty(content) ? getString(R.string.tip_new_order) : content);
            orderDia.setiDialogListener(new IDialogListener() {
                @Override
                public void onConfirm() {

                }

                // Cancelling shows a non-cancelable loading dialog, sends rebackCancel, and hides
                // the loading dialog on result. bindToLifecycle ties the request to this activity.
                @Override
                public void onCancle() {
                    OrderModel model = new OrderModel();
                    showLoading("", false);
                    model.rebackCancel(new MyObserver<HttpResultBean>() {
                        @Override
                        public void onResult(HttpResultBean t) {
                            cancleLoading();
                        }
                    }, bindToLifecycle());
                }
            });
        }
        if (!orderDia.isShowing()) {
            if (!TextUtils.isEmpty(content)) {
                orderDia.setContent(content);
            }
            orderDia.showAndRing();
        } else {
            if (!TextUtils.isEmpty(content)) {
                orderDia.setContent(content);
            }
            LiveEventBus.get("show_msg_num", Integer.class).post(1);
        }
    }

    /**
     * Same gating as showNewOrding, but when the dialog is already showing its text is not
     * updated; only show_msg_num receives 1.
     */
    private void showAppNewOrding(String content) {
        if (!AppManager.getAppManager().isTopActivity(this)) {
            return;
        }
        if (MyApp.getInstance().getLoginUserInfo() == null) {
            return;
        }
        if (appPushOrderDia == null) {
            appPushOrderDia = new AppPushOrderDia(this, TextUtils.isEmpty(content) ? getString(R.string.tip_new_order) : content);
        }
        if (!appPushOrderDia.isShowing()) {
            if (!TextUtils.isEmpty(content)) {
                appPushOrderDia.setContent(content);
            }
            appPushOrderDia.showAndRing();
        } else {
            LiveEventBus.get("show_msg_num", Integer.class).post(1);
        }
    }

    /**
     * While MyAudioManager's player is non-null, volume up and down return true, so this activity
     * consumes them. Otherwise they return false without reaching super. Mute and all other keys
     * go to super.onKeyDown.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d("dsghiuycgdshuycgds dia", "key");
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                Log.d("dsghiuycgdshuycgds dia", "MyAudioManager.getIns().player: " + MyAudioManager.getIns().player);
                if (MyAudioManager.getIns().player != null)
                    return true;
                Log.d("dsghiuycgdshuycgds dia", "KEYCODE_VOLUME_DOWN");
                return false;
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (MyAudioManager.getIns().player != null)
                    return true;
                Log.d("dsghiuycgdshuycgds dia", "KEYCODE_VOLUME_UP");
                return false;
            case KeyEvent.KEYCODE_VOLUME_MUTE:
                Log.d("dsghiuycgdshuycgds dia", "KEYCODE_VOLUME_MUTE");
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

}
