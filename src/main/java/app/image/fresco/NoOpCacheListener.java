package app.image.fresco;

/**
 * Empty implementation registered with the memory registry during Fresco initialization.
 */
public final class NoOpCacheListener implements com.facebook.common.memory.MemoryTrimmable {
    @Override
    public void trim(com.facebook.common.memory.MemoryTrimType trimType) {
    }
}
