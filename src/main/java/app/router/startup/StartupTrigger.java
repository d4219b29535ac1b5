/*
 * Empty implementation of Startup, built by Startup.begin.
 */
package app.router.startup;

public final class StartupTrigger implements StartupHolder.Startup<Void> {

}
