package app.pingback.input;

import android.text.InputFilter;
import android.text.Spanned;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Filter the input string, make its length no more than maxLength.
 */
public final class MaxLengthInputFilter implements InputFilter {
  public final int maxLength;

  public final Function1<String, Unit> callback;

  /**
   * The callback receives "" when nothing fits, or the trimmed text when input is cut. It is not
   * called when everything fits.
   */
  @SuppressWarnings("unchecked")
  public MaxLengthInputFilter(int maxLength, @Nullable Function1<? super String, Unit> callback) {
    this.maxLength = maxLength;
    this.callback = (Function1<String, Unit>) callback;
  }

  /**
   * The callers' TextLengthFilter(): the publish, comment and signature fields, which check their own lengths
   * (DescriptionTextWatcher's 100, PublishClickListener's 140, the signature's MaxLengthInputFilter), so it sets none.
   */
  public MaxLengthInputFilter() {
    this(Integer.MAX_VALUE, null);
  }

  @Override
  @Nullable
  public CharSequence filter(@NotNull CharSequence source, int start, int end, @NotNull Spanned dest, int dstart, int dend) {
    if (source == null) {
      Intrinsics.checkNotNullParameter(null, "source");
    }

    if (dest == null) {
      Intrinsics.checkNotNullParameter(null, "dest");
    }

    // This is the room left after the replaced range is removed. For example, maxLength 10, dest
    // length 8 and 2 chars replaced gives 10 - 6 = 4.
    int keep = maxLength - (dest.length() - (dend - dstart));
    // Debug text; it is built but not logged.
    new StringBuilder().append("filter 1, keep: ").append(keep)
        .append(", end: ").append(end).append(", start: ").append(start)
        .append(", end - start: ").append(end - start).toString();

    if (keep <= 0) {
      if (callback != null) {
        callback.invoke("");
      }
      return "";
    } else if (keep >= end - start) {
      return null;
    } else {
      // keep is at least 1 here, so result - 1 never falls before start.
      int result = keep + start;
      String message = "filter 2, keep: " + result;

      // Do not cut a surrogate pair in half.
      if (Character.isHighSurrogate(source.charAt(result - 1))) {
        --result;
        if (result == start) {
          if (callback != null) {
            callback.invoke("");
          }
          return "";
        }
      }

      CharSequence kept = source.subSequence(start, result);

      new StringBuilder().append("filter 4, return: ").append(kept).toString();

      if (callback != null) {
        callback.invoke(kept.toString());
      }
      return kept;
    }
  }
}
