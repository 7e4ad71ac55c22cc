/*
 * Robolectric tests for the app's money and length input filters. Each case puts one filter on a
 * new EditText and feeds it keys through the same insert path typing uses. It then compares the
 * text left in the field and, for the length cap, the latest toast.
 */
package com.garremex.edgelessorder.utils;

import static org.junit.Assert.assertEquals;

import android.text.InputFilter;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InputFilterTest {

    private static EditText field(InputFilter filter) {
        EditText et = new EditText(RuntimeEnvironment.getApplication());
        et.setFilters(new InputFilter[]{filter});
        return et;
    }

    /**
     * Inserts each string at the cursor, so each insert passes through the filter separately. A
     * string of several characters arrives as one insert, which is how "1x" checks a chunk that
     * the filter refuses as a whole.
     */
    private static String type(EditText et, String... keys) {
        for (String k : keys) {
            et.getText().insert(et.getSelectionEnd(), k);
        }
        return et.getText().toString();
    }

    /** Money: digits and one point only, 2 decimals by default, setDigits and the length cap. */
    @Test
    public void moneyFilterKeepsAValidAmount() {
        // The second point, the third decimal, the minus and the letter are each dropped, so only
        // 12.34 is left.
        assertEquals("12.34", type(field(new MoneyValueFilter()), "1", "2", ".", "3", "4", "5", ".", "-", "a"));
        assertEquals("0.1234", type(field(new MoneyValueFilter().setDigits(4)), "0", ".", "1", "2", "3", "4", "5"));
        // The seven characters fill the cap given to the constructor. The last key would be both
        // an eighth character and a third decimal.
        assertEquals("1234.56", type(field(new MoneyValueFilter(7)), "1", "2", "3", "4", ".", "5", "6", "7"));
        assertEquals("", type(field(new MoneyValueFilter()), "1x"));
    }

    /** Text longer than the cap is cut to it and the caller's message (or the default) is toasted. */
    @Test
    public void maxLengthFilterCutsAndTells() {
        EditText et = field(new MaxTextLengthFilter(RuntimeEnvironment.getApplication(), 5, "too long"));
        assertEquals("abcde", type(et, "abc", "defg"));
        assertEquals("too long", ShadowToast.getTextOfLatestToast());
        // Once the field holds the cap of five characters, any further key is dropped.
        assertEquals("abcde", type(et, "x"));

        // With no message, the filter toasts a default text that names the cap, here 2.
        type(field(new MaxTextLengthFilter(RuntimeEnvironment.getApplication(), 2)), "abc");
        assertEquals("No more than 2 characters", ShadowToast.getTextOfLatestToast());
    }
}
