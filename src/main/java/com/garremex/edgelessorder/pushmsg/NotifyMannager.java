/*
 * Sets up the app's notifications. createNotifyChannle registers a high-importance, vibrating
 * channel whose sound is found by name among the raw resources. getServiceNotification builds the
 * ongoing notification that keeps the push service in the foreground, posted on the channel named
 * by the default_fcm_channel string. On API 26 and later, a notification only shows on a channel
 * that was created, so that id needs a channel first.
 */
package com.garremex.edgelessorder.pushmsg;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.garremex.edgelessorder.MyApp;
import com.garremex.edgelessorder.R;

/**
 * The app's notification channel (API 26+) and the push service's notification.
 */
public class NotifyMannager {

    /**
     * Creates the channel; soundName names the sound in res/raw that its notifications play.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void createNotifyChannle(String channelId, String name, String soundName) {
        Context context = MyApp.getInstance();
        NotificationChannel channel = new NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_HIGH);
        // getIdentifier returns 0 when no raw resource has that name; the channel then keeps the
        // system's default sound.
        int sound = context.getResources().getIdentifier(soundName, "raw", context.getPackageName());
        if (sound != 0) {
            channel.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + sound),
                    new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build());
        }
        channel.enableVibration(true);
        context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
    }

    /**
     * The ongoing notification that keeps the push service in the foreground.
     */
    public static Notification getServiceNotification(Context context) {
        // setOnlyAlertOnce stops later updates of this same notification from sounding or
        // vibrating again.
        return new NotificationCompat.Builder(context, context.getString(R.string.default_fcm_channel))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.push_service_running))
                .setOngoing(true)
                .setOnlyAlertOnce(true)
                .build();
    }
}
