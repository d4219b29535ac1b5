package app.sync;

/**
 * The host's hook for the finger login plug-in. Finger login is built into this app, so there is
 * no plug-in to load.
 */
public final class FingerHandler {

    public void loadPlugin() {
    }
}
