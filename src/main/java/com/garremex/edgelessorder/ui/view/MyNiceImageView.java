/*
 * NiceImageView that can force both sides to be measured under the same constraint, driven by two
 * boolean XML attributes read at construction.
 */
package com.garremex.edgelessorder.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.garremex.edgelessorder.R;
import com.garremex.edgelessorder.util.NiceImageView;

public class MyNiceImageView extends NiceImageView {
    /**
     * When isSquare is set, isWdth picks the side that drives: true copies the width constraint
     * onto the height, false copies the height onto the width.
     */
    boolean isSquare = false;
    boolean isWdth = false;

    public MyNiceImageView(Context context) {
        super(context);
    }

    public MyNiceImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MyNiceImageView,0,0);
        isSquare=array.getBoolean(0,false);
        isWdth=array.getBoolean(1,false);
        array.recycle();
    }

    public MyNiceImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The two- and three-argument constructors read the square attributes. The one-argument constructor leaves both flags false.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MyNiceImageView,0,0);
        // With a null array both flags stay false and the view measures normally.
        if(array==null){
            return;
        }
        isSquare=array.getBoolean(0,false);
        isWdth=array.getBoolean(1,false);
        array.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both sides are handed the same measure spec; with isWdth true and an exact width of 300
        // pixels, the height spec becomes that same exact 300 pixels.
        if(isSquare){
            if(isWdth){
                heightMeasureSpec=widthMeasureSpec;
            }else{
                widthMeasureSpec=heightMeasureSpec;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
