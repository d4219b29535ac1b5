package com.iqiyi.hcim.utils;

/** Number parsing that gives 0 for empty or malformed text. */
public class NumUtils {
    public static long parseLong(Object value) {
        try {
            return Long.parseLong(String.valueOf(value).trim());
        } catch (Exception e) {
            return 0L;
        }
    }

    public static int parseInteger(Object value) {
        try {
            return Integer.parseInt(String.valueOf(value).trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
