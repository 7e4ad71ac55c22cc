package com.garremex.edgelessorder.pushmsg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.garremex.edgelessorder.RxCode;
import com.garremex.edgelessorder.utils.NetWorkUtil;
import com.jeremyliao.liveeventbus.LiveEventBus;

/**
 * Registered by the main screens for CONNECTIVITY_ACTION. Each connectivity change posts whether
 * a network is now available on "net_work_enable"; the goods page reloads (and reconnects the
 * push socket) when it is true. The sticky broadcast delivered at registration is not a change.
 */
public class AppBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()) || isInitialStickyBroadcast())
            return;
        LiveEventBus.get(RxCode.KEY_NETWORK_ENABLE, Boolean.class).post(NetWorkUtil.isNetWorkAvailable(context));
    }
}
