/*
 * Empty type, accepted and then ignored by the LoginUiProxy constructor.
 */
package passport.login.ui;

public class LoginBootstrap {
}
