// Stand-in for UIWidget's (com.aries.ui) RadiusEditTextDelegate: the delegate a RadiusEditText hands out.
package com.aries.ui.view.radius.delegate;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class RadiusEditTextDelegate extends RadiusViewDelegate {
    public RadiusEditTextDelegate(EditText view, Context context, AttributeSet attrs) {
        super(view, context, attrs);
    }
}
