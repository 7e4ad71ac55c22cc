// Stand-in for UIWidget's (com.aries.ui) UIActionSheetDialog: an iOS-style list of items at the bottom
// of the screen with an optional title and a separate cancel button; an item tap calls the listener.
package com.aries.ui.widget.action.sheet;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aries.ui.widget.BasisDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Builds the sheet from a padded vertical root. The root holds a rounded white list: an optional
 * grey title, then the items, split by one-pixel dividers. When a cancel text is set, a separate
 * rounded cancel row sits below the list. The window spans the screen width at the bottom. An item
 * tap only calls the listener with the item's index; the cancel row only dismisses.
 */
public class UIActionSheetDialog extends BasisDialog<UIActionSheetDialog> {

    public interface OnItemClickListener {
        void onClick(BasisDialog dialog, View itemView, int position);
    }

    UIActionSheetDialog(Context context) {
        super(context);
    }

    public static class ListIOSBuilder {
        private final Context context;
        private final List<CharSequence> items = new ArrayList<>();
        private int itemsTextColor = 0xFF007AFF, cancelTextColor = 0xFF007AFF, cancelMarginTop;
        private CharSequence title, cancel;
        private OnItemClickListener listener;

        public ListIOSBuilder(Context context) {
            this.context = context;
            cancelMarginTop = dp(context, 8);
        }

        public ListIOSBuilder addItems(int arrayRes) {
            items.addAll(Arrays.asList(context.getResources().getTextArray(arrayRes)));
            return this;
        }

        public ListIOSBuilder setItemsTextColorResource(int colorRes) {
            itemsTextColor = context.getResources().getColor(colorRes);
            return this;
        }

        public ListIOSBuilder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public ListIOSBuilder setCancel(int textRes) {
            cancel = context.getText(textRes);
            return this;
        }

        public ListIOSBuilder setCancelMarginTop(int px) {
            cancelMarginTop = px;
            return this;
        }

        public ListIOSBuilder setCancelTextColorResource(int colorRes) {
            cancelTextColor = context.getResources().getColor(colorRes);
            return this;
        }

        public ListIOSBuilder setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        public UIActionSheetDialog create() {
            final UIActionSheetDialog dialog = new UIActionSheetDialog(context);
            int pad = dp(context, 10);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(pad, pad, pad, pad);
            LinearLayout list = new LinearLayout(context);
            list.setOrientation(LinearLayout.VERTICAL);
            list.setBackground(panel(Color.WHITE, dp(context, 12)));
            root.addView(list);
            if (title != null) {
                TextView t = row(title, 0xFF8F8F8F, 13);
                list.addView(t);
            }
            for (int i = 0; i < items.size(); i++) {
                if (i > 0 || title != null) list.addView(divider());
                final int position = i;
                TextView item = row(items.get(i), itemsTextColor, 18);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) listener.onClick(dialog, v, position);
                    }
                });
                list.addView(item);
            }
            if (cancel != null) {
                TextView c = row(cancel, cancelTextColor, 18);
                c.setBackground(panel(Color.WHITE, dp(context, 12)));
                c.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.topMargin = cancelMarginTop;
                root.addView(c, lp);
            }
            dialog.setContentView(root);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            dialog.setGravity(Gravity.BOTTOM);
            return dialog;
        }

        private TextView row(CharSequence text, int color, int sp) {
            TextView t = new TextView(context);
            t.setText(text);
            t.setTextColor(color);
            t.setTextSize(sp);
            t.setGravity(Gravity.CENTER);
            t.setMinHeight(dp(context, 50));
            return t;
        }

        private View divider() {
            View v = new View(context);
            v.setBackgroundColor(0xFFDCDCDC);
            v.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            return v;
        }
    }
}
