/*
 * A request builder with an Object result type that takes all its behaviour from
 * HttpRequest.Builder.
 */
package app.passport.http.api;

import app.http.HttpRequest;

public class PassportProxyCall extends HttpRequest.Builder<Object> {

    public PassportProxyCall(PassportHttpProxy logger) {
    }

}
