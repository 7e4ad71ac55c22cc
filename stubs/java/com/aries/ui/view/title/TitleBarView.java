// Stand-in for UIWidget's (com.aries.ui) TitleBarView: a title bar with a left text (back arrow by
// default), a centred main title, a right text plus added action views, and a bottom divider.
// Attributes: title_* (stubs/res/values/attrs.xml); the bar colour is android:background.
// The title is centred but kept between the left and right parts; texts whose colour the app does
// not choose are white on a dark bar and dark on a light one.
package com.aries.ui.view.title;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garremex.edgelessorder.R;

/**
 * Builds the bar from three wrap-content LinearLayouts (left, centre, right), each holding one
 * TextView, plus a one-pixel divider at the bottom, all inside one FrameLayout. onMeasure shrinks
 * the centre part to the width the visible sides leave, and onLayout then moves it off centre only
 * as far as needed to clear them. Any later background change recolours the texts whose colour
 * neither XML nor a setter chose. Extra right-side views come only through addRightAction with an
 * Action.
 */
public class TitleBarView extends FrameLayout {
    private final LinearLayout leftLayout, centerLayout, rightLayout;
    private final TextView leftText, titleText, rightText;
    private final View divider;
    private boolean leftColorSet, titleColorSet, rightColorSet;

    public TitleBarView(Context context) {
        this(context, null);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setMinimumHeight(dp(48));
        if (getBackground() == null) {
            TypedValue tv = new TypedValue();
            boolean found = context.getTheme().resolveAttribute(androidx.appcompat.R.attr.colorPrimary, tv, true)
                    && tv.type >= TypedValue.TYPE_FIRST_COLOR_INT && tv.type <= TypedValue.TYPE_LAST_COLOR_INT;
            setBackgroundColor(found ? tv.data : 0xFF333333);
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBarView);
        leftLayout = container(Gravity.START | Gravity.CENTER_VERTICAL);
        centerLayout = container(Gravity.CENTER);
        rightLayout = container(Gravity.END | Gravity.CENTER_VERTICAL);
        leftText = text(leftLayout, 15, a.getColor(R.styleable.TitleBarView_title_leftTextColor, Color.WHITE));
        titleText = text(centerLayout, 18, a.getColor(R.styleable.TitleBarView_title_titleMainTextColor, Color.WHITE));
        rightText = text(rightLayout, 15, a.getColor(R.styleable.TitleBarView_title_rightTextColor, Color.WHITE));
        leftColorSet = a.hasValue(R.styleable.TitleBarView_title_leftTextColor);
        titleColorSet = a.hasValue(R.styleable.TitleBarView_title_titleMainTextColor);
        rightColorSet = a.hasValue(R.styleable.TitleBarView_title_rightTextColor);
        fitTextColors();
        titleText.setSingleLine();
        titleText.setEllipsize(TextUtils.TruncateAt.END);
        String left = a.getString(R.styleable.TitleBarView_title_leftText);
        leftText.setText(left != null ? left : "\u2190");
        int leftDrawable = a.getResourceId(R.styleable.TitleBarView_title_leftTextDrawable, 0);
        if (leftDrawable != 0) setLeftTextDrawable(leftDrawable);
        titleText.setText(a.getString(R.styleable.TitleBarView_title_titleMainText));
        rightText.setText(a.getString(R.styleable.TitleBarView_title_rightText));
        divider = new View(context);
        divider.setBackgroundColor(0xFFE5E5E5);
        addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1, Gravity.BOTTOM));
        setDividerVisible(a.getBoolean(R.styleable.TitleBarView_title_dividerVisible, true));
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int room = getMeasuredWidth() - width(leftLayout) - width(rightLayout);
        if (centerLayout.getMeasuredWidth() > room) {
            centerLayout.measure(MeasureSpec.makeMeasureSpec(Math.max(room, 0), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(centerLayout.getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    /** Centres the title, or moves it towards the narrower side so that it stays between the two. */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
        int w = r - l, cw = centerLayout.getMeasuredWidth();
        int lo = width(rtl ? rightLayout : leftLayout), hi = w - width(rtl ? leftLayout : rightLayout);
        int x = Math.max(lo, Math.min((w - cw) / 2, hi - cw));
        centerLayout.layout(x, centerLayout.getTop(), x + cw, centerLayout.getBottom());
    }

    private static int width(View v) {
        return v.getVisibility() == GONE ? 0 : v.getMeasuredWidth();
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        fitTextColors();
    }

    @Override
    public void setBackground(Drawable background) {
        super.setBackground(background);
        fitTextColors();
    }

    /** Texts whose colour the app did not set: dark on a light bar (e.g. white), else white. */
    private void fitTextColors() {
        if (titleText == null) return; // called by View's constructor
        Drawable bg = getBackground();
        int c = bg instanceof ColorDrawable ? ((ColorDrawable) bg).getColor() : 0;
        boolean light = Color.alpha(c) >= 128
                && 0.299 * Color.red(c) + 0.587 * Color.green(c) + 0.114 * Color.blue(c) > 186;
        int color = light ? 0xFF333333 : Color.WHITE;
        if (!leftColorSet) leftText.setTextColor(color);
        if (!titleColorSet) titleText.setTextColor(color);
        if (!rightColorSet) rightText.setTextColor(color);
    }

    private int dp(float v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private LinearLayout container(int gravity) {
        LinearLayout l = new LinearLayout(getContext());
        l.setGravity(Gravity.CENTER_VERTICAL);
        addView(l, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, gravity));
        return l;
    }

    private TextView text(LinearLayout parent, int sp, int color) {
        TextView t = new TextView(getContext());
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        t.setTextColor(color);
        t.setGravity(Gravity.CENTER);
        t.setPadding(dp(12), 0, dp(12), 0);
        parent.addView(t, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        return t;
    }

    public TitleBarView setTitleMainText(CharSequence text) {
        titleText.setText(text);
        return this;
    }

    public TitleBarView setTitleMainText(int resId) {
        return setTitleMainText(getContext().getText(resId));
    }

    public TitleBarView setTitleMainTextColor(int color) {
        titleColorSet = true;
        titleText.setTextColor(color);
        return this;
    }

    public TitleBarView setOnLeftTextClickListener(View.OnClickListener l) {
        leftText.setOnClickListener(l);
        return this;
    }

    public TitleBarView setOnRightTextClickListener(View.OnClickListener l) {
        rightText.setOnClickListener(l);
        return this;
    }

    public TitleBarView setRightText(CharSequence text) {
        rightText.setText(text);
        return this;
    }

    public TitleBarView setRightText(int resId) {
        return setRightText(getContext().getText(resId));
    }

    public TitleBarView setRightTextColor(int color) {
        rightColorSet = true;
        rightText.setTextColor(color);
        return this;
    }

    /** The drawable replaces the default arrow text. */
    public TitleBarView setLeftTextDrawable(int resId) {
        if ("\u2190".contentEquals(leftText.getText())) leftText.setText(null);
        leftText.setCompoundDrawablesRelativeWithIntrinsicBounds(resId, 0, 0, 0);
        return this;
    }

    public TitleBarView setLeftVisible(boolean visible) {
        leftLayout.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    public TitleBarView setBgColor(int color) {
        setBackgroundColor(color);
        return this;
    }

    public TitleBarView setDividerVisible(boolean visible) {
        divider.setVisibility(visible ? VISIBLE : GONE);
        return this;
    }

    /** Gravity.LEFT/START gives the left text, Gravity.RIGHT/END the right text, others the title. */
    public TextView getTextView(int gravity) {
        int g = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        return g == Gravity.LEFT ? leftText : g == Gravity.RIGHT ? rightText : titleText;
    }

    /** The container of the left, right or title part, picked as in getTextView. */
    public LinearLayout getLinearLayout(int gravity) {
        int g = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        return g == Gravity.LEFT ? leftLayout : g == Gravity.RIGHT ? rightLayout : centerLayout;
    }

    /** Puts the action's view into the right part at the given index. */
    public TitleBarView addRightAction(Action action, int position) {
        rightLayout.addView(action.getView(), position,
                new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    public interface Action {
        View getView();
    }

    public class ViewAction implements Action {
        private final View view;

        public ViewAction(View view) {
            this.view = view;
        }

        @Override
        public View getView() {
            return view;
        }
    }
}
