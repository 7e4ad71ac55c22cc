/*
 * Hashes strings into lowercase hexadecimal text. getSHA computes SHA-1 and formats the digest
 * through byteToHex. sha computes SHA-256 with its own inline hex loop and returns "" for empty
 * input.
 */
package com.garremex.edgelessorder.util;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SecretUtils {

    /**
     * sha1摘要字符串
     */
    public static String getSHA(String val) {
        MessageDigest md = null;
        byte[] digestData = null;
        try {
            md = MessageDigest.getInstance("SHA-1");
            // The string is encoded with the platform default charset, so a null val throws here.
            md.update(val.getBytes());
            digestData = md.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return byteToHex(digestData);
    }

    private static String byteToHex(byte[] b) {
        String hs = "";
        String stmp = "";
        for (int n = 0; n < b.length; n++) {
            // Masking with 0XFF turns negative bytes positive, so -1 becomes 255 and formats as
            // "ff". A single digit, such as "a" for 0x0A, is padded to "0a". Each byte therefore
            // yields exactly two characters, giving 40 for SHA-1.
            stmp = (Integer.toHexString(b[n] & 0XFF));
            if (stmp.length() == 1) {
                hs = hs + "0" + stmp;
            } else {
                hs = hs + stmp;
            }
        }

        return hs;
    }

    /**
     * sha256摘要字符串
     */
    public static String sha(String val) {
        // Null or empty input returns "" without hashing; any other input yields 64 hex
        // characters.
        if (TextUtils.isEmpty(val))
            return "";
        MessageDigest messageDigest;
        String encodeStr = "";
        try {
            messageDigest = MessageDigest.getInstance("sha-256");
            byte[] hash = messageDigest.digest(val.getBytes());
            for (byte b : hash) {
                String temp = Integer.toHexString(b & 0xFF);
                if (temp.length() == 1) {
                    //1得到一位的进行补0操作
                    encodeStr += "0";
                }
                encodeStr += temp;
            }
            return encodeStr;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return "";
    }
}
