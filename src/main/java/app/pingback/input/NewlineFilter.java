/*
 * Strips newline, carriage return and space characters from text entered into an Android text
 * field. filter first scans the whole source for any blocked character. If there is none it
 * returns null, which keeps the input unchanged; otherwise it copies the runs between blocked
 * characters in [start, end) into a new builder that replaces the input.
 */
package app.pingback.input;

import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Replace the blocked characters with an empty String.
 */
public final class NewlineFilter implements InputFilter {
  public List<Character> blockedChars = CollectionsKt.listOf(new Character[]{Character.valueOf('\n'), Character.valueOf('\r'), Character.valueOf(' ')});

  @Override
  @Nullable
  public CharSequence filter(@NotNull CharSequence source, int start, int end, @Nullable Spanned dest, int dstart, int dend) {
    if (source == null) {
      Intrinsics.checkNotNullParameter(null, "source");
    }

    String sourceString = source.toString();
    Iterator<Character> blockedIterator = blockedChars.iterator();

    boolean containsBlockedChar;
    while (true) {
      if (!blockedIterator.hasNext()) {
        containsBlockedChar = false;
        break;
      }

      char blocked = blockedIterator.next();
      if (StringsKt.indexOf(sourceString, blocked, 0, false) >= 0) {
        containsBlockedChar = true;
        break;
      }
    }

    SpannableStringBuilder result = null;
    if (containsBlockedChar) {
      result = new SpannableStringBuilder();

      int curIndex;
      // start is the loop cursor and curIndex marks where the current kept run begins. For "a b\n"
      // over 0 to 4, the space appends "a", the newline appends "b", and the result is "ab".
      for (curIndex = start; start < end; ++start) {
        char current = source.charAt(start);
        Iterator<Character> charIterator = blockedChars.iterator();

        boolean isBlockedChar;
        while (true) {
          if (!charIterator.hasNext()) {
            isBlockedChar = false;
            break;
          }

          char blocked = charIterator.next();
          if (blocked == current) {
            isBlockedChar = true;
            break;
          }
        }

        if (!isBlockedChar) {
          continue;
        }

        boolean first;
        // Two blocked characters in a row leave an empty run, so nothing is appended.
        if (start == curIndex) {
          first = true;
        } else {
          first = false;
        }

        if (!first) {
          CharSequence segment = source.subSequence(curIndex, start);
          result.append(segment);
        }

        curIndex = start + 1;
      }

      // Copies the text after the last blocked character; if the input ends with one, curIndex
      // equals end and nothing is added.
      if (curIndex < end) {
        CharSequence tail = source.subSequence(curIndex, end);
        result.append(tail);
      }
    }

    return (CharSequence) result;
  }
}
