/*
 * Single-method contract that maps a hostname string to another string, possibly null.
 */
package app.http.resolve;

public abstract interface Resolver
{

    public abstract String resolve(String hostname);
}
