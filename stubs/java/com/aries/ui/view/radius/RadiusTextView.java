// Stand-in for UIWidget's (com.aries.ui) RadiusTextView: a TextView with a rounded background and
// stroke from the rv_* attributes (stubs/res/values/attrs.xml).
package com.aries.ui.view.radius;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.aries.ui.view.radius.delegate.RadiusViewDelegate;

public class RadiusTextView extends TextView {
    private RadiusViewDelegate delegate;

    public RadiusTextView(Context context) {
        this(context, null);
    }

    public RadiusTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public RadiusTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        delegate = new RadiusViewDelegate(this, context, attrs);
    }

    public RadiusViewDelegate getDelegate() {
        return delegate;
    }
}
