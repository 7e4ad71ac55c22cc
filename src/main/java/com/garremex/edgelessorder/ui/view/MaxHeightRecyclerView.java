/*
 * RecyclerView whose height is either a fixed fraction of the screen height or capped at a maximum
 * from XML. The fraction wins when both are set, and with neither the parent's height rules apply
 * unchanged.
 */
package com.garremex.edgelessorder.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.utils.ScreenUtils;

/**
 * 限制RecyclerView高度
 */
public class MaxHeightRecyclerView extends RecyclerView {
    /**
     * Zero means no cap; the one-argument constructor skips initialize, so both limits stay zero.
     */
    private int mMaxHeight;
    private float percentHeight = 0f;

    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context, attrs);
    }

    private void initialize(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        mMaxHeight = a.getLayoutDimension(0, mMaxHeight);
        percentHeight = a.getFloat(1, 0f);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (percentHeight > 0) {
            int height = ScreenUtils.getScreenHeight(getContext());
            // The float product is truncated back to int: a 1920-pixel screen with percentHeight
            // 0.5 gives 960, and the spec is EXACTLY, so the list takes all 960 pixels even with
            // few items.
            height *= percentHeight;
            int maxPercentHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            super.onMeasure(widthMeasureSpec, maxPercentHeight);
        } else {
            // AT_MOST lets the list shrink to its content but never grow past mMaxHeight; the
            // parent's height spec is discarded in that case.
            heightMeasureSpec = mMaxHeight > 0 ? MeasureSpec.makeMeasureSpec(mMaxHeight, MeasureSpec.AT_MOST) : heightMeasureSpec;
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
