// Stand-in for UIWidget's (com.aries.ui) RadiusEditText: an EditText with a rounded background and
// stroke from the rv_* attributes (stubs/res/values/attrs.xml) or its delegate.
package com.aries.ui.view.radius;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.aries.ui.view.radius.delegate.RadiusEditTextDelegate;

public class RadiusEditText extends EditText {
    private RadiusEditTextDelegate delegate;

    public RadiusEditText(Context context) {
        this(context, null);
    }

    public RadiusEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public RadiusEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        delegate = new RadiusEditTextDelegate(this, context, attrs);
    }

    public RadiusEditTextDelegate getDelegate() {
        return delegate;
    }
}
