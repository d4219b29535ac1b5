/*
 * Single-method test in which accept decides whether a given string passes.
 */
package app.scan;

public interface StringPredicate {

    boolean accept(String s);
}
