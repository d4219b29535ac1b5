package app.crash;

/** Hears of a crash the crash SDK caught: where it happened and its message. */
public interface CrashCallback {
    void onCrash(String where, String message);
}
