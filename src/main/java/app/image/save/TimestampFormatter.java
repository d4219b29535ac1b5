/*
 * Shared lambda instance whose invoke returns a new SimpleDateFormat each time, with the
 * fourteen-digit pattern yyyyMMddHHmmss in the default locale. A fresh instance per call matters
 * because SimpleDateFormat is not thread-safe.
 */
package app.image.save;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class TimestampFormatter extends Lambda implements Function0 {
   public static final TimestampFormatter INSTANCE = new TimestampFormatter();

   public TimestampFormatter() {
      super(0);
   }

   @Override
   public Object invoke() {
      return new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
   }
}
