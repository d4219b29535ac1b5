/*
 * Callback that receives a report with a function name, two flags and a message.
 */
package app.ar;

import org.jetbrains.annotations.NotNull;

public interface ReportListener {
    public void onReport(@NotNull String func, boolean be, boolean reloaded, @NotNull String msg);
}
