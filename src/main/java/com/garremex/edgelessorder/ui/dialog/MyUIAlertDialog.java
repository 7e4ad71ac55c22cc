/*
 * Builds a card-style alert entirely in code. DividerIOSBuilder collects the title, an optional
 * custom view, button texts, listeners and colours, and create lays them out in a vertical
 * LinearLayout on a white rounded background that becomes the dialog's content. The dialog keeps
 * references to the title and both buttons, so callers can restyle them after creation through
 * getTitle and getButton. A button is added only when its text was set, and a click runs its
 * listener and then, unless that was turned off, dismisses the dialog.
 */
package com.garremex.edgelessorder.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garremex.edgelessorder.R;

/**
 * Alert with a title, a custom view and a Cancel button above an OK button, on a rounded white
 * card. Built by DividerIOSBuilder.
 */
public class MyUIAlertDialog extends Dialog {
    private TextView title;
    private Button negativeButton;
    private Button positiveButton;

    /**
     * Private, so instances come only from the builder's create, which fills the title and button
     * fields.
     */
    private MyUIAlertDialog(Context context) {
        super(context, R.style.DialogTheme);
    }

    /**
     * The dim amount runs from 0 (no dimming) to 1 (fully dark behind the dialog); returns this so
     * calls can be chained after create.
     */
    public MyUIAlertDialog setDimAmount(float dimAmount) {
        getWindow().setDimAmount(dimAmount);
        return this;
    }

    public MyUIAlertDialog setGravity(int gravity) {
        getWindow().setGravity(gravity);
        return this;
    }

    public TextView getTitle() {
        return title;
    }

    /**
     * BUTTON_POSITIVE or BUTTON_NEGATIVE; null for a button that was not set.
     */
    public Button getButton(int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            return positiveButton;
        }
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            return negativeButton;
        }
        return null;
    }

    public static class DividerIOSBuilder {
        private Context context;
        private CharSequence title;
        /**
         * The title and button colours stay black unless a setter overrides them.
         */
        private int titleColor = Color.BLACK;
        private View view;
        /**
         * Pixels passed straight to GradientDrawable; the default 0 gives square corners.
         */
        private int backgroundRadius;
        /**
         * Minimum sizes are in pixels; 0 lets the card wrap its content.
         */
        private int minWidth;
        private int minHeight;
        private CharSequence negativeText;
        private CharSequence positiveText;
        private DialogInterface.OnClickListener negativeListener;
        private DialogInterface.OnClickListener positiveListener;
        private int negativeTextColor = Color.BLACK;
        private int positiveTextColor = Color.BLACK;
        private boolean buttonClickDismiss = true;

        public DividerIOSBuilder(Context context) {
            this.context = context;
        }

        public DividerIOSBuilder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public DividerIOSBuilder setTitleTextColorResource(int resId) {
            // Resolved at once through the builder's context, so resId must name a colour
            // resource.
            this.titleColor = context.getResources().getColor(resId);
            return this;
        }

        public DividerIOSBuilder setView(View view) {
            this.view = view;
            return this;
        }

        public DividerIOSBuilder setBackgroundRadius(int radius) {
            this.backgroundRadius = radius;
            return this;
        }

        public DividerIOSBuilder setMinWidth(int minWidth) {
            this.minWidth = minWidth;
            return this;
        }

        public DividerIOSBuilder setMinHeight(int minHeight) {
            this.minHeight = minHeight;
            return this;
        }

        public DividerIOSBuilder setNegativeButton(int textResId, DialogInterface.OnClickListener listener) {
            // The text resource is resolved now; a button whose setter is never called is left out
            // of the layout altogether.
            this.negativeText = context.getString(textResId);
            this.negativeListener = listener;
            return this;
        }

        public DividerIOSBuilder setPositiveButton(int textResId, DialogInterface.OnClickListener listener) {
            this.positiveText = context.getString(textResId);
            this.positiveListener = listener;
            return this;
        }

        /**
         * false: tapping a button leaves the dialog open; its listener dismisses it.
         */
        public DividerIOSBuilder setButtonClickDismissEnable(boolean enable) {
            this.buttonClickDismiss = enable;
            return this;
        }

        public DividerIOSBuilder setNegativeButtonTextColor(int color) {
            this.negativeTextColor = color;
            return this;
        }

        public DividerIOSBuilder setPositiveButtonTextColor(int color) {
            this.positiveTextColor = color;
            return this;
        }

        public MyUIAlertDialog create() {
            final MyUIAlertDialog dialog = new MyUIAlertDialog(context);
            float density = context.getResources().getDisplayMetrics().density;
            // 16 dp in pixels, e.g. 48 on a density-3 screen; used for the card's top padding, the
            // side padding and the gaps below the title and the custom view.
            int pad = (int) (16 * density);

            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setMinimumWidth(minWidth);
            root.setMinimumHeight(minHeight);
            // Only the top is padded, so the buttons run to the bottom and side edges of the card.
            root.setPadding(0, pad, 0, 0);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.WHITE);
            bg.setCornerRadius(backgroundRadius);
            root.setBackground(bg);

            dialog.title = new TextView(context);
            // A null title still adds an empty TextView with its bottom padding.
            dialog.title.setText(title);
            dialog.title.setTextColor(titleColor);
            dialog.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            dialog.title.setTypeface(Typeface.DEFAULT_BOLD);
            dialog.title.setGravity(Gravity.CENTER);
            dialog.title.setPadding(pad, 0, pad, pad);
            root.addView(dialog.title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            if (view != null) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(pad, 0, pad, pad);
                root.addView(view, lp);
            }
            // The negative button is added first, so it sits above the positive one; swapping
            // these two blocks swaps their order on screen.
            if (negativeText != null) {
                dialog.negativeButton = addButton(dialog, root, negativeText, negativeTextColor, negativeListener, DialogInterface.BUTTON_NEGATIVE);
            }
            if (positiveText != null) {
                dialog.positiveButton = addButton(dialog, root, positiveText, positiveTextColor, positiveListener, DialogInterface.BUTTON_POSITIVE);
            }
            // Title, view, texts and colours are read only here; buttonClickDismiss is the one
            // builder field read again at each click.
            dialog.setContentView(root);
            return dialog;
        }

        private Button addButton(final MyUIAlertDialog dialog, LinearLayout root, CharSequence text, int color,
                                 final DialogInterface.OnClickListener listener, final int which) {
            Button button = new Button(context);
            button.setText(text);
            button.setTextColor(color);
            button.setAllCaps(false);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // which is BUTTON_NEGATIVE or BUTTON_POSITIVE, so one listener can tell the
                    // two buttons apart.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    }
                    // Read from the builder when the button is clicked, so a later
                    // setButtonClickDismissEnable on the same builder still takes effect.
                    if (buttonClickDismiss) {
                        dialog.dismiss();
                    }
                }
            });
            root.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return button;
        }
    }
}
