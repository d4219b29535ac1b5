/*
 * Marker type with no methods; ConfigManager casts it to SharedPrefsStorage when reading or
 * saving.
 */
package net.dalvenia.core;

public interface ConfigStorage {
}
