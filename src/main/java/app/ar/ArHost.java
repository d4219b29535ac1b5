/*
 * Member-less interface; StatsCallback keeps an instance as its host.
 */
package app.ar;

public interface ArHost {}
