/*
 * Marker interface with no methods, implemented by LoginPresenter.
 */
package passport.login.core;

public interface Presenter {

}
