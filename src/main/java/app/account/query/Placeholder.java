/*
 * Empty class with no members, taken as the soft callback's second argument.
 */
package app.account.query;

public class Placeholder {
}
