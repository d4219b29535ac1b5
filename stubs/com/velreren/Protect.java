/*
 * Plain stand-in for com.velreren.Protect, the in-house native (JNI) signer and device-property
 * reader, which can't be had. It lets its callers run: the passport request signatures (qd_sc,
 * qd_sf) and the dfp signature become a plain SHA-256 hex digest of what they sign (no secret key;
 * the local sign-in stand-in does not check them), and no native device properties are read.
 */
package com.velreren;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Protect {
    private Protect() {
    }

    /** The qd_sc signature of a sorted query string. */
    public static String getQdsc(Context context, String text) {
        return digest(text);
    }

    /** The qd_sf signature (pass-sign header) of a signed text, for the given key slot. */
    public static String getQdsf(Context context, long slot, String text) {
        return digest(slot + ":" + text);
    }

    public static String getQdsf(Context context, long slot, String text, long time) {
        return digest(slot + ":" + time + ":" + text);
    }

    /** Device properties read natively: none here. */
    public static String getCoreProps(Context context) {
        return "";
    }

    public static String degradeCorePropsJNI(Context context) {
        return "";
    }

    private static String digest(String text) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
