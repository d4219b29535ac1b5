/*
 * Checks external storage, builds file names from an MD5 of the input plus the current time, and
 * copies a stream or a byte array into a file at a given path. Both save methods close their input
 * and output streams and return the file's absolute path.
 */
package com.iqiyi.hcim.utils;

import android.os.Environment;

import com.iqiyi.hcim.utils.encode.EncoderUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public class FileUtils {
    /**
     * 判断SDcard存不存在
     */
    public static boolean existSDCard() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Appending System.currentTimeMillis makes names for the same input differ between
     * milliseconds, and the encoded result is upper-cased with the default locale.
     */
    public static String genAudioFilename(String str) {
        return EncoderUtils.encodeMD5(str + "say" + System.currentTimeMillis()).toUpperCase(
                Locale.getDefault());
    }

    public static String genImageFilename(long chatRoomId, int index) {
        // chatRoomId and index are concatenated with no separator before the timestamp.
        return EncoderUtils.encodeMD5("image" + chatRoomId + index + System.currentTimeMillis()).toUpperCase(Locale.getDefault());
    }

    /**
     * Unlike the byte-array overload, this does not create missing parent directories, so
     * FileOutputStream fails with FileNotFoundException if the directory is absent. The input
     * stream is still closed in that case only if the open succeeded.
     */
    public static String saveFileToSdcard(InputStream in, String filepath) throws IOException {
        File file = new File(filepath);

        FileOutputStream fout = new FileOutputStream(file);
        try {
            byte[] temp = new byte[1024];
            int len = 0;
            while ((len = in.read(temp)) != -1) {
                fout.write(temp, 0, len);
            }
        } finally {
            CodeUtils.closeStream(fout);
            CodeUtils.closeStream(in);
        }
        return file.getAbsolutePath();
    }

    public static String saveFileToSdcard(byte[] bytes, String filepath) throws IOException {
        // A null array returns "" and no file is touched.
        if (bytes == null) {
            return "";
        }
        InputStream in = new ByteArrayInputStream(bytes);

        File file = new File(filepath);

        // Missing parent directories are created before opening the output file.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        FileOutputStream fout = new FileOutputStream(file);
        try {
            byte[] temp = new byte[1024];
            int len = 0;
            while ((len = in.read(temp)) != -1) {
                fout.write(temp, 0, len);
            }
        } finally {
            CodeUtils.closeStream(fout);
            CodeUtils.closeStream(in);
        }
        return file.getAbsolutePath();
    }
}
