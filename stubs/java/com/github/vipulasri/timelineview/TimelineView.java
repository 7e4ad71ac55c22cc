// Stand-in for TimelineView (com.github.vipulasri.timelineview): a vertical timeline cell, a marker
// with a line above and/or below it; initLine(0 middle, 1 first, 2 last, 3 only) picks the lines.
package com.github.vipulasri.timelineview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

public class TimelineView extends View {
    private Drawable marker;
    private int markerSize, markerPaddingTop, markerPaddingBottom, linePadding;
    private boolean lineAbove = true, lineBelow = true;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TimelineView(Context context) {
        this(context, null);
    }

    public TimelineView(Context context, AttributeSet attrs) {
        // XML attributes such as the marker, its size and the line colours are not read here,
        // unlike the library's TimelineView, which reads them from its styled attributes; in this
        // stub they are set only through the setters.
        super(context, attrs);
        float d = getResources().getDisplayMetrics().density;
        markerSize = (int) (20 * d);
        linePaint.setColor(0xFFCCCCCC);
        linePaint.setStrokeWidth(2 * d);
    }

    public void initLine(int viewType) {
        lineAbove = viewType == 0 || viewType == 2;
        lineBelow = viewType == 0 || viewType == 1;
        invalidate();
    }

    public void setMarkerSize(int size) {
        markerSize = size;
        requestLayout();
    }

    public void setMarkerPaddingTop(int padding) {
        markerPaddingTop = padding;
        invalidate();
    }

    public void setMarkerPaddingBottom(int padding) {
        markerPaddingBottom = padding;
        invalidate();
    }

    public void setLinePadding(int padding) {
        linePadding = padding;
        invalidate();
    }

    public void setMarker(Drawable marker) {
        this.marker = marker;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = markerSize + getPaddingLeft() + getPaddingRight();
        int h = markerSize + markerPaddingTop + markerPaddingBottom + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        int top = getPaddingTop() + markerPaddingTop;
        int bottom = top + markerSize;
        if (lineAbove) canvas.drawLine(cx, 0, cx, top - linePadding, linePaint);
        if (lineBelow) canvas.drawLine(cx, bottom + linePadding, cx, getHeight(), linePaint);
        if (marker != null) {
            int left = (int) (cx - markerSize / 2f);
            marker.setBounds(left, top, left + markerSize, bottom);
            marker.draw(canvas);
        }
    }
}
