/*
 * Formats counts, durations, relative times and decimals as strings, and converts between dp and
 * pixels using the system display density. The $default methods fill in omitted arguments from a
 * bit mask before delegating. DATE_FORMAT is one shared formatter that formatRelativeTime uses for
 * mid-range gaps.
 */
package app.ui.job;

import android.content.res.Resources;
import android.util.TypedValue;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FormatUtilsKt {
    @NotNull
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("M月dd日", Locale.CHINA);

    static {
        new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    }

    /**
     * 数字除以一千，用"k"表示。比如“2k”， “6.1k”
     *
     * 注意 1000 会展示成 1k
     */
    @NotNull
    public static final String formatCount(@Nullable Number number, @NotNull String defaultValue, boolean showZero) {
        if (defaultValue == null) {
            Intrinsics.checkNotNullParameter(null, "default");
            throw null;
        }
        if (number == null) {
            return defaultValue;
        }
        long count = number.longValue();
        // With showZero set, zero falls to the next branch and prints as "0". Negative counts also
        // print as they are there.
        if (count == 0L && !showZero) {
            return defaultValue;
        } else if (count < 1000L) {
            return String.valueOf(count);
        } else if (count >= 1000000) {
            return "999k+";
        } else {
            // A default-locale NumberFormat, so the decimal mark follows the device locale.
            // RoundingMode.DOWN means the value never rounds up to the next tenth.
            NumberFormat nf = NumberFormat.getNumberInstance();
            nf.setMaximumFractionDigits(1);
            nf.setRoundingMode(RoundingMode.DOWN);
            StringBuilder sb = new StringBuilder();
            sb.append(nf.format(BigDecimal.valueOf(count, 3)));
            sb.append("k");
            return sb.toString();
        }
    }

    /**
     * The density comes from the system display metrics, not from any Context.
     */
    public static final float dip2PixF(@NotNull Number $this$dip2PixF) {
        if ($this$dip2PixF != null) {
            Resources system = Resources.getSystem();
            Intrinsics.checkExpressionValueIsNotNull(system, "Resources.getSystem()");
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, $this$dip2PixF.floatValue(), system.getDisplayMetrics());
        }
        Intrinsics.checkNotNullParameter(null, "$this$dip2PixF");
        throw null;
    }

    /**
     * The cast truncates toward zero rather than rounding. Example: 10.5 dp at density 1.5 is
     * 15.75f and becomes 15.
     */
    public static final int dip2Pix(@NotNull Number $this$dip2Pix) {
        if ($this$dip2Pix != null) {
            return (int) dip2PixF($this$dip2Pix);
        }
        Intrinsics.checkNotNullParameter(null, "$this$dip2Pix");
        throw null;
    }

    /**
     * Uses only the integer part of the input and adds 0.5 to a float without truncating. Example:
     * 30 px at density 3.0 gives 10.5f.
     */
    public static final float pix2Dip(@NotNull Number $this$pix2Dip) {
        if ($this$pix2Dip != null) {
            Resources system = Resources.getSystem();
            Intrinsics.checkExpressionValueIsNotNull(system, "Resources.getSystem()");
            return (((float) $this$pix2Dip.intValue()) / system.getDisplayMetrics().density) + 0.5f;
        }
        Intrinsics.checkNotNullParameter(null, "$this$pix2Dip");
        throw null;
    }

    /**
     * 毫秒时长格式化为 [h:]mm:ss
     */
    @NotNull
    public static final String formatDuration(long millis) {
        long totalSeconds = millis / 1000;
        long hours = totalSeconds / 3600;
        long minutes = totalSeconds % 3600 / 60;
        long seconds = totalSeconds % 60;
        String hoursText = String.valueOf(hours);
        if (hours <= 0L) {
            hoursText = null;
        }
        String hourPart = hoursText != null && hoursText.length() != 0 ? hoursText + ":" : "";
        String minutesText = String.valueOf(minutes);
        String minutePart = minutes < 10 ? "0" + minutesText : minutesText;
        String secondsText = String.valueOf(seconds);
        return hourPart + minutePart + ":" + (seconds < 10 ? "0" + secondsText : secondsText);
    }

    /**
     * 距 now 的相对时间描述，一年内超过七天时显示日期
     */
    @NotNull
    public static final String formatRelativeTime(long time, long now) {
        String result;
        long diff = now - time;
        // A negative diff, with time after now, also returns this fixed text.
        if (diff < TimeUnit.SECONDS.toMillis(1L)) {
            return "刚刚";
        } else if (diff < TimeUnit.MINUTES.toMillis(1L)) {
            StringBuilder sb = new StringBuilder();
            sb.append(TimeUnit.MILLISECONDS.toSeconds(diff));
            sb.append("秒前");
            result = sb.toString();
        } else if (diff < TimeUnit.HOURS.toMillis(1L)) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append(TimeUnit.MILLISECONDS.toMinutes(diff));
            sb2.append("分钟前");
            result = sb2.toString();
        } else if (diff < TimeUnit.DAYS.toMillis(1L)) {
            StringBuilder sb3 = new StringBuilder();
            sb3.append(TimeUnit.MILLISECONDS.toHours(diff));
            sb3.append("小时前");
            result = sb3.toString();
        } else if (diff < TimeUnit.DAYS.toMillis(7L)) {
            StringBuilder sb4 = new StringBuilder();
            sb4.append(TimeUnit.MILLISECONDS.toDays(diff));
            sb4.append("天前");
            result = sb4.toString();
        } else if (diff >= TimeUnit.DAYS.toMillis(365L)) {
            StringBuilder sb5 = new StringBuilder();
            sb5.append(TimeUnit.MILLISECONDS.toDays(diff) / 365);
            sb5.append("年前");
            result = sb5.toString();
        } else {
            // Formats time, not diff, so the text shows a month and day with no year.
            String format = DATE_FORMAT.format(Long.valueOf(time));
            Intrinsics.checkExpressionValueIsNotNull(format, "DATE_FORMAT.format(this)");
            result = format;
        }
        return result;
    }

    @NotNull
    public static String formatDecimal$default(double value, int scale, int mask) {
        int newScale = (mask & 1) != 0 ? 2 : scale;
        String result = new BigDecimal(String.valueOf(value)).setScale(newScale, RoundingMode.HALF_UP).toString();
        Intrinsics.checkExpressionValueIsNotNull(result, "this.toBigDecimal().setS\u2026gMode.HALF_UP).toString()");
        return result;
    }

    @NotNull
    public static String formatCount$default(Number number, String defaultValue, boolean showZero, int mask) {
        if ((mask & 1) != 0) {
            defaultValue = "";
        }
        if ((mask & 2) != 0) {
            showZero = true;
        }
        return formatCount(number, defaultValue, showZero);
    }
}
