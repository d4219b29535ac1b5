/*
 * Small helpers: null checks that throw NullPointerException, quiet closing of a Closeable, and
 * reading an InputStream completely into bytes or text. Both readers close the stream they were
 * given, on success and on failure, so callers must not reuse it.
 */
package com.iqiyi.hcim.utils;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class CodeUtils {
    public static <T> T checkNotNull(T paramT) {
        if (paramT == null)
            throw new NullPointerException();
        return paramT;
    }

    public static <T> T checkNotNull(T paramT, String msg) {
        if (paramT == null)
            throw new NullPointerException(msg);
        return paramT;
    }

    /**
     * A null argument is ignored, and an IOException from close is printed, not rethrown.
     */
    public static void closeStream(Closeable io) {
        if (io == null) {
            return;
        }
        try {
            io.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads 1024-byte chunks until read returns -1 and returns the collected bytes. On IOException
     * it returns null. Closing a ByteArrayOutputStream has no effect, so the array already
     * returned stays valid.
     */
    public static byte[] parseInputStream2ByteArray(InputStream inputStream1) {
        ByteArrayOutputStream bais = new ByteArrayOutputStream();
        try {
            byte[] temp = new byte[1024];
            int len = 0;
            while ((len = inputStream1.read(temp)) != -1) {
                bais.write(temp, 0, len);
            }
            return bais.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeStream(bais);
            closeStream(inputStream1);
        }
        return null;
    }

    public static String parseInputStream2String(InputStream inputStream) {
        return parseInputStream2String(inputStream, null);
    }

    /**
     * A null stream returns null. Each line is appended with "\n", so "a\r\nb" becomes "a\nb\n".
     * On an IOException the text read so far is returned.
     */
    public static String parseInputStream2String(InputStream inputStream, String code) {
        if (inputStream == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        BufferedReader reader = null;
        try {
            // A null or empty code falls back to the platform default charset.
            if (TextUtils.isEmpty(code)) {
                reader = new BufferedReader(new InputStreamReader(inputStream));
            } else {
                // An unknown charset name throws UnsupportedEncodingException, an IOException,
                // which is caught, so the method returns "".
                reader = new BufferedReader(new InputStreamReader(inputStream, code));
            }
            String line = null;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeStream(reader);
            closeStream(inputStream);
        }

        return sb.toString();
    }
}
