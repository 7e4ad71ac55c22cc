package com.garremex.edgelessorder.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets through only a non-negative decimal number: digits and one point, at most digits decimals
 * (2 unless set) and, when a max length is given, at most that many characters in all.
 */
public class MoneyValueFilter implements InputFilter {
    private int digits = 2;
    private int maxLength = 0;

    public MoneyValueFilter() {
    }

    public MoneyValueFilter(int maxLength) {
        this.maxLength = maxLength;
    }

    public MoneyValueFilter setDigits(int digits) {
        this.digits = digits;
        return this;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (isValid(result)) {
            return null;
        }
        // The edit is refused: a deletion keeps the removed text, an insertion adds nothing.
        return start == end ? dest.subSequence(dstart, dend) : "";
    }

    private boolean isValid(String text) {
        if (maxLength > 0 && text.length() > maxLength) {
            return false;
        }
        int point = -1;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '.') {
                if (point >= 0) {
                    return false;
                }
                point = i;
            } else if (c < '0' || c > '9') {
                return false;
            }
        }
        return point < 0 || text.length() - point - 1 <= digits;
    }
}
