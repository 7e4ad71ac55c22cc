/*
 * Static input checks and a network-availability flag. Regexes validate positive integers, email
 * addresses and passwords. verifyNetwork queries ConnectivityManager and stores its answer in a
 * shared static flag, which getNetWorkState later reads without querying again.
 */
package com.garremex.edgelessorder.utils.globa;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ResearchCommon {
	/**
	 * Starts false and changes only through verifyNetwork or setNetWorkState, so it reflects the
	 * last check rather than the live connection.
	 */
	private static Boolean mIsNetWorkAvailable = false;
	/**
	 * The two lookaheads reject strings made only of digits or only of letters; the body needs 8
	 * to 20 characters, none in U+4E00 to U+9FA5. For example, "abc12345" passes, while "abcdefgh"
	 * and "12345678" fail.
	 */
	public static String VerificationCode = "^(?![0-9]+$)(?![a-zA-Z]+$)^[^\u4E00-\u9FA5]{8,20}$";      //限制8-20位字母数字（两种组合）

	/**
	 * Accepts only digits with no leading zero and a length of at least level; str must not be
	 * null. For example, "120" with level 3 is true, while "012" and "12" are false.
	 */
	public static boolean isNum(String str, int level) {
		String regex = "^[1-9]\\d*$";
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(str);
		if (!matcher.matches() || str.length() < level) {
			return false;
		} else {
			return true;
		}
	}

	public static boolean checkEmail(String email) {
		// A null email makes the matcher throw, which lands in the catch and yields false instead
		// of propagating.
		boolean flag = false;
		try {
			String check = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
			Pattern regex = Pattern.compile(check);
			Matcher matcher = regex.matcher(email);
			flag = matcher.matches();
		} catch (Exception e) {
			flag = false;
		}
		return flag;
	}

	public static void setNetWorkState(boolean state) {
		mIsNetWorkAvailable = state;
	}

	public static boolean getNetWorkState() {
		return mIsNetWorkAvailable;
	}

	/**
	 * Returns true only when an active network exists and reports connected, and stores that same
	 * answer in mIsNetWorkAvailable for getNetWorkState.
	 */
	public static boolean verifyNetwork(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = manager.getActiveNetworkInfo();
		if (networkInfo != null) {
			if (networkInfo.isConnected()) {
				setNetWorkState(true);
				return true;
			} else {
				setNetWorkState(false);
				return false;
			}
		} else {
			setNetWorkState(false);
			return false;
		}
	}

	public static boolean pswCheck(String value) {
		Pattern p = Pattern.compile(VerificationCode);

		String regEx="[^a-zA-Z0-9]+$"; //验证是否全为特殊字符
		Pattern p2 = Pattern.compile(regEx);
		Matcher m2 = p2.matcher(value);
		// A string made only of symbols, such as "########", is neither all digits nor all
		// letters, so it would pass VerificationCode; it has to be rejected here first.
		if (m2.matches()) {
			return false;
		}
		Matcher nameMatcher = p.matcher(value);
		return nameMatcher.matches();
	}
}
