package app.syderix.core.callback;

/** What the A/B client tells its host once experiments are fetched (DefaultSyderixCallback by default). */
public interface SyderixCallback {
}
