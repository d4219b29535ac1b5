/*
 * TimedTask base for login work, built with no owner and no timeout.
 */
package passport.login.core;

public abstract class LoginTask extends TimedTask<Object> {

    /**
     * Constructor.
     */
    public LoginTask() {
        super(null);
    }

}
