/*
 * Reports, on each text change, how many characters remain under maxLength. onTextChanged passes
 * maxLength - s.length() to onLengthChanged, which subclasses override because onTextChanged is
 * final. With maxLength 140 and 150 characters, the value passed is -10.
 */
package app.pingback.input;

import android.text.Editable;
import android.text.TextWatcher;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public class TextLengthWatcher implements TextWatcher {
  public final int maxLength;

  public void onLengthChanged(@NotNull CharSequence s, int start, int before, int count, int remainLength) {
   // Meant to be overridden; the base version always throws.
   throw null;
  }

  @Override
  public void beforeTextChanged(@NotNull CharSequence s, int start, int count, int after) {
    if (s == null) {
      Intrinsics.checkNotNullParameter(null, "s");
    }

  }

  @Override
  public final void onTextChanged(@NotNull CharSequence s, int start, int before, int count) {
    if (s == null) {
      Intrinsics.checkNotNullParameter(null, "s");
    }

    onLengthChanged(s, start, before, count, maxLength - s.length());
  }

  @Override
  public void afterTextChanged(@NotNull Editable s) {
    if (s == null) {
      Intrinsics.checkNotNullParameter(null, "s");
    }

  }

  public TextLengthWatcher(int maxLength) {
    this.maxLength = maxLength;
  }
}
