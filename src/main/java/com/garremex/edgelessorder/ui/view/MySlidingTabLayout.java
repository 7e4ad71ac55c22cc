/*
 * Adds no behaviour of its own: the three constructors pass straight to SlidingTabLayout, covering
 * creation from code, from XML and from XML with a default style attribute.
 */
package com.garremex.edgelessorder.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.flyco.tablayout.SlidingTabLayout;

/**
 * The phone main screen's bottom tabs.
 */
public class MySlidingTabLayout extends SlidingTabLayout {
    public MySlidingTabLayout(Context context) {
        super(context);
    }

    public MySlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MySlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
