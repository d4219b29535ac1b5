package app.syderix;

import app.syderix.core.callback.SyderixCallback;

/**
 * Adds no members.
 */
public final class DefaultSyderixCallback implements SyderixCallback {
}
