/*
 * Maps the one passport host it checks to the override host given at construction, and returns
 * null, meaning no override, for any other host.
 */
package app.sync;

import app.http.resolve.Resolver;

public class HostResolver implements Resolver {
    public final String passportHost;

    @Override // app.http.resolve.Resolver
    public String resolve(String host) {
        if (!"passport.iqiyi.com".equals(host)) {
            return null;
        }
        return this.passportHost;
    }

    public HostResolver(PassportHttpProxy passportHttpProxy, String passportHost) {
        this.passportHost = passportHost;
    }
}
