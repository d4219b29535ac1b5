/*
 * Holds one integer resource identifier constant named ar_filters.
 */
package app.ar;

public final class ArResIds {
    public final static int ar_filters = 2130903040;
}
