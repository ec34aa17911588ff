/*
 * Builds an OkHttpClient whose TLS trust check pins server certificates to one certificate
 * resource named by cerName. createClient wires a custom X509TrustManager and a hostname verifier
 * into the client. During each handshake the trust manager loads the pinned certificate through
 * getUnifyCertificate. It falls back to the platform trust manager from getPlatformTrustManager
 * when the capture switch is on, the resource cannot be read, or the pinned certificate expires
 * within 45 days.
 */
package com.ixlavik.zenvidex.utilities.basic.net.okhttp.zhy.clients;

import android.content.Context;
import android.util.Log;

import com.ixlavik.zenvidex.utilities.basic.net.okhttp.zhy.OkHttpUtils;
import okhttp3.OkHttpClient;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import obfuse.NPStringFog;

public class BaseHostClient {
    private static final String TAG = "";
    private String cerName;
    private SimpleDateFormat formatter = new SimpleDateFormat(NPStringFog.decode(""));

    BaseHostClient(String cerName){
        this.cerName = cerName;
    }

    public OkHttpClient createClient(final Context context) {
        try {
            // Any setup failure below ends in the catch blocks and makes createClient return null.
            SSLContext sslContext = SSLContext.getInstance(NPStringFog.decode(""),"");
            // Obtained before the anonymous class so its checks can delegate to the system's
            // default trust decisions.
            final X509TrustManager platformTrustManager = getPlatformTrustManager();
            //认证证书
            X509TrustManager trustManager = new X509TrustManager() {
                // Client certificates are never checked; this method only logs.
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    Log.d(TAG, NPStringFog.decode(""));
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    Log.d(TAG, NPStringFog.decode(""));
                    // With the capture switch on, pinning is skipped entirely and the platform
                    // trust store decides.
                    if(OkHttpUtils.getInstance().isPacketCaptureSwitch()){
                        platformTrustManager.checkServerTrusted(chain, authType);
                        return;
                    }
                    // Empty inputs raise IllegalArgumentException, which is unchecked, rather than
                    // CertificateException.
                    if (chain == null || chain.length == 0)
                    {
                        throw new IllegalArgumentException(NPStringFog.decode(""));
                    }
                    if (authType == null || authType.length() == 0)
                    {
                        throw new IllegalArgumentException(NPStringFog.decode(""));
                    }
                    // 读取指定路径的 pem 证书
                    Certificate xc = getUnifyCertificate(context);
                    // The resource is reloaded on every handshake; a null means it could not be
                    // read or parsed, so platform validation is used instead.
                    if(xc == null) {
                        platformTrustManager.checkServerTrusted(chain, authType);
                        return;
                    }

                    try {
                        // 过期时间
                        Calendar calendar = Calendar.getInstance();
                        // Validity is checked at a point 45 days ahead: a pinned certificate
                        // expiring in 30 days throws CertificateExpiredException and the platform
                        // trust manager decides, while one expiring in 60 days passes on to
                        // pinning.
                        calendar.setTime(new Date());
                        calendar.add(Calendar.DATE, 45);
                        formatter.format(calendar.getTime());
                        ((X509Certificate) xc).checkValidity(calendar.getTime());
                    }catch (CertificateExpiredException e){
                        Log.d(TAG, NPStringFog.decode("") + e.toString());
                        platformTrustManager.checkServerTrusted(chain, authType);
                        return;
                    }
                    // Only the leaf certificate is compared; it must be valid at the current time
                    // or checkValidity throws.
                    X509Certificate serverCert = chain[0];
                    serverCert.checkValidity();
                    // 如果 serverCert 和 xc 完全相等, 就校验通过
                    if (!serverCert.equals(xc))
                    {
                        // A leaf not identical to the pinned certificate is accepted only if its
                        // signature verifies with the pinned public key; any failure is rethrown
                        // as CertificateException.
                        try
                        {
                            // 用 xc 中的 PublicKey 来校验服务端证书的签名, 如果服务端证书是 xc 签发的, 则验证通过
                            serverCert.verify(xc.getPublicKey());
                        }
                        catch (Exception ex)
                        {
                            Log.d(TAG, NPStringFog.decode("") + ex.toString());
                            throw new CertificateException(NPStringFog.decode("") + ex.toString(), ex);
                        }
                    }
                    Log.d(TAG, NPStringFog.decode(""));
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0]; // 返回一个长度为0的数组
                }
            };
            // No key managers and the default random source are supplied; the custom trust manager
            // is the only trust source.
            sslContext.init(null,new TrustManager[]{trustManager},null);

            HostnameVerifier hostnameVerifier = new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    // Only adds logging; the decision is the default HttpsURLConnection
                    // verifier's.
                    Log.d(TAG, NPStringFog.decode("") + hostname);
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                }
            };


            //生成OkHttpClient
            return new OkHttpClient.Builder()
                    .sslSocketFactory(sslContext.getSocketFactory(),trustManager)
                    .hostnameVerifier(hostnameVerifier)
                    .build();
        } catch (NoSuchAlgorithmException e) {
            // These failures are only printed; the null returned below leads OkHttpClientManager
            // to map the host to its default client.
            e.printStackTrace();
        } catch (NoSuchProviderException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Initialising the factory with a null KeyStore selects the system default trust store; the
     * first X509TrustManager found is returned, and finding none raises KeyStoreException.
     */
    private static X509TrustManager getPlatformTrustManager() throws NoSuchAlgorithmException, KeyStoreException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init((KeyStore) null);
        for (TrustManager tm : factory.getTrustManagers()) {
            if (tm instanceof X509TrustManager) {
                return (X509TrustManager) tm;
            }
        }
        throw new KeyStoreException("No X509TrustManager available");
    }

    /**
     * Reads the resource at a decoded prefix plus cerName through the context's class loader and
     * parses one certificate from it; parse or IO errors are printed and yield null.
     */
    public Certificate getUnifyCertificate(Context context)  {
        Certificate certificate = null;
        try
        {
            CertificateFactory cf = CertificateFactory.getInstance(NPStringFog.decode(""));
            InputStream inputStream = context.getClass().getClassLoader().getResourceAsStream(NPStringFog.decode("") + cerName);
            InputStream caInput = new BufferedInputStream(inputStream);
            Certificate generated;
            try
            {
                generated = cf.generateCertificate(caInput);
            }
            finally
            {
                caInput.close();
                inputStream.close();
            }
            certificate = generated;
        }
        catch (CertificateException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return certificate;
    }
}
