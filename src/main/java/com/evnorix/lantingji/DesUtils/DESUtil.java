package com.evnorix.lantingji.DesUtils;

import android.util.Base64;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES/CBC/PKCS5Padding encryption of short texts (the phone number of NewGetV). Key: the first 8 bytes of the
 * key string (ASCII/UTF-8); IV: the first 8 bytes of JiaMiUtils.DESIV; output: Base64 without line breaks.
 */
public class DESUtil {

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final String TRANSFORMATION = "DES/CBC/PKCS5Padding";

    private DESUtil() {
    }

    /** Encrypts plain with the key and JiaMiUtils.DESIV; returns Base64 (NO_WRAP). */
    public static String encode(String key, String plain) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(eightBytes(key), "DES"),
                    new IvParameterSpec(eightBytes(JiaMiUtils.DESIV)));
            byte[] encrypted = cipher.doFinal((plain == null ? "" : plain).getBytes(UTF8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException("DES encryption failed", e);
        }
    }

    /** First 8 bytes of the text, zero-padded when shorter. */
    private static byte[] eightBytes(String text) {
        byte[] src = (text == null ? "" : text).getBytes(UTF8);
        byte[] out = new byte[8];
        System.arraycopy(src, 0, out, 0, Math.min(8, src.length));
        return out;
    }
}
