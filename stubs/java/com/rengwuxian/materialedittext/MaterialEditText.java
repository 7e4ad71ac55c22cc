// Stand-in for MaterialEditText (com.rengwuxian.materialedittext; the served one needs the old support
// library): an AppCompatEditText drawn with an underline (primary colour when focused, base colour
// otherwise) and, unless the floating-label mode is 0, its floating label above the text once filled.
package com.rengwuxian.materialedittext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class MaterialEditText extends AppCompatEditText {
    private int baseColor = Color.BLACK, primaryColor = Color.BLACK, floatingLabel;
    private CharSequence floatingLabelText;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public MaterialEditText(Context context) {
        this(context, null);
    }

    public MaterialEditText(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.editTextStyle);
    }

    public MaterialEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = getResources().getDisplayMetrics().density;
        // The met_ XML attributes, such as the base colour, the primary colour and the
        // floating-label mode, are not read here, unlike the library's MaterialEditText; in this
        // stub they change only through the setters.
        setBackground(new ColorDrawable(Color.TRANSPARENT));
        int pad = (int) (8 * density);
        setPadding(0, pad + (int) (14 * density), 0, pad);
    }

    public void setBaseColor(int color) {
        baseColor = color;
        setTextColor(color);
        invalidate();
    }

    public void setPrimaryColor(int color) {
        primaryColor = color;
        invalidate();
    }

    /** 0 none, 1 normal, 2 highlight (label in the primary colour while focused). */
    public void setFloatingLabel(int mode) {
        floatingLabel = mode;
        invalidate();
    }

    public void setFloatingLabelText(CharSequence text) {
        floatingLabelText = text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int x = getScrollX();
        boolean focused = isFocused();
        paint.setColor(focused ? primaryColor : baseColor);
        float lineHeight = (focused ? 2 : 1) * density;
        canvas.drawRect(x, getHeight() - lineHeight - getPaddingBottom() / 2f, x + getWidth(),
                getHeight() - getPaddingBottom() / 2f, paint);
        CharSequence label = floatingLabelText != null ? floatingLabelText : getHint();
        if (floatingLabel != 0 && !TextUtils.isEmpty(label) && getText() != null && getText().length() > 0) {
            paint.setColor(floatingLabel == 2 && focused ? primaryColor : (baseColor & 0x00FFFFFF) | 0x99000000);
            paint.setTextSize(12 * density);
            // The label is drawn as soon as there is text, without the fade-in animation of the
            // library's floating label.
            canvas.drawText(label.toString(), x, 14 * density, paint);
        }
    }
}
