/*
 * Checks server certificate chains against the platform's default trust store, building a new
 * TrustManagerFactory on every call. The TrustConfig argument is not read. Client checks do
 * nothing, and no accepted issuers are listed.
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

public class TrustAllManager implements X509TrustManager {

    public TrustAllManager(TrustConfig tlsTrustConfig) {

    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String s) {}

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // Validate the server chain against the platform's default trust store
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(
                    TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            X509TrustManager systemTrustManager = CommonUtils.findX509TrustManager(factory.getTrustManagers());
            // A rejected chain throws CertificateException straight out of this method.
            systemTrustManager.checkServerTrusted(chain, authType);
        } catch (KeyStoreException | NoSuchAlgorithmException e) {
            // Factory setup failures are wrapped in CertificateException, so callers see them the
            // same way as a rejected chain.
            throw new CertificateException(e);
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }
}
