package app.passport.http.api;

import lib.net.http.core.HttpRequest;

public class PassportProxyCall extends HttpRequest.Builder {

    /**
     * Runs only the Builder's no-argument constructor.
     */
    public PassportProxyCall(PassportHttpProxy logger) {
    }

}
