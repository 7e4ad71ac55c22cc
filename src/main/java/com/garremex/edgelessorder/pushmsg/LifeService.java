package com.garremex.edgelessorder.pushmsg;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Foreground service that keeps the push websocket open. It connects as soon as it starts;
 * getIns is the running instance, or null.
 */
public class LifeService extends Service {
    private static final int NOTIFY_ID = 1001;
    private static LifeService ins;

    public static LifeService getIns() {
        return ins;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ins = this;
        startForeground(NOTIFY_ID, NotifyMannager.getServiceNotification(this));
        initSocket();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    public void initSocket() {
        SocketManage.getInstance().initConncet();
    }

    /**
     * Leaves the push room and stops the service (logout).
     */
    public void stopServer() {
        SocketManage.getInstance().leaveRoom();
        stopForeground(true);
        stopSelf();
    }

    @Override
    public void onDestroy() {
        ins = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
