/*
 * Declares no methods. It is used only as the type of the callback handed on to
 * PassportHelper.openVerifyPage.
 */
package app.zalrivik.verify;

public interface ActionCallback {
}
