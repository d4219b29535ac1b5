/*
 * Marker type with no methods; ConfigCallback casts it back to ConfigManager to deliver results.
 */
package net.dalvenia.core;

public interface ConfigListener {
}
