package app.passport.module.api;

/**
 * Parameters a host hands to PassportModuleFacade.refreshPage; the facade reads none of them.
 */
public interface IPageParams {
}
