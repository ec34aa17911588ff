/*
 * Builds an SSLContext whose only trust anchor is one X.509 certificate, decoded from a Base64
 * string held in a static field. setCertBase64 must run before construction, because the
 * constructor reads that field once through loadCertificate. Failures are not thrown: the
 * constructor marks a decoded key true in the supplied Bundle, and getSslContext can then return
 * null.
 */
package com.cmic.sso.sdk.log;

import android.os.Bundle;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import obfuse.NPStringFog;

public class CertTrustManager {
    private Bundle data;
    private X509Certificate certificate;
    private SSLContext sslContext;
    /**
     * Static and shared by every instance; each new instance uses whatever value was set last.
     */
    private static String certBase64 = "";

    /**
     * ca信任管理
     */
    public CertTrustManager(Bundle data) {
        // The Bundle is kept only to record failure flags for the caller.
        this.data = data;

        loadCertificate();

        try {
            KeyStore keyStore;

            keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null stream and password creates an empty in-memory key store that will
            // hold just the one certificate.
            keyStore.load(null, null);
            keyStore.setCertificateEntry(NPStringFog.decode(""), certificate);
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keyStore);

            this.sslContext = SSLContext.getInstance(NPStringFog.decode(""));
            // Null key managers and random source mean no client certificate and the default
            // SecureRandom.
            sslContext.init(null, tmf.getTrustManagers(), null);

        } catch (KeyStoreException | KeyManagementException | IOException | NoSuchAlgorithmException | CertificateException e) {
            // On any setup failure sslContext keeps whatever it had, null if
            // SSLContext.getInstance or earlier steps failed.
            data.putBoolean(NPStringFog.decode(""), true);
            e.printStackTrace();
        }
    }

    public static void setCertBase64(String certBase64) {
        CertTrustManager.certBase64 = certBase64;
    }

    private void loadCertificate() {
        // On a fresh instance the field is always null, so the certificate is decoded on every
        // construction.
        if (certificate == null) {
            InputStream is = null;
            try {
                is = new ByteArrayInputStream(Base64.decode(certBase64.getBytes(), Base64.DEFAULT));
                certificate = (X509Certificate) (CertificateFactory.getInstance(NPStringFog.decode("")).generateCertificate(is));

            } catch (Exception e) {
                // A decode or parse failure leaves certificate null and sets the same failure flag
                // the constructor uses.
                data.putBoolean(NPStringFog.decode(""), true);
                e.printStackTrace();
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }

    /**
     * Returns null when construction did not reach SSLContext.getInstance; callers should check
     * the Bundle flag or the return value.
     */
    public SSLContext getSslContext() {
        return sslContext;
    }
}
