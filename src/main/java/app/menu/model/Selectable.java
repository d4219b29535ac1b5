/*
 * Marker interface with no methods, implemented by the selectable singletons.
 */
package app.menu.model;

public interface Selectable {}
