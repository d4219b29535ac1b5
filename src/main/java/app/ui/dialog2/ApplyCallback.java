/*
 * Declares a one-method callback whose apply() takes no arguments.
 */
package app.ui.dialog2;

public interface ApplyCallback {
    void apply();
}
