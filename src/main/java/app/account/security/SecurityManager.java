/*
 * Holds the account's AuthInfo and AuthState in public fields; SecurityManagerHolder.instance is
 * one shared instance, built with null options.
 */
package app.account.security;

import app.account.security.model.AuthInfo;
import app.account.security.model.AuthState;

public class SecurityManager {

    public AuthInfo authInfo;
    public AuthState authState;

    public SecurityManager(SecurityOptions options) {

    }

    public void reset() {

    }

    public void release() {

    }

    public static class SecurityManagerHolder {
        public static SecurityManager instance = new SecurityManager(null);
    }

}
