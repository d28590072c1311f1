/*
 * Builds a TLS socket factory and its trust manager from optional server certificates and an
 * optional client key store. createSslConfig loads trust managers from the certificate streams and
 * key managers from a BKS store, then initialises one TLS SSLContext with them. When custom
 * certificates load, server chains are checked against the system store first and against the
 * custom ones second. Otherwise only the system store is used. The factory and the trust manager
 * come back together in SslConfig.
 */
package lighthouse.nz.com.lighthouseeducator.rest.service;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SslSocketHelper {

	/**
	 * Each input is optional: a null or empty certificate array skips custom trust, and a null
	 * stream or password skips the client key. Read errors are printed and give null, so bad
	 * certificates lead to system-only validation and a bad key store offers no client
	 * certificate. Setup failures are rethrown as AssertionError.
	 */
	public static SslConfig createSslConfig(InputStream[] trustCertificates, InputStream clientCertificates, String certificatesPassword) {
		SslConfig config = new SslConfig();

		try {
			TrustManager[] trustManagers     = loadTrustManagers(trustCertificates);
			KeyManager[]   keyManagers       = loadKeyManagers(clientCertificates, certificatesPassword);
			SSLContext     sslContext        = SSLContext.getInstance("TLS");
			X509TrustManager defaultCertTrustManager = null;
			if (trustManagers != null) {
				defaultCertTrustManager = new FallbackTrustManager(findX509TrustManager(trustManagers));
			} else {
				// no custom certificates: validate with the system trust store
				TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
				trustManagerFactory.init((KeyStore) null);
				defaultCertTrustManager = findX509TrustManager(trustManagerFactory.getTrustManagers());
			}

			// Null key managers means no client certificate is offered. The one trust manager
			// passed here is the same object stored in the config. A null SecureRandom selects the
			// default source.
			sslContext.init(keyManagers, new TrustManager[] {defaultCertTrustManager}, null);

			config.socketFactory = sslContext.getSocketFactory();
			config.trustManager = defaultCertTrustManager;;
		} catch (NoSuchAlgorithmException e) {
			throw new AssertionError(e);
		} catch (KeyManagementException e) {
			throw new AssertionError(e);
		} catch (KeyStoreException e) {
			throw new AssertionError(e);
		}

		return config;
	}

	private static TrustManager[] loadTrustManagers(InputStream... ins) {
		TrustManager[] trustManagers = null;
		if (ins != null && ins.length > 0) {
			try {
				TrustManagerFactory trustManagerFactory = null;
				KeyStore keyStore = null;

				CertificateFactory cf = CertificateFactory.getInstance("X.509");
				keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
				// Loading with null creates an empty store, which must happen before entries can
				// be added.
				keyStore.load(null); // empty keystore, filled with the given certificates
				int idx = 0;
				for (InputStream in : ins) {
					// Aliases are the index as text, so three streams become entries "0", "1" and
					// "2".
					keyStore.setCertificateEntry(Integer.toString(idx++), cf.generateCertificate(in));
					if (in != null) {
						try { in.close(); } catch (IOException e) {}
					}
				}
				trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
				trustManagerFactory.init(keyStore);
				trustManagers = trustManagerFactory.getTrustManagers();
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (CertificateException e) {
				e.printStackTrace();
			} catch (KeyStoreException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return trustManagers;
	}

	private static KeyManager[] loadKeyManagers(InputStream pfxFileInputStream, String password) {
		KeyManager[] keyManagers = null;

		// Both the stream and the password are required; if either is null, no key managers are
		// built.
		if (pfxFileInputStream != null && password != null) {
			try {
				KeyStore clientStore = null;
				// The same password opens the BKS store and recovers the keys inside it.
				clientStore = KeyStore.getInstance("BKS");
				clientStore.load(pfxFileInputStream, password.toCharArray());

				KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
				kmf.init(clientStore, password.toCharArray());
				keyManagers = kmf.getKeyManagers();
			} catch (KeyStoreException e) {
				e.printStackTrace();
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (UnrecoverableKeyException e) {
				e.printStackTrace();
			} catch (CertificateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return keyManagers;
	}

	/**
	 * Returns the first X509TrustManager in the array, or null when there is none.
	 */
	private static X509TrustManager findX509TrustManager(TrustManager[] tms) {
		X509TrustManager x509tm = null;
		for (TrustManager tm: tms) {
			if (tm instanceof X509TrustManager) {
				x509tm = (X509TrustManager)tm;
				break;
			}
		}
		return x509tm;
	}

	/**
	 * Special TrustManager {@code FallbackTrustManager} first tries to validate certificate
	 * with default TrustManager, and then with provided trustManager.
	 * The following behavior is implemented:
	 * 1) if the certificate is successfully validated with default trustManager then it's OK,
	 *     return immediately;
	 * 2) in case of certificate error in default validator then the validation is performed
	 *     with provided trustManager, if no error then return immediately.
	 *     If provided trustManager validation failed too then the CertificateException is thrown.
	 */
	private static class FallbackTrustManager implements X509TrustManager {

		private X509TrustManager defaultTrustManager;
		private X509TrustManager customTrustManager;

		/**
		 * The system trust store is resolved once, here, by initialising a factory with a null
		 * KeyStore.
		 */
		public FallbackTrustManager(X509TrustManager trustManager)
				throws KeyStoreException, NoSuchAlgorithmException {
			TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			trustManagerFactory.init((KeyStore) null);
			defaultTrustManager = findX509TrustManager(trustManagerFactory.getTrustManagers());
			customTrustManager = trustManager;
		}

		@Override
		public void checkClientTrusted(X509Certificate[] chain, String authType)
				throws CertificateException {
			// nothing !
		}

		@Override
		public void checkServerTrusted(X509Certificate[] chain, String authType)
				throws CertificateException {
			// Only a CertificateException from the system check leads to the second check. The
			// outcome of the custom check, success or its own CertificateException, is what the
			// caller sees.
			try {
				defaultTrustManager.checkServerTrusted(chain, authType);
			} catch (CertificateException ze) {
				customTrustManager.checkServerTrusted(chain, authType);
			}
		}

		@Override
		public X509Certificate[] getAcceptedIssuers() {
			return new X509Certificate[0];
		}
	}

	/**
	 * Holds the matching pair: the trust manager is the one the factory's context was initialised
	 * with.
	 */
	public static class SslConfig {
		public SSLSocketFactory socketFactory;
		public X509TrustManager trustManager;
	}
}
