package app.pingback.input;

import kotlin.jvm.internal.Intrinsics;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

import org.jetbrains.annotations.NotNull;

/**
 * Load Java properties file(.properties). All values in the properties file will be stored as String.
 */
public final class PropertiesLoader {
  public final Properties properties = new Properties();

  /**
   * Returns false on any read error. Entries read before the failure stay in properties. The
   * stream is not closed here, so the caller owns it.
   */
  public final boolean load(@NotNull InputStream is) {
    if (is == null) {
      Intrinsics.checkNotNullParameter(null, "is");
    }

    try {
      // The stream is decoded with the platform default charset, not as ISO-8859-1.
      properties.load(new InputStreamReader(is));
    } catch (Exception e) {
      return false;
    }

    return true;
  }
}
