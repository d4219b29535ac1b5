package app.menu.model;

/**
 * Marker interface with no methods; BaseMenuItem implements it.
 */
public interface Decorable {}
