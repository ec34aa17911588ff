/*
 * Builds an X509TrustManager that accepts a server chain only if the chain validates against one
 * certificate embedded as a string. The constructor parses that certificate and puts it alone into
 * an empty in-memory KeyStore of the default type. It then initialises a default-algorithm
 * TrustManagerFactory with that store, and the first X509TrustManager the factory produces becomes
 * the delegate. Server checks and the accepted-issuer list are passed to that delegate.
 */
package cn.jiguang.verifysdk.crypto2;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import obfuse.NPStringFog;

/**
 * Trust manager that validates server chains against a single embedded certificate.
 */
public class PinnedTrustManager implements X509TrustManager {
    /**
     * Set only in the constructor. It stays null if construction fails.
     */
    private X509TrustManager delegate;

    public PinnedTrustManager() {
        try {
            String cert = NPStringFog.decode("");
            CertificateFactory t;
            t = CertificateFactory.getInstance("");
            InputStream is = new ByteArrayInputStream(cert.getBytes());
            X509Certificate certificate = (X509Certificate) t.generateCertificate(is);
            is.close();
            KeyStore.TrustedCertificateEntry bt = new KeyStore.TrustedCertificateEntry(certificate);
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with a null stream and password creates an empty keystore. It must be loaded
            // before setEntry, which throws otherwise.
            keyStore.load(null, null);
            keyStore.setEntry(NPStringFog.decode(""), bt, null);
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Initialising with this keystore makes the embedded certificate the only trust
            // anchor, in place of the system store.
            trustManagerFactory.init(keyStore);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            // The first X509TrustManager found is taken, and the return leaves the constructor at
            // once.
            for (int i = 0; i < trustManagers.length; i++) {
                if (trustManagers[i] instanceof X509TrustManager) {
                    delegate = (X509TrustManager) trustManagers[i];
                    return;
                }
            }
        } catch (Exception e) {
            // Any failure is only logged, which leaves delegate null.
            Logger.notice(NPStringFog.decode(""), NPStringFog.decode("") + e);
        }
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        Logger.info(NPStringFog.decode(""), "");
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        Logger.info(NPStringFog.decode(""), "");
        try {
            delegate.checkServerTrusted(chain, authType);
        } catch (CertificateException e) {
            throw e;
        } catch (Throwable t) {
            // Other failures, including the NullPointerException raised when delegate is null, are
            // wrapped so callers see a CertificateException and the chain is rejected.
            throw new CertificateException(t);
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        Logger.info(NPStringFog.decode(""), "");
        return delegate.getAcceptedIssuers();
    }
}
