/*
 * Shared HostnameVerifier that hands every check to the platform's default HTTPS verifier.
 */
package app.net.client;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public final class HostnameVerifierDelegate implements HostnameVerifier {

    public final static HostnameVerifierDelegate INSTANCE = new HostnameVerifierDelegate();

    @Override
    public final boolean verify(String str, SSLSession sslSession) {
        // The default is fetched on each call, so later changes to it take effect.
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(str, sslSession);
    }

}
