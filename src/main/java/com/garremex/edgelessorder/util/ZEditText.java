/*
 * Turns a plain EditText into a fixed six-digit entry. The constructor caps the text at COUNT
 * characters, asks for a number keyboard, and hides both the cursor and the default background.
 * onTextChanged reports a full code and asks for a redraw. onDraw never calls the superclass, so
 * the usual text is not painted; it lays out the boxes from the view's size and draws each typed
 * character into its own box.
 */
package com.garremex.edgelessorder.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Code input drawn as six boxes, one character each. The listener hears the code once all six
 * boxes are filled.
 */
public class ZEditText extends AppCompatEditText {
    private static final int COUNT = 6;
    private OnEditCompleteListener onEditCompleteListener;
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ZEditText(Context context) {
        this(context, null);
    }

    public ZEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ZEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // setFilters replaces the whole filter array, so any filters set in XML are dropped; the
        // text can never be longer than COUNT.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(COUNT)});
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setCursorVisible(false);
        // No background, because onDraw paints the boxes itself.
        setBackground(null);
        boxPaint.setStyle(Paint.Style.STROKE);
        // A stroke width equal to density is one dp, for example 3 px at density 3.
        boxPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        boxPaint.setColor(Color.parseColor("#c9c9c9"));
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public interface OnEditCompleteListener {
        void onEditComplete(String text);
    }

    public void setOnEditCompleteListener(OnEditCompleteListener onEditCompleteListener) {
        this.onEditCompleteListener = onEditCompleteListener;
    }

    public int getInputCount() {
        return getText() == null ? 0 : getText().length();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Fires on every change that leaves exactly six characters, so replacing a digit in a full
        // code fires again.
        if (text.length() == COUNT && onEditCompleteListener != null) {
            onEditCompleteListener.onEditComplete(text.toString());
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The gap between boxes is 6 dp.
        float gap = getResources().getDisplayMetrics().density * 6;
        // Box width shares what is left after the five gaps; for example width 600 px at density 2
        // gives gap 12 and box (600 - 60) / 6 = 90.
        float box = (getWidth() - gap * (COUNT - 1)) / COUNT;
        // Box height is the box width capped at the view height, and the row is centred
        // vertically; for height 100 and box 90 this gives side 90 and top 5.
        float top = (getHeight() - Math.min(box, getHeight())) / 2;
        float side = Math.min(box, getHeight());
        textPaint.setColor(getCurrentTextColor());
        textPaint.setTextSize(getTextSize());
        String text = getText() == null ? "" : getText().toString();
        for (int i = 0; i < COUNT; i++) {
            float left = i * (box + gap);
            canvas.drawRect(left, top, left + box, top + side, boxPaint);
            if (i < text.length()) {
                // ascent is negative, so subtracting the mean of descent and ascent puts the
                // glyph's middle on the box's middle.
                float y = top + side / 2 - (textPaint.descent() + textPaint.ascent()) / 2;
                // The text paint is centre-aligned, so x is the box's horizontal centre.
                canvas.drawText(text.substring(i, i + 1), left + box / 2, y, textPaint);
            }
        }
    }
}
