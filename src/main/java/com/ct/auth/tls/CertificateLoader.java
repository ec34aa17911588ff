/*
 * Builds an in-memory KeyStore of trusted certificates parsed from certificate text held in the
 * class. openCertificateStream supplies the bytes, loadKeyStore parses them with a
 * CertificateFactory and adds each certificate to an empty store made by createKeyStore, and
 * loadDefaultKeyStore delegates to loadKeyStore. Caught security failures are printed and produce
 * a null result rather than an exception.
 */
package com.ct.auth.tls;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.Collection;

import obfuse.NPStringFog;

public class CertificateLoader {

    public static KeyStore loadKeyStore()  {
        InputStream in = null;
        try {
            CertificateFactory cf = CertificateFactory.getInstance(NPStringFog.decode(""));
            in = openCertificateStream();
            // Parses every certificate in the stream, so a bundle of several concatenated
            // certificates yields one entry each.
            Collection<? extends Certificate> certs = cf.generateCertificates(in);

            // This exception is not among the caught types, so it reaches the caller; the finally
            // block still closes the stream.
            if (certs.isEmpty()) {
                throw new IllegalArgumentException(NPStringFog.decode(""));
            }

            KeyStore ks = createKeyStore(NPStringFog.decode("").toCharArray());
            int index = 0;
            for (Certificate cert : certs) {
                // Aliases are positions in the parsed collection, so three certificates become
                // entries "0", "1" and "2"; certificate entries need no key password.
                ks.setCertificateEntry(Integer.toString(index++), cert);
            }
            return ks;

        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only after one of the caught exceptions, so callers must be ready for a null
        // store.
        return null;
    }

    public static KeyStore createKeyStore(char[] password)
            throws KeyStoreException, NoSuchAlgorithmException, CertificateException {
        try {
            KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading from a null stream initializes an empty store, which is required before any
            // entry can be set.
            ks.load(null, password);
            return ks;
        } catch (IOException e) {
                /* no stream is read, so this is not expected */
            throw new AssertionError(e);
        }
    }

    /**
     * Loads and returns the default KeyStore containing the embedded certificates.
     */
    public static KeyStore loadDefaultKeyStore() {
        return loadKeyStore();
    }

    /**
     * Opens an input stream over the embedded certificate data.
     */
    public static InputStream openCertificateStream() {
    	StringBuffer buf = new StringBuffer();
        buf.append(NPStringFog.decode(""));
        // getBytes() with no argument encodes using the platform default charset.
        return new ByteArrayInputStream(buf.toString().getBytes());
    }
}
