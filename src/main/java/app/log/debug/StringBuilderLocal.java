/*
 * Gives each thread its own DebugBuffer, created on that thread's first get, so concat can reuse
 * it without locking.
 */
package app.log.debug;

import file.store.DebugBuffer;

/**
 * 为每一个线程分配StringBuilder，单线程使用
 */
public final class StringBuilderLocal extends ThreadLocal<DebugBuffer> {

    @Override
    public DebugBuffer initialValue() {
        return new DebugBuffer(128, "concateString");
    }
}
