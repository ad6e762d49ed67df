package com.evnorix.lantingji.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digests as lower-case hex (e.g. of the app's signing certificate).
 */
public class MD5 {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private MD5() {
    }

    /** 32 lower-case hex digits of the MD5 of the bytes; null if bytes is null. */
    public static String hexdigest(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(bytes);
            char[] out = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                out[i * 2] = HEX[(digest[i] >> 4) & 0x0f];
                out[i * 2 + 1] = HEX[digest[i] & 0x0f];
            }
            return new String(out);
        } catch (NoSuchAlgorithmException e) {
            // every Java/Android runtime has MD5
            throw new IllegalStateException(e);
        }
    }
}
