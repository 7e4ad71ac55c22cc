/*
 * SwipeRefreshLayout that, when inflated from XML through the two-argument constructor, draws its
 * refresh spinner in one fixed opaque color; the one-argument constructor keeps the default
 * colors.
 */
package com.garremex.edgelessorder.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class MySwipeRefreshLayout extends SwipeRefreshLayout {
    public MySwipeRefreshLayout(Context context) {
        super(context);
    }

    public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColorSchemeColors(Color.argb(255,58,233,198));  //刷新圈的颜色（不透明）
    }
}
