/*
 * Declares an empty callback type that batch senders pass down to their response handling.
 */
package app.pingback.post;

public interface PingbackCallback
{
}
