package app.flag.goal;

import core.BaseShareCallback;

/**
 * Implements BaseShareCallback without adding or overriding any members.
 */
public final class NoOpShareCallback implements BaseShareCallback {
}
