/*
 * Pins TLS acceptance to one X.509 certificate, parsed at construction, which throws if the
 * certificate cannot be parsed. checkServerTrusted walks the presented chain from leaf to root. At
 * each step it accepts if the certificate equals the pinned one or verifies under the pinned
 * public key. Otherwise it requires the certificate to be signed by the next one in the chain
 * before moving on.
 */
package cn.jiguang.net;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * Trusts the servers whose chain holds the given certificate (base64 DER) or is signed by it.
 */
public class SSLTrustManager implements X509TrustManager {

    private final X509Certificate certificate;

    public SSLTrustManager(String base64Certificate) throws CertificateException {
        byte[] der = Base64.decode(base64Certificate, Base64.DEFAULT);
        certificate = (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(der));
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // Client chains are judged by the same rule as server chains.
        checkServerTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // An empty or null chain is rejected before any check.
        if (chain == null || chain.length == 0) {
            throw new CertificateException();
        }
        // Example: chain [leaf, intermediate, root] with the root pinned. The leaf fails the
        // pinned check but verifies under the intermediate's key. The intermediate then verifies
        // under the pinned key, so the chain is accepted at i = 1.
        for (int i = 0; i < chain.length; i++) {
            X509Certificate cert = chain[i];
            if (cert.equals(certificate)) {
                return;
            }
            try {
                cert.verify(certificate.getPublicKey());
                return;
            } catch (Exception ignored) {
            }
            // A broken link between neighbours rejects at once, even if a later certificate would
            // have matched.
            if (i + 1 < chain.length) {
                try {
                    cert.verify(chain[i + 1].getPublicKey());
                } catch (Exception e) {
                    throw new CertificateException(e);
                }
            }
        }
        // Reached only when no certificate matched or was signed by the pinned one.
        throw new CertificateException();
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[]{certificate};
    }
}
