package com.iqiyi.hcim.constants;

import android.util.Base64;

/** Message categories travel as Base64 text of their bytes. */
public class Category {
    public static String toBase64(byte[] category) {
        return Base64.encodeToString(category, Base64.NO_WRAP);
    }

    public static byte[] decodeBase64(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }
}
