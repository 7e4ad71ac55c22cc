// Stand-in for UIWidget's (com.aries.ui) RadiusRadioButton: a RadioButton with a rounded background
// whose fill, stroke and text follow the checked state (rv_* attributes, stubs/res/values/attrs.xml).
package com.aries.ui.view.radius;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.aries.ui.view.radius.delegate.RadiusViewDelegate;

public class RadiusRadioButton extends RadioButton {
    public RadiusRadioButton(Context context) {
        this(context, null);
    }

    public RadiusRadioButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.radioButtonStyle);
    }

    public RadiusRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        new RadiusViewDelegate(this, context, attrs);
    }
}
