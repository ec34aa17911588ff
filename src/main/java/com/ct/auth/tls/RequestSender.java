/*
 * Sends a request body over HTTPS on a background thread and reports the outcome through a
 * callback. send returns at once; the worker opens a connection whose TLS layer is built by
 * SslUtils from the certificates CertificateLoader provides, writes the body, and on HTTP 200
 * reads the whole response and passes it to onSuccess. Any other status or any exception calls
 * onFailure instead.
 */
package com.ct.auth.tls;

import com.ct.auth.accesscode.TextUtil;
import com.ct.auth.communication.request.Request;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.HttpsURLConnection;

import obfuse.NPStringFog;

public class RequestSender {

	public static void send(final String url, final Request request, final ResponseCallback callback) {
		// A new thread pool is created on every call, so the callback runs on a pool thread rather
		// than the caller's thread.
		ExecutorService executor = Executors.newCachedThreadPool();
		executor.submit(new Runnable() {
			@Override
			public void run() {

				HttpsURLConnection conn = null;
				
				request.getType().getCode();
				
					try{
						
						URL httpUrl = new URL(url);
						conn = (HttpsURLConnection)httpUrl.openConnection();
						
						// The key store is reloaded and a new socket factory built for each
						// request.
						conn.setSSLSocketFactory(SslUtils.createSocketFactory(CertificateLoader.loadDefaultKeyStore()));
						// Timeouts are in milliseconds: 10 seconds to connect and 30 seconds for
						// each read.
						conn.setConnectTimeout(10000);
						conn.setReadTimeout(30000);
						conn.setDoInput(true); // default is true
						conn.setDoOutput(true);
						
						conn.setRequestMethod(NPStringFog.decode(""));
						conn.setRequestProperty(NPStringFog.decode(""), "");
						conn.setRequestProperty(NPStringFog.decode(""), ""); 
						conn.setRequestProperty(NPStringFog.decode(""), "");
						
						BufferedWriter writer = new BufferedWriter(
								new OutputStreamWriter(conn.getOutputStream(), NPStringFog.decode(""))
				        );
						writer.write(request.getBody());
						writer.flush();
						// Closing the writer completes the request body before the response code
						// is requested.
						writer.close();
						
						if(conn.getResponseCode() == HttpsURLConnection.HTTP_OK){
							
							InputStream is = conn.getInputStream();
							ByteArrayOutputStream out = new ByteArrayOutputStream();
							byte[] buff = new byte[1024];
							
							// Copies the body in 1024-byte chunks until read returns -1 at end of
							// stream.
							while(true){
								int byteReadCnt = is.read(buff);
								if(byteReadCnt == -1) break;
								out.write(buff, 0, byteReadCnt);
							}
							is.close();
							
							// toString() decodes the bytes with the platform default charset; if
							// onSuccess throws, the catch below calls onFailure as well.
							callback.onSuccess(out.toString());
							out.close();
							
							
						}else{
							callback.onFailure(NPStringFog.decode(""));
						}
						
					}catch(Exception e){
						e.printStackTrace();
						// The failure message carries the full stack trace as text.
						callback.onFailure(NPStringFog.decode("") + TextUtil.stackTraceToString(e));
					}finally {
						if(conn != null){
							// Releases the connection on every path, including after an exception.
							conn.disconnect();
						}
					}
			}
		});
	}

}
