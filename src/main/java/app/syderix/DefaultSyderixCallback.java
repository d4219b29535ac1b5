package app.syderix;

import app.syderix.core.callback.SyderixCallback;

/**
 * Adds no members; init() casts any configured callback to this type.
 */
public final class DefaultSyderixCallback implements SyderixCallback {
}
