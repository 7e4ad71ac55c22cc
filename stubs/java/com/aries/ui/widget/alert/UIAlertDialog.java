// Stand-in for UIWidget's (com.aries.ui) UIAlertDialog: an iOS-style alert with title, message and
// negative/positive buttons split by dividers; a button tap calls its DialogInterface.OnClickListener.
package com.aries.ui.widget.alert;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aries.ui.widget.BasisDialog;

/**
 * Builds a rounded white panel at least 270 dp wide. A padded centre part holds the optional title
 * and message. If either button text is set, a divider follows, then a 45 dp row in which the
 * negative and positive buttons share the width equally. A button tap calls its listener with the
 * dialog and BUTTON_NEGATIVE or BUTTON_POSITIVE and leaves dismissing to that listener. Only a
 * button without a listener dismisses the dialog by itself.
 */
public class UIAlertDialog extends BasisDialog<UIAlertDialog> {

    UIAlertDialog(Context context) {
        super(context);
    }

    public static class DividerIOSBuilder {
        private final Context context;
        private CharSequence title, message, negative, positive;
        private int titleColor = Color.BLACK, messageColor = Color.BLACK;
        private int negativeColor = 0xFF007AFF, positiveColor = 0xFF007AFF;
        private int minHeight, centerGravity = Gravity.CENTER, messageGravity = Gravity.CENTER;
        private DialogInterface.OnClickListener negativeListener, positiveListener;

        public DividerIOSBuilder(Context context) {
            this.context = context;
        }

        public DividerIOSBuilder setTitle(int textRes) {
            title = context.getText(textRes);
            return this;
        }

        public DividerIOSBuilder setTitleTextColorResource(int colorRes) {
            titleColor = context.getResources().getColor(colorRes);
            return this;
        }

        public DividerIOSBuilder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public DividerIOSBuilder setMessageTextColorResource(int colorRes) {
            messageColor = context.getResources().getColor(colorRes);
            return this;
        }

        public DividerIOSBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            negative = text;
            negativeListener = listener;
            return this;
        }

        public DividerIOSBuilder setNegativeButtonTextColorResource(int colorRes) {
            negativeColor = context.getResources().getColor(colorRes);
            return this;
        }

        public DividerIOSBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            positive = text;
            positiveListener = listener;
            return this;
        }

        public DividerIOSBuilder setPositiveButtonTextColorResource(int colorRes) {
            positiveColor = context.getResources().getColor(colorRes);
            return this;
        }

        /** Minimum height of the title and message part, in px. */
        public DividerIOSBuilder setMinHeight(int px) {
            minHeight = px;
            return this;
        }

        /** Gravity of the title and message part within its area. */
        public DividerIOSBuilder setCenterGravity(int gravity) {
            centerGravity = gravity;
            return this;
        }

        public DividerIOSBuilder setMessageTextGravity(int gravity) {
            messageGravity = gravity;
            return this;
        }

        public UIAlertDialog create() {
            final UIAlertDialog dialog = new UIAlertDialog(context);
            int pad = dp(context, 16);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setMinimumWidth(dp(context, 270));
            root.setBackground(panel(Color.WHITE, dp(context, 12)));
            LinearLayout center = new LinearLayout(context);
            center.setOrientation(LinearLayout.VERTICAL);
            center.setGravity(centerGravity);
            center.setMinimumHeight(minHeight);
            center.setPadding(pad, pad, pad, pad);
            root.addView(center, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            if (title != null) {
                TextView t = text(title, titleColor, 17);
                t.setGravity(Gravity.CENTER);
                center.addView(t, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            if (message != null) {
                TextView m = text(message, messageColor, 14);
                m.setGravity(messageGravity);
                m.setPadding(0, dp(context, 8), 0, 0);
                center.addView(m, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            if (negative != null || positive != null) {
                root.addView(line(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                LinearLayout buttons = new LinearLayout(context);
                root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 45)));
                if (negative != null) button(buttons, dialog, negative, negativeColor, negativeListener, DialogInterface.BUTTON_NEGATIVE);
                if (negative != null && positive != null) buttons.addView(line(1, ViewGroup.LayoutParams.MATCH_PARENT));
                if (positive != null) button(buttons, dialog, positive, positiveColor, positiveListener, DialogInterface.BUTTON_POSITIVE);
            }
            dialog.setContentView(root);
            return dialog;
        }

        private void button(LinearLayout parent, final UIAlertDialog dialog, CharSequence label, int color,
                            final DialogInterface.OnClickListener listener, final int which) {
            TextView b = text(label, color, 17);
            b.setGravity(Gravity.CENTER);
            b.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onClick(dialog, which);
                    else dialog.dismiss();
                }
            });
            parent.addView(b, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }

        private TextView text(CharSequence s, int color, int sp) {
            TextView t = new TextView(context);
            t.setText(s);
            t.setTextColor(color);
            t.setTextSize(sp);
            return t;
        }

        private View line(int w, int h) {
            View v = new View(context);
            v.setBackgroundColor(0xFFDCDCDC);
            v.setLayoutParams(new LinearLayout.LayoutParams(w, h));
            return v;
        }
    }
}
