/*
 * Reads Android system properties by running the getprop command and offers ROM checks that
 * compare the static romName against fixed labels. romName and deviceBrand start as empty strings,
 * so every isX check returns false until romName is assigned. A single instance is created when
 * the class loads.
 */
package app.device.util2;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class RomDetector {
    public static String romName = "";
    public static String deviceBrand = "";
    public static final RomDetector instance;

    @NotNull
    public final String getSystemProperty(@NotNull String name) {
        if (name == null) {
            Intrinsics.checkNotNullParameter(null, "name");
            throw null;
        }
        try {
            BufferedReader input = null;
            try {
                // The property name is passed as getprop's argument, and only the first output
                // line is returned. Any failure yields an empty string and is logged at error
                // level with the throwable dropped by mask 4. This includes no output at all,
                // where readLine returns null and the not-null check throws.
                Process p = Runtime.getRuntime().exec(new String[]{"getprop", name});
                Intrinsics.checkExpressionValueIsNotNull(p, "p");
                input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
                String line = input.readLine();
                Intrinsics.checkExpressionValueIsNotNull(line, "input.readLine()");
                input.close();
                return line;
            } catch (Throwable t) {
                AppLog.error(this.getClass(), "Unable to read prop " + name + "," + t, null, 4);
                return "";
            } finally {
                if (input != null) {
                    input.close();
                }
            }
        } catch (Throwable undeclared) {
            // Anything thrown outside the inner catch, such as from closing the reader in finally,
            // is rethrown unchanged through sneakyThrow.
            throw sneakyThrow(undeclared);
        }
    }

    public final boolean isVivo() {
        // areEqual compares with equals, so matching is case-sensitive: a romName of "vivo" does
        // not count as VIVO.
        return Intrinsics.areEqual(romName, "VIVO");
    }

    public final boolean isMiui() {
        return Intrinsics.areEqual(romName, "MIUI");
    }

    public final boolean isFlyme() {
        return Intrinsics.areEqual(romName, "FLYME");
    }

    public final boolean isOppo() {
        return Intrinsics.areEqual(romName, "OPPO");
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        RomDetector detector = new RomDetector();
        instance = detector;
    }
}
