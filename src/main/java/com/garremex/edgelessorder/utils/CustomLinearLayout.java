/*
 * A LinearLayout that, on KitKat and later, keeps only the bottom system-window inset when it fits
 * system windows, discarding left, top and right. Both the legacy fitSystemWindows path and the
 * onApplyWindowInsets path apply this, so padding is added at the bottom only. Example: insets (0,
 * 72, 0, 126) become (0, 0, 0, 126).
 */
package com.garremex.edgelessorder.utils;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.LinearLayout;

public class CustomLinearLayout extends LinearLayout {

    public CustomLinearLayout(Context context) {
        super(context);
    }

    public CustomLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    // 只保留底部的系统窗口内边距
    @Override
    protected boolean fitSystemWindows(Rect insets) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The Rect is zeroed in place before super reads it to set padding.
            insets.left = 0;
            insets.top = 0;
            insets.right = 0;
        }
        return super.fitSystemWindows(insets);
    }


    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // replaceSystemWindowInsets returns a new WindowInsets, so the result is reassigned
            // before being passed to super.
            insets=insets.replaceSystemWindowInsets(0, 0, 0, insets.getSystemWindowInsetBottom());
            return super.onApplyWindowInsets(insets);
        }
        // On older versions the insets pass through without the super call, so no padding is
        // applied on this path.
        return insets;
    }

}
