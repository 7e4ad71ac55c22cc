/*
 * Stretches a given view so its height reaches the bottom of the window's visible frame. It
 * re-checks on every global layout pass, so the content follows an on-screen bar or keyboard as
 * they appear and disappear. It also has a separate static check for whether the device shows a
 * navigation bar. assistActivity keeps no reference to the instance; the layout listener holds it
 * for as long as the view's tree observer lives.
 */
package com.garremex.edgelessorder.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.lang.reflect.Method;

/**
 * Keeps the content above an on-screen navigation bar.
 */
public class AndroidWorkaround {
    private View mChildOfContent;
    private int usableHeightPrevious;
    private ViewGroup.LayoutParams frameLayoutParams;

    private AndroidWorkaround(View content) {
        mChildOfContent = content;
        // Captured once; resizing changes this same params object, then asks for a new layout.
        frameLayoutParams = mChildOfContent.getLayoutParams();
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
    }

    public static void assistActivity(View content) {
        new AndroidWorkaround(content);
    }

    /**
     * Sets the view's height to the visible frame whenever that changes.
     */
    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // r.bottom is a y coordinate in window space, not the frame's height, so everything above
        // the visible bottom counts.
        int usableHeightNow = r.bottom;
        // usableHeightPrevious starts at 0, so the first positive value is always applied.
        // Skipping an unchanged value stops the requestLayout from setting off an endless chain of
        // layout passes.
        if (usableHeightNow != usableHeightPrevious && usableHeightNow > 0) {
            frameLayoutParams.height = usableHeightNow;
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    /**
     * From the framework's config_showNavigationBar, overridden by the qemu.hw.mainkeys property.
     */
    public static boolean checkDeviceHasNavigationBar(Context context) {
        boolean hasNavigationBar = false;
        Resources rs = context.getResources();
        int id = rs.getIdentifier("config_showNavigationBar", "bool", "android");
        // getIdentifier returns 0 when the resource does not exist; the result then stays false.
        if (id > 0) {
            hasNavigationBar = rs.getBoolean(id);
        }
        // SystemProperties is read by reflection. Any failure leaves the resource's value, and a
        // value other than "1" or "0" changes nothing.
        try {
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                hasNavigationBar = false;
            } else if ("0".equals(navBarOverride)) {
                hasNavigationBar = true;
            }
        } catch (Exception e) {
        }
        return hasNavigationBar;
    }
}
