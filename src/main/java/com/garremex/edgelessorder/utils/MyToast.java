/*
 * Toast helpers in short and long durations. Both pass through one guard before calling
 * Toast.makeText.
 */
package com.garremex.edgelessorder.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Toasts; a null context or empty text shows nothing.
 */
public class MyToast {

    public static void shortShow(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void longShow(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    private static void show(Context context, String msg, int duration) {
        // TextUtils.isEmpty is true for both null and "".
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        // Must be called on a thread with a Looper, usually the main thread.
        Toast.makeText(context, msg, duration).show();
    }
}
