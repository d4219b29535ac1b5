/*
 * Provides image and media-store helpers: converting packed 4-byte pixel buffers into opaque ARGB
 * ints, reading the _data file-path column from a content query, and registering an image file in
 * the external images table of MediaStore. The file's dimensions and MIME type are read from its
 * header. The methods work independently of each other, except that bytesToArgb uses unpackByte
 * for each colour byte.
 */
package app.device.util2;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class MediaUtils {
    @NotNull
    public static final int[] bytesToArgb(@NotNull byte[] data) {
        if (data == null) {
            Intrinsics.checkNotNullParameter(null, "data");
            throw null;
        } else {
            // Each pixel takes four bytes and leftover bytes beyond a multiple of four are
            // dropped, so a 10-byte array gives 2 pixels and fewer than 4 bytes gives an empty
            // array.
            int pixelCount = data.length / 4;
            if (pixelCount <= 0) {
                return new int[0];
            } else {
                int[] pixels = new int[pixelCount];
                int i = 0;
                for (int length = pixels.length; i < length; ++i) {
                    pixels[i] = 0;
                }
                for (int pixel = 0; pixel < pixelCount; ++pixel) {
                    int offset = pixel * 4;
                    // Bytes at offsets 0, 1 and 2 of each group are read as red, green and blue;
                    // the fourth byte is ignored and alpha is forced to full.
                    int r = unpackByte(data[offset]);
                    int g = unpackByte(data[offset + 1]);
                    int b = unpackByte(data[offset + 2]);
                    // Example: bytes 0x12, 0x34, 0x56 give r=0x12, g=0x34, b=0x56, so the pixel is
                    // 0xFF123456. The long constant equals 0xFF000000, and the cast back to int
                    // keeps the low 32 bits.
                    pixels[pixel] = (int) (4278190080L | (long) (r << 16 | g << 8 | b));
                }
                return pixels;
            }
        }
    }

    /**
     * Returns the _data column of the first row matched by the query, or null when the provider
     * returns no cursor or no rows; the finally block closes any cursor that was opened. A null
     * uri throws NullPointerException before querying, and a result without a _data column makes
     * getColumnIndexOrThrow throw.
     */
    public static final String queryDataPath(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cr = null;
        String[] projection = new String[]{"_data"};

        try {
            ContentResolver contentResolver = context.getContentResolver();
            if (uri == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            cr = contentResolver.query(uri, projection, selection, selectionArgs, null);
            if (cr != null && cr.moveToFirst()) {
                return cr.getString(cr.getColumnIndexOrThrow("_data"));
            }
            return null;
        } finally {
            if (cr != null) {
                cr.close();
            }
        }
    }

    public static final void insertImage(@NotNull Context context, @NotNull String filePath) {
        if (context == null) {
            Intrinsics.checkNotNullParameter(null, "context");
            throw null;
        } else if (filePath == null) {
            Intrinsics.checkNotNullParameter(null, "filePath");
            throw null;
        } else {
            long timeNow = System.currentTimeMillis();
            ContentValues imageValues = new ContentValues();
            File image = new File(filePath);
            BitmapFactory.Options bitmapOpts = new BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeFile only reads the header, filling outWidth,
            // outHeight and outMimeType without allocating a bitmap, and those fields feed the
            // width, height and mime_type values below.
            bitmapOpts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, bitmapOpts);
            imageValues.put("title", image.getName());
            imageValues.put("_display_name", image.getName());
            // The same current time in milliseconds is stored for date_modified, date_added and
            // datetaken.
            imageValues.put("date_modified", timeNow);
            imageValues.put("date_added", timeNow);
            imageValues.put("_data", image.getAbsolutePath());
            imageValues.put("_size", image.length());
            imageValues.put("datetaken", timeNow);
            imageValues.put("width", bitmapOpts.outWidth);
            imageValues.put("height", bitmapOpts.outHeight);
            imageValues.put("mime_type", bitmapOpts.outMimeType);
            context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, imageValues);
        }
    }

    public static final int unpackByte(byte data) {
        // Masking each nibble with 15 removes sign extension, so the result is the byte read as
        // unsigned 0..255; for example byte -1 (0xFF) gives 15*16+15 = 255.
        int high = data >> 4 & 15;
        int low = data & 15;
        return high * 16 + low;
    }
}
