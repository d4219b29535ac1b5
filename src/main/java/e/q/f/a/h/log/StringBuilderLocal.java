/*
 * Raw ThreadLocal giving each thread its own StringBuilder on first get.
 */
package e.q.f.a.h.log;

public class StringBuilderLocal extends ThreadLocal {
    @Override
    public Object initialValue() {
        return new StringBuilder();
    }
}
