package com.garremex.edgelessorder.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import com.garremex.edgelessorder.MyApp;
import com.garremex.edgelessorder.http.entity.UserEntity;

import java.text.DecimalFormat;

/**
 * Money shown in the app: the store's currency symbol and amounts with two decimals.
 */
public class MoneyUtil {
    /** Used until a logged-in store names its own currency symbol. */
    private static final String DEFAULT_TAG = "$";

    /**
     * The currency symbol of the logged-in store.
     */
    public static String getPayTag() {
        UserEntity user = MyApp.getInstance().getLoginUserInfo();
        if (user != null && user.getStoreEntity() != null && !TextUtils.isEmpty(user.getStoreEntity().getPayTag())) {
            return user.getStoreEntity().getPayTag();
        }
        return DEFAULT_TAG;
    }

    public static void setPayTag(TextView textView) {
        if (textView != null) {
            textView.setText(getPayTag());
        }
    }

    /**
     * Two decimals, e.g. 2.5 gives "2.50".
     */
    public static String formatMoney(double money) {
        return new DecimalFormat("0.00").format(money);
    }

    /**
     * Shows the decimals of an amount smaller than its whole part, e.g. "12.50" with ".50" small.
     */
    public static CharSequence changTVsize(String money) {
        if (money == null) {
            return "";
        }
        int dot = money.indexOf('.');
        if (dot < 0) {
            return money;
        }
        SpannableString span = new SpannableString(money);
        span.setSpan(new RelativeSizeSpan(0.8f), dot, money.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
