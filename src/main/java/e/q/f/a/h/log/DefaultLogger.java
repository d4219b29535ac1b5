/*
 * Logger that writes one debug line through android.util.Log when a static flag is on. Multi-part
 * messages are joined in a per-thread StringBuilder that is reused across calls.
 */
package e.q.f.a.h.log;

import android.util.Log;

public class DefaultLogger implements Logger {
    /**
     * Shared by every instance and false by default, so nothing is logged until it is set.
     */
    public static boolean enabled;
    public ThreadLocal<StringBuilder> builders = new StringBuilderLocal();

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void log(String tag, Object... messages) {
        if (enabled) {
            String message;
            // A null array logs an empty line, and a single part goes through String.valueOf, so a
            // lone null prints as "null".
            if (messages == null) {
                message = "";
            } else if (messages.length == 1) {
                message = String.valueOf(messages[0]);
            } else {
                StringBuilder builder = builders.get();
                if (builder == null) {
                    builder = new StringBuilder();
                } else {
                    // Clears text left in this thread's builder by an earlier call before
                    // appending.
                    builder.setLength(0);
                }
                for (Object o : messages) {
                    // With two or more parts, null parts are dropped rather than printed; ("a",
                    // null, 1) logs "a1".
                    if (o != null) {
                        try {
                            builder.append(String.valueOf(o));
                        } catch (Exception e) {
                        }
                    }
                }
                message = builder.toString();
            }
            Log.d(tag, message);
        }
    }
}
