/*
 * Static formatting helpers with no shared mutable state of their own. A relative-time formatter
 * turns a past timestamp into a Chinese phrase or a calendar date. There are shared Chinese-locale
 * date formats and a minute-second formatter for video lengths. Two dimension lookups go through
 * the application-wide context.
 */
package app.flag.animation;

import app.common.util.AppUtilsKt;

import flag.app.AppContext;

import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

public final class TimeFormatUtilsKt {
    /**
     * 把时间戳转换为xx前格式的时间
     * @param unixTime Long Unix时间戳
     * @param currentTime Long 参考当前时间戳
     * @return 格式化后的时间
     */
    @NotNull
    public static final String formatRelativeTime(long unixTime, long currentTime) {
        // Both arguments are in milliseconds, and a future timestamp gives a negative difference
        // that lands in the first branch. For example, a difference of 5,400,000 ms is not under
        // one hour but is under 24, and toHours truncates it to 1, giving 1小时前.
        long dif = currentTime - unixTime;

        TimeUnit unit = TimeUnit.MILLISECONDS;
        String result;

        if (dif < TimeUnit.MINUTES.toMillis(1L)) // 1分钟以内
            result = "刚刚";
        else if (dif < TimeUnit.HOURS.toMillis(1L)) // 1小时以内
            result = unit.toMinutes(dif) + "分钟前";
        else if (dif < TimeUnit.HOURS.toMillis(24L)) // 24小时以内
            result = unit.toHours(dif) + "小时前";
        else if (dif < TimeUnit.DAYS.toMillis(7L)) // 1周以内
            result = unit.toDays(dif) + "天前";
        else {
            // 与当前年份相同时省略年份
            Date date = new Date(unixTime);
            // The year check uses the device clock here, not currentTime, so only the earlier
            // branches follow the passed reference time.
            Date currentDate = new Date();
            Calendar calendar1 = Calendar.getInstance();
            Calendar calendar2 = Calendar.getInstance();
            Intrinsics.checkExpressionValueIsNotNull(calendar1, "calendar1");
            calendar1.setTime(date);
            Intrinsics.checkExpressionValueIsNotNull(calendar2, "calendar2");
            calendar2.setTime(currentDate);
            // Fields 0 and 1 are Calendar.ERA and Calendar.YEAR, so the year is left out only when
            // both era and year match.
            if ((calendar1.get(0) == calendar2.get(0) ? 1 : 0) != 0 && calendar1.get(1) == calendar2.get(1))
                result = TimeFormatUtilsKt.monthDayFormat.format(new Date(unixTime));
            else
                result = TimeFormatUtilsKt.yearMonthDayFormat.format(new Date(unixTime));
        }

        return result;
    }

    @NotNull
    public static final SimpleDateFormat monthDayFormat = new SimpleDateFormat("M月dd日", Locale.CHINA);
    @NotNull
    public static final SimpleDateFormat yearMonthDayFormat = new SimpleDateFormat("yyyy年M月dd日", Locale.CHINA);

    /**
     * Looks up a dimension resource through the application-wide context, so callers need no
     * context of their own.
     */
    public static final int getResourceInt(int value) {
        return AppUtilsKt.dimen(AppContext.instance, value);
    }

    public static final float getResourceFloat(int value) {
        return AppUtilsKt.dimenPixelF(AppContext.instance, value);
    }

    @NotNull
    public static final SimpleDateFormat shortDateTimeFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);

    @NotNull
    public static final String formatVideoTime(long timestamp) {
        // Only minute-of-hour and seconds are printed, so a value of an hour or more loses its
        // hours.
        String result = videoTimeFormat.format(timestamp);
        Intrinsics.checkExpressionValueIsNotNull(result, "VIDEO_TIME_FORMAT.format(this)");
        return result;
    }

    @NotNull
    public static final SimpleDateFormat videoTimeFormat = new SimpleDateFormat("mm:ss", Locale.CHINA);
}
