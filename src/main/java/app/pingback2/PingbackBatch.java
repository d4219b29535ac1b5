/*
 * Marker interface typing a batch of pingback targets; it declares no methods.
 */
package app.pingback2;

public interface PingbackBatch<T extends PingbackTarget> {}
