/*
 * Derives a hex password from a salt and converts text to and from Base64 AES ciphertext with a
 * password. encrypt and decrypt build their cipher the same way from the password, so decrypt
 * recovers the text only with the password encrypt was given. Every exception thrown inside them,
 * such as from bad Base64 or a null plain text, is rethrown wrapped in an IllegalStateException.
 */
package com.garremex.edgelessorder.utils.md5;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Request/reply encryption: AES/CBC/PKCS5Padding with key = MD5(password) and iv = MD5(key);
 * the text form is Base64.
 */
public class ChatSecure {

    /** The password for a salt: hex MD5 of the salt. */
    public static String getDecryptPassword(String salt) {
        StringBuilder sb = new StringBuilder();
        // Each of the 16 digest bytes becomes two lowercase hex digits (%02x on a byte gives its
        // unsigned value), so the result is always 32 characters.
        for (byte b : md5(salt.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    public static String encrypt(String plain, String password) {
        try {
            return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE, password).doFinal(plain.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String decrypt(String text, String password) {
        try {
            return new String(cipher(Cipher.DECRYPT_MODE, password).doFinal(Base64.decode(text, Base64.DEFAULT)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Cipher cipher(int mode, String password) throws Exception {
        // MD5 gives 16 bytes whatever the password's length, so the key is always AES-128.
        byte[] key = md5(password.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(md5(key)));
        return cipher;
    }

    private static byte[] md5(byte[] bytes) {
        try {
            return MessageDigest.getInstance("MD5").digest(bytes);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
