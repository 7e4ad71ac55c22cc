/*
 * Clips the drawn image in onDraw. The view's bounds become either a circle whose radius is half
 * the shorter side or a rounded rectangle; the canvas is clipped to that path while the image
 * draws, and the same path is then stroked as the border. The setters only store values and
 * invalidate, so each change shows on the next draw.
 */
package com.garremex.edgelessorder.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView clipped to rounded corners or a circle, with a thin border once a border colour is set.
 */
public class NiceImageView extends AppCompatImageView {
    private boolean isCircle;
    private int cornerRadius;
    private int borderColor;
    private boolean hasBorder;
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NiceImageView(Context context) {
        this(context, null);
    }

    public NiceImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NiceImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        borderPaint.setStyle(Paint.Style.STROKE);
        // The border is one dp wide in pixels, e.g. 2 at density 2.
        borderPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void isCircle(boolean isCircle) {
        this.isCircle = isCircle;
        invalidate();
    }

    /**
     * Corner radius in dp.
     */
    public void setCornerRadius(int cornerRadiusDp) {
        // Rounded to the nearest pixel, e.g. 5 dp at density 1.5 is 7.5, plus 0.5 truncates to 8.
        this.cornerRadius = (int) (cornerRadiusDp * getResources().getDisplayMetrics().density + 0.5f);
        invalidate();
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        this.hasBorder = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        path.reset();
        if (isCircle) {
            path.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        } else {
            path.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
        }
        // save and restore confine the clip to the image, so the border drawn afterwards is
        // stroked on the unclipped canvas.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
        if (hasBorder) {
            borderPaint.setColor(borderColor);
            canvas.drawPath(path, borderPaint);
        }
    }
}
