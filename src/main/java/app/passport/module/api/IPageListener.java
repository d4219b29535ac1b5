package app.passport.module.api;

/**
 * Listener a host hands to PassportModuleFacade.refreshPage; the facade calls none of its members.
 */
public interface IPageListener {
}
