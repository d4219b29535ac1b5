package pingback.log;

/**
 * ThreadLocal reference of a StringBuilder, to reduce allocations.
 */
public final class ThreadLocalStringBuilder extends ThreadLocal<StringBuilder> {
    @Override
    public StringBuilder initialValue() {
        // Each thread gets its own builder, so one builder is never shared between threads.
        return new StringBuilder();
    }
}
