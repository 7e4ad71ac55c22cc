/*
 * ViewPager that ignores swipe gestures unless enabled through setScanScroll; paging from code is
 * untouched by these overrides.
 */
package com.garremex.edgelessorder.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoscrollViewPage extends ViewPager {
    /**
     * Starts false, so a new pager does not swipe.
     */
    private boolean isCanScroll = false;

    public NoscrollViewPage(Context context) {
        super(context);
    }

    public NoscrollViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置其是否能滑动换页
     */
    public void setScanScroll(boolean isCanScroll) {
        this.isCanScroll = isCanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When disabled, returning false leaves the touch to children and parents instead of the
        // pager.
        return isCanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isCanScroll && super.onTouchEvent(ev);
    }
}
