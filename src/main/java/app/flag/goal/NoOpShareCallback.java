package app.flag.goal;

import core.Dispatcher2;

/**
 * Implements Dispatcher2 without adding or overriding any members.
 */
public final class NoOpShareCallback implements Dispatcher2 {
}
