/*
 * Contract for tagged multi-part log messages with an on/off query.
 */
package e.q.f.a.h.log;

public interface Logger {
    void log(String tag, Object... messages);

    boolean isEnabled();
}
