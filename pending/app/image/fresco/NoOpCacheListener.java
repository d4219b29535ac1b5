package app.image.fresco;

/**
 * Empty implementation registered with the memory registry during Fresco initialization.
 */
public final class NoOpCacheListener implements e.h.c.g.b_2 {
}
