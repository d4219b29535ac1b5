/*
 * Empty interface with no members, implemented by the soft listener wrapper.
 */
package app.account.query;

public interface Observer {
}
