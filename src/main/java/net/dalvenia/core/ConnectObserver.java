/*
 * Marker type with no methods; AddressSorter casts it to IPv6ConnectListener to read connection
 * statistics.
 */
package net.dalvenia.core;

public interface ConnectObserver {
}
