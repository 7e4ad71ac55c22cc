/*
 * Hashes strings with MessageDigest and returns lower-case hex text. getSHA uses SHA-1 with the
 * toHex helper, while sha uses SHA-256 with its own inline loop.
 */
package com.garremex.edgelessorder.utils;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA 摘要工具
 */
public class SecretUtils {

    // SHA-1 摘要，转为十六进制字符串
    public static String getSHA(String text) {
        MessageDigest sha = null;
        try {
            sha = MessageDigest.getInstance("SHA-1");
            sha.update(text.getBytes());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            sha = null;
        }
        return toHex(sha.digest());
    }

    /**
     * Each byte is masked to 0..255 and written as two hex digits, padding single digits: 10 gives
     * 0a and -1 gives ff. A SHA-1 digest becomes 40 characters.
     */
    private static String toHex(byte[] buf) {
        StringBuilder sb = new StringBuilder();

        for (byte a : buf) {
            int r = a & 255;
            String h = Integer.toHexString(r);
            if (h.length() == 1) {
                sb.append("0").append(h);
            } else
                sb.append(h);
        }
        return sb.toString();
    }

    /**
     * @desc:shaProcess
     */
    public static String sha(String text) {
        // Null or empty text returns an empty string rather than the hash of nothing.
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        // MessageDigest matches algorithm names case-insensitively, so sha-256 resolves to
        // SHA-256; the result is 64 hex characters.
        try {
            // 获取加密对象
            MessageDigest digest = MessageDigest.getInstance("sha-256");

            // 转字节数组
            byte[] bytes = digest.digest(text.getBytes());
            // 自定里一个字符串缓冲
            StringBuilder buffer = new StringBuilder();
            // 转换为16进制字符串
            for (byte bt : bytes) {
                // 与字节按位与
                int temp = bt & 0xff;
                String tempHex = Integer.toHexString(temp);
                if (tempHex.length() == 1) {
                    buffer.append("0");
                }
                buffer.append(tempHex);
            }
            return buffer.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }
}
