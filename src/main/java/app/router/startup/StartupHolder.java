/*
 * Holds a nested interface whose constant creates a StartupTrigger when it is first read.
 */
package app.router.startup;

public abstract class StartupHolder {

    public interface Startup<T> {
        /**
         * As an interface field, started is static and final, so begin runs once, when Startup is
         * initialized.
         */
        boolean started = begin();

        static boolean begin() {
            new StartupTrigger();
            return true;
        }
    }
}
