/*
 * Static helpers around three app permissions: notifications, exemption from battery optimisation,
 * and installing packages. Each helper branches on the SDK level, because the matching API or
 * settings screen appeared in a given Android version. Only the first two have a method that opens
 * the system screen to change them.
 */
package com.garremex.edgelessorder.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

/**
 * Checks of the permissions the main screens ask for, and the system screens that grant them.
 */
public class AppPermissionUtils {

    public static boolean isNotificationEnabled(Context context) {
        // This is the app-wide notification switch, not a per-channel setting.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * Opens this app's notification settings.
     */
    public static void toSettingNotifycation(Context context) {
        Intent intent = new Intent();
        // From Android 8 the app's own notification screen exists and takes the package as an
        // extra. Earlier versions open the app details screen, addressed by a package URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        // No FLAG_ACTIVITY_NEW_TASK is added, so this needs an Activity context. If no screen
        // handles the intent, the ActivityNotFoundException is not caught.
        context.startActivity(intent);
    }

    public static boolean isIgnoringBatteryOptimizations(Context context) {
        // Android 6 introduced battery optimisation, so older versions count as exempt.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A missing PowerManager counts as not exempt.
        return pm != null && pm.isIgnoringBatteryOptimizations(context.getPackageName());
    }

    /**
     * Asks the system to let this app run without battery optimisation.
     */
    public static void requestIgnoreBatteryOptimizations(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        // The catch keeps a device with no screen for this request from crashing the caller.
        try {
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + context.getPackageName()));
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Whether this app may install packages (always true before Android 8).
     */
    public static boolean hasInstall(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return true;
        }
        // This also returns false when the manifest does not declare REQUEST_INSTALL_PACKAGES.
        return context.getPackageManager().canRequestPackageInstalls();
    }
}
