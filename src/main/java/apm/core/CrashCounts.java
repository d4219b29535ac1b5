package apm.core;

/**
 * What CrashSender.readState returns once the day's crash counters have been read under the file
 * lock.
 */
public class CrashCounts {
    // Java and native crash reports sent today, which maxCrashes caps (slots 3 and 4)
    public long javaCrashes;
    public long nativeCrashes;
    // Java and native crashes within 10 seconds of the start (slots 7 and 8)
    public long javaLaunchCrashes;
    public long nativeLaunchCrashes;
    // slots 11 and 12, which no code counts yet
    public long count11;
    public long count12;
}
