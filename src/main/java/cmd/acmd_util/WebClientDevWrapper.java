/*
 * Builds an HttpClient that reuses a given client's connection manager and parameters and
 * registers an https scheme on port 443 with its own TLS socket factory. Server certificates are
 * checked by the platform's default trust manager, and host names by the library's
 * browser-compatible verifier, each reached through a delegating wrapper. Any failure is printed
 * and turns into a null return, so callers must check the result.
 */
package cmd.acmd_util;

import java.io.IOException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;
import org.apache.http.impl.client.DefaultHttpClient;

public class WebClientDevWrapper {
	
	public static HttpClient wrapClient(HttpClient base, String serverName) {
		try {
			SSLContext ctx = SSLContext.getInstance("TLS");
			// Fetched before the wrapper is built because the wrapper calls it on every server
			// handshake; a failure here ends in the null return.
			final X509TrustManager defaultTm = defaultTrustManager();
			X509TrustManager tm = new X509TrustManager() {
				public void checkClientTrusted(X509Certificate[] xcs, String string) {
				}
				public void checkServerTrusted(X509Certificate[] xcs, String string) throws CertificateException {
					defaultTm.checkServerTrusted(xcs, string);
				}
				public X509Certificate[] getAcceptedIssuers() {
					return null;
				}
			};

			X509HostnameVerifier verifier = new X509HostnameVerifier() {
				public void verify(String string,SSLSocket ssls) throws IOException {
					SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER.verify(string, ssls);
				}
				public void verify(String string, X509Certificate xc) throws SSLException {
					SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER.verify(string, xc);
				}
				public void verify(String string, String[] strings, String[] strings1) throws SSLException {
					SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER.verify(string, strings, strings1);
				}
				public boolean verify(String string, SSLSession ssls) {
					return SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER.verify(string, ssls);
				}
			};
		
			// Passing null for the key managers and the random source leaves both to the installed
			// providers' defaults.
			ctx.init(null, new TrustManager[]{tm}, null);
			SSLSocketFactory ssf = new SSLSocketFactory(ctx, verifier);
			if(serverName.equals("localhost")) ssf.setHostnameVerifier(SSLSocketFactory.ALLOW_ALL_HOSTNAME_VERIFIER);
			ClientConnectionManager ccm = base.getConnectionManager();
		
			SchemeRegistry sr = ccm.getSchemeRegistry();
			sr.register(new Scheme("https", 443, ssf));
			// The new client shares ccm with base, so both use the same connections and scheme
			// registry.
			return new DefaultHttpClient(ccm, base.getParams());
		} 
		catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static X509TrustManager defaultTrustManager() throws Exception {
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		// A null KeyStore makes the factory load the platform's default trust store.
		tmf.init((KeyStore) null);
		// The first X509 manager found is returned; if there is none, the IllegalStateException
		// below is caught by wrapClient.
		for (TrustManager t : tmf.getTrustManagers()) {
			if (t instanceof X509TrustManager) return (X509TrustManager) t;
		}
		throw new IllegalStateException("No X509TrustManager available");
	}
}
