// Stand-in for UIWidget's (com.aries.ui) BasisDialog: a Dialog with fluent window settings
// (dim amount, alpha, gravity) on a transparent, title-less window; base of the UIWidget dialogs.
package com.aries.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;

public class BasisDialog<T extends BasisDialog<T>> extends Dialog {

    public BasisDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T setDimAmount(float dimAmount) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setDimAmount(dimAmount);
        return self();
    }

    public T setAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
        return self();
    }

    public T setGravity(int gravity) {
        getWindow().setGravity(gravity);
        return self();
    }

    /** A rounded solid background for the dialogs' panels. */
    protected static GradientDrawable panel(int color, float radiusPx) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        d.setCornerRadius(radiusPx);
        return d;
    }

    protected static int dp(Context context, float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, context.getResources().getDisplayMetrics());
    }
}
