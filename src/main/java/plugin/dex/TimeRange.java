/*
 * Holds a start and end pair as mutable public longs with no ordering check.
 */
package plugin.dex;

public class TimeRange {
    public long start;
    public long end;
}
