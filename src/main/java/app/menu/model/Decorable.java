package app.menu.model;

/**
 * Marker interface with no methods; MenuItem2 implements it.
 */
public interface Decorable {}
