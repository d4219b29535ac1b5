package app.passport.module.timeout;

/**
 * Login timeouts, given in minutes by callers (PassportModuleFacade.resetLoginTimeout passes 5).
 */
public class TimeoutHelper {

    /**
     * The timeout of the given number of minutes, in milliseconds.
     */
    public static long getTimeout(int minutes) {
        return minutes * 60_000L;
    }
}
