/*
 * Apache SSL socket factory that creates its sockets from its own TLS context. The constructor
 * picks the context's trust managers according to HttpClientManager.isTestMode(), read once at
 * construction. Both createSocket overrides then go through that context rather than the one the
 * superclass built.
 */
package hf.liveness.detect.http;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

class TrustSocketFactory extends SSLSocketFactory {
	/**
	 * Made per instance before the constructor body runs; getInstance can throw
	 * NoSuchAlgorithmException, which the constructor declares.
	 */
	SSLContext sslContext = SSLContext.getInstance("TLS");

	public TrustSocketFactory(KeyStore truststore)
			throws NoSuchAlgorithmException, KeyManagementException,
			KeyStoreException, UnrecoverableKeyException {
		super(truststore);

		if (HttpClientManager.isTestMode()) {
			TrustManager tm = new X509TrustManager() {
				public void checkClientTrusted(X509Certificate[] chain,
						String authType) {
					// 信任所有
				}

				public void checkServerTrusted(X509Certificate[] chain,
						String authType) {
					// 信任所有
				}

				public X509Certificate[] getAcceptedIssuers() {
					return null;
				}
			};
			sslContext.init(null, new TrustManager[] { tm }, null);
		} else {

			// Uses the platform's default trust algorithm seeded with the given truststore, so
			// server chains are checked against that store, or against the system default store
			// when it is null.
			TrustManagerFactory tmf = TrustManagerFactory
					.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			tmf.init(truststore);
			TrustManager[] tms = tmf.getTrustManagers();

			sslContext.init(null, tms, null);
		}
	}

	@Override
	public Socket createSocket() throws IOException {
		// Plain unconnected socket; the caller connects it later.
		return sslContext.getSocketFactory().createSocket();
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port,
			boolean autoClose) throws IOException {
		// Layers TLS over an already connected socket, for example a proxy tunnel; autoClose
		// decides whether closing the TLS socket also closes that underlying socket.
		return sslContext.getSocketFactory().createSocket(socket, host, port,
				autoClose);
	}
}
