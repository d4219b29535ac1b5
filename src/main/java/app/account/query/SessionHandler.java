/*
 * Empty interface with no members, implemented by the query LoginManager.
 */
package app.account.query;

public interface SessionHandler {
}
