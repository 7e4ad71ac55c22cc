/*
 * Shows a short toast by handing the context and message to MyToast.shortShow.
 */
package com.garremex.edgelessorder.utils.toast;

import android.content.Context;

import com.garremex.edgelessorder.utils.MyToast;

public class ToastUtils {

    public static void showShort(Context context, String msg) {
        MyToast.shortShow(context, msg);
    }
}
