/*
 * An InputFilter that works out how much room an edit leaves and trims the incoming text to fit
 * it.
 */
package com.garremex.edgelessorder.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

import com.garremex.edgelessorder.R;

/**
 * Caps the text at max characters; input that would go over is cut and a toast says so.
 */
public class MaxTextLengthFilter implements InputFilter {
    private Context context;
    private int max;
    private String msg;

    public MaxTextLengthFilter(Context context, int max) {
        this(context, max, context.getString(R.string.max_text_length, max));
    }

    public MaxTextLengthFilter(Context context, int max, String msg) {
        this.context = context;
        this.max = max;
        this.msg = msg;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The room left is max minus the text that stays after the replaced span. For max 10, an
        // 8-character text and a 2-character selection (dstart 3, dend 5), keep = 10 - 6 = 4, so 5
        // pasted characters are cut to 4.
        int keep = max - (dest.length() - (dend - dstart));
        if (keep >= end - start) {
            // Returning null accepts the source unchanged.
            return null;
        }
        MyToast.shortShow(context, msg);
        if (keep <= 0) {
            return "";
        }
        // Turns the count into an end index within source.
        keep += start;
        // A surrogate pair is not split.
        if (Character.isHighSurrogate(source.charAt(keep - 1))) {
            --keep;
            // If the only character that would fit is a high surrogate, nothing is inserted.
            if (keep == start) {
                return "";
            }
        }
        return source.subSequence(start, keep);
    }
}
