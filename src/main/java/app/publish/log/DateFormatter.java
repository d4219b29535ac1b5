/*
 * Formats a Date as UTC text in two fixed patterns: ISO 8601 ending in a literal Z, and RFC 1123
 * ending in a literal GMT. Each call builds its own SimpleDateFormat with English day and month
 * names. For example, epoch 0 gives "1970-01-01T00:00:00Z" and "Thu, 01 Jan 1970 00:00:00 GMT".
 */
package app.publish.log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;

public final class DateFormatter {
    @JvmStatic
    @NotNull
    public static final String formatIso8601(@NotNull Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        String format = simpleDateFormat.format(Long.valueOf(date.getTime()));
        return format;
    }

    @JvmStatic
    @NotNull
    public static final String formatRfc1123(@NotNull Date date) {
        // The Calendar only carries the same instant back out, so the result is the same as
        // formatting date directly.
        Calendar instance = Calendar.getInstance();
        instance.setTime(date);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.ENGLISH);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        String format = simpleDateFormat.format(instance.getTime());
        return format;
    }
}
