/*
 * Checks server certificate chains against the platform's default trust store first. Only when
 * that check throws does it ask a second trust manager supplied by the caller. The system manager
 * is looked up once, in the constructor.
 */
package app.patch.trust;

import app.net.util.CommonUtils;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class FallbackTrustManager implements X509TrustManager {

    public X509TrustManager systemTrustManager;
    public X509TrustManager fallbackTrustManager;

    public FallbackTrustManager(X509TrustManager fallbackTrustManager) throws KeyStoreException, NoSuchAlgorithmException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(
                TrustManagerFactory.getDefaultAlgorithm());
        // Passing a null KeyStore makes the factory use the platform's default store.
        factory.init((KeyStore) null);
        systemTrustManager = CommonUtils.findX509TrustManager(factory.getTrustManagers());
        this.fallbackTrustManager = fallbackTrustManager;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) {

    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        try {
            // A chain passes when either manager accepts it. A CertificateException thrown by the
            // fallback reaches the caller.
            systemTrustManager.checkServerTrusted(chain, authType);
        } catch (CertificateException e) {
            fallbackTrustManager.checkServerTrusted(chain, authType);
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // No issuers are advertised; an empty array is returned on every call.
        return new X509Certificate[0];
    }
}
