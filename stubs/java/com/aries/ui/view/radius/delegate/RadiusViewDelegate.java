// Stand-in for UIWidget's (com.aries.ui) radius view delegate: draws a view's rounded background and
// stroke, and its text colours, from the rv_* attributes (stubs/res/values/attrs.xml) or the setters.
package com.aries.ui.view.radius.delegate;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.garremex.edgelessorder.R;

public class RadiusViewDelegate {
    private final TextView view;
    private float radius;
    private boolean halfHeight;
    private int backgroundColor, backgroundPressedColor, backgroundCheckedColor, backgroundDisabledColor;
    private int strokeColor, strokeCheckedColor, strokeWidth;
    private Integer textColor, textCheckedColor, textDisabledColor;

    public RadiusViewDelegate(TextView view, Context context, AttributeSet attrs) {
        this.view = view;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RadiusView);
        radius = a.getDimension(R.styleable.RadiusView_rv_radius, 0);
        halfHeight = a.getBoolean(R.styleable.RadiusView_rv_radiusHalfHeightEnable, false);
        backgroundColor = a.getColor(R.styleable.RadiusView_rv_backgroundColor, 0);
        backgroundPressedColor = a.getColor(R.styleable.RadiusView_rv_backgroundPressedColor, backgroundColor);
        backgroundCheckedColor = a.getColor(R.styleable.RadiusView_rv_backgroundCheckedColor, backgroundColor);
        backgroundDisabledColor = a.getColor(R.styleable.RadiusView_rv_backgroundDisabledColor, backgroundColor);
        strokeColor = a.getColor(R.styleable.RadiusView_rv_strokeColor, 0);
        strokeCheckedColor = a.getColor(R.styleable.RadiusView_rv_strokeCheckedColor, strokeColor);
        strokeWidth = a.getDimensionPixelSize(R.styleable.RadiusView_rv_strokeWidth, 0);
        textColor = color(a, R.styleable.RadiusView_rv_textColor);
        textCheckedColor = color(a, R.styleable.RadiusView_rv_textCheckedColor);
        textDisabledColor = color(a, R.styleable.RadiusView_rv_textDisabledColor);
        boolean given = a.getIndexCount() > 0;
        a.recycle();
        // Without rv_* attributes the view keeps its own background until a setter is called.
        if (given) init();
    }

    private static Integer color(TypedArray a, int index) {
        return a.hasValue(index) ? a.getColor(index, 0) : null;
    }

    public RadiusViewDelegate setBackgroundColor(int color) {
        backgroundColor = backgroundPressedColor = backgroundCheckedColor = backgroundDisabledColor = color;
        return init();
    }

    public RadiusViewDelegate setTextColor(int color) {
        textColor = color;
        textCheckedColor = textDisabledColor = null;
        return init();
    }

    public RadiusViewDelegate setRadius(float radius) {
        this.radius = radius;
        return init();
    }

    public RadiusViewDelegate setStrokeColor(int color) {
        strokeColor = strokeCheckedColor = color;
        return init();
    }

    public RadiusViewDelegate setStrokeWidth(int width) {
        strokeWidth = width;
        return init();
    }

    /** Applies the current values to the view. */
    public RadiusViewDelegate init() {
        StateListDrawable bg = new StateListDrawable();
        bg.addState(new int[]{-android.R.attr.state_enabled}, shape(backgroundDisabledColor, strokeColor));
        bg.addState(new int[]{android.R.attr.state_pressed}, shape(backgroundPressedColor, strokeColor));
        bg.addState(new int[]{android.R.attr.state_checked}, shape(backgroundCheckedColor, strokeCheckedColor));
        bg.addState(new int[]{}, shape(backgroundColor, strokeColor));
        view.setBackground(bg);
        if (textColor != null) {
            int checked = textCheckedColor != null ? textCheckedColor : textColor;
            int disabled = textDisabledColor != null ? textDisabledColor : textColor;
            view.setTextColor(new ColorStateList(
                    new int[][]{{-android.R.attr.state_enabled}, {android.R.attr.state_checked}, {}},
                    new int[]{disabled, checked, textColor}));
        }
        return this;
    }

    private GradientDrawable shape(int fill, int stroke) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(fill);
        // GradientDrawable caps the radius at half the shorter side, which gives the pill shape.
        d.setCornerRadius(halfHeight ? 10000f : radius);
        if (strokeWidth > 0) d.setStroke(strokeWidth, stroke);
        return d;
    }
}
