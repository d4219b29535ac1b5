package apm.core;

/**
 * What CrashSender.readState returns once the day's crash counters have been read under the file
 * lock.
 */
public class CrashCounts {
}
