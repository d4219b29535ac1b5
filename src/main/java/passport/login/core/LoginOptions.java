package passport.login.core;

/**
 * Options for login.
 */
public class LoginOptions {
}
