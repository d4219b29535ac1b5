/*
 * Empty marker interface bounding the element type of PingbackBatch.
 */
package app.pingback2;

public interface PingbackTarget {
}
