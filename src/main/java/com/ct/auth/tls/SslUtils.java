/*
 * Turns a KeyStore into TLS objects: createTrustManager wraps the store in a trust manager from
 * the default TrustManagerFactory, and createSocketFactory installs that single trust manager in
 * an SSLContext and returns the context's socket factory. Servers are therefore verified against
 * the certificates in the given store.
 */
package com.ct.auth.tls;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.util.Arrays;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import obfuse.NPStringFog;

public class SslUtils {

	/**
	 * Initializes a trust manager containing the given keyStore.
	 */
	public static X509TrustManager createTrustManager(KeyStore keyStore)
			throws KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException {
		char[] password = NPStringFog.decode("").toCharArray();
		KeyManagerFactory factory = 
			      KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		factory.init(keyStore, password);
		
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init(keyStore);

		TrustManager[] trustManagers = tmf.getTrustManagers();
		// Exactly one X509TrustManager is expected; any other result, such as two managers, fails
		// with the array's contents in the message.
		if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager)) {
			throw new IllegalStateException(NPStringFog.decode("") + Arrays.toString(trustManagers));
		}
		return (X509TrustManager) trustManagers[0];
	}

	/**
	 * Creates and returns a factory for creating SSL sockets that trust the certificates
	 * in the given KeyStore.
	 */
	public static SSLSocketFactory createSocketFactory(KeyStore keyStore)
			throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException {
		SSLContext context = SSLContext.getInstance(NPStringFog.decode(""));
		// Null key managers mean no client certificate is offered, and a null SecureRandom lets
		// the context use its default source of randomness.
		context.init(null, new TrustManager[] { createTrustManager(keyStore) }, null);
		return context.getSocketFactory();
	}
}
