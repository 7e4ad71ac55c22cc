// Stand-in for UIWidget's (com.aries.ui) UIProgressDialog: a small rounded dark panel with a spinning
// indicator and an optional message (hidden while empty).
package com.aries.ui.widget.progress;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aries.ui.widget.BasisDialog;

/**
 * Builds a translucent black rounded panel with a 36 dp indeterminate ProgressBar above a white
 * message TextView. A TextWatcher hides the message whenever its text is empty, so text set later
 * through getMessage shows or hides it.
 */
public class UIProgressDialog extends BasisDialog<UIProgressDialog> {
    private TextView message;

    UIProgressDialog(Context context) {
        super(context);
    }

    public TextView getMessage() {
        return message;
    }

    public static class WeBoBuilder {
        private final Context context;
        private int indeterminateDrawable, messageRes, radiusRes;

        public WeBoBuilder(Context context) {
            this.context = context;
        }

        public WeBoBuilder setIndeterminateDrawable(int drawableRes) {
            indeterminateDrawable = drawableRes;
            return this;
        }

        /** 0 leaves the message empty. */
        public WeBoBuilder setMessage(int textRes) {
            messageRes = textRes;
            return this;
        }

        public WeBoBuilder setBackgroundRadiusResource(int dimenRes) {
            radiusRes = dimenRes;
            return this;
        }

        public UIProgressDialog create() {
            UIProgressDialog dialog = new UIProgressDialog(context);
            int pad = dp(context, 20);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setGravity(Gravity.CENTER);
            root.setPadding(pad, pad, pad, pad);
            root.setMinimumWidth(dp(context, 100));
            float radius = radiusRes != 0 ? context.getResources().getDimension(radiusRes) : dp(context, 8);
            root.setBackground(panel(0xCC000000, radius));
            ProgressBar bar = new ProgressBar(context);
            bar.setIndeterminate(true);
            if (indeterminateDrawable != 0) bar.setIndeterminateDrawable(context.getDrawable(indeterminateDrawable));
            root.addView(bar, new LinearLayout.LayoutParams(dp(context, 36), dp(context, 36)));
            final TextView message = new TextView(context);
            message.setTextColor(Color.WHITE);
            message.setTextSize(14);
            message.setPadding(0, dp(context, 10), 0, 0);
            message.setVisibility(View.GONE);
            message.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    message.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
                }
            });
            if (messageRes != 0) message.setText(messageRes);
            root.addView(message);
            dialog.message = message;
            dialog.setContentView(root);
            return dialog;
        }
    }
}
