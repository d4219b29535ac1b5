package apm.core;

/**
 * The counter pairs of CounterFile as read by CrashSender.readState: Java and native crashes
 * (slots 3/1 and 4/2), repeated Java crashes soon after start (7/5 and 8/6) and the last pair
 * (11/9 and 12/10).
 */
public class CrashCounts {
    public long javaCrashes;
    public long nativeCrashes;
    public long quickJavaCrashes;
    public long quickNativeCrashes;
    public long otherJava;
    public long otherNative;
}
