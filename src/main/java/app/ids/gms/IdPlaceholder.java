/*
 * Empty class with no fields or methods; ServiceWaiter's constructor takes one as its parameter.
 */
package app.ids.gms;

public class IdPlaceholder {
}
