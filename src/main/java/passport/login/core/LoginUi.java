/*
 * Marker type for login result receivers; callers here cast it to LoginResultHandler.
 */
package passport.login.core;

public interface LoginUi {

}
