/*
 * Builds the single OkHttpClient the stream handlers share, set up for TLS with a bundled
 * certificate trusted next to the platform's default authorities. The same socket factory and a
 * hostname verifier are also installed as process-wide defaults for HttpsURLConnection. The class
 * also joins the base URL with an endpoint path, and turns failed results into toasts unless the
 * caller's callback handles them first.
 */
package com.calnotor.staff.net.request;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.calnotor.staff.R;
import com.calnotor.staff.net.ApiEndpoint;
import com.calnotor.staff.net.ResultCallback;
import com.squareup.okhttp.OkHttpClient;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.ssl.BrowserCompatHostnameVerifier;

public class HttpHelper {
    /**
     * Created by the first getClient call and reused afterwards.
     */
    private static OkHttpClient client;

    public static OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient();
            // Set before the TLS setup, so this default verifier stays even if the certificate
            // cannot be loaded.
            HttpsURLConnection.setDefaultHostnameVerifier(new BrowserCompatHostnameVerifier());
            try {
                InputStream cer = HttpHelper.class.getResourceAsStream("/assets/" + "test.cer");
                CertificateFactory cerFactory = CertificateFactory.getInstance("X.509");
                Certificate ca = cerFactory.generateCertificate(cer);
                // The bundled certificate is put into a PKCS12 store that backs the key managers.
                KeyStore keyStore = KeyStore.getInstance("PKCS12", "BC");
                keyStore.load(null, null);
                keyStore.setCertificateEntry("trust", ca);

                KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance("X509");
                keyManagerFactory.init(keyStore, null);

                SSLContext ssl = SSLContext.getInstance("TLS");
                // Trust comes from buildTrustManagers; a null random source makes the context use
                // its default.
                ssl.init(keyManagerFactory.getKeyManagers(), buildTrustManagers(ca), null);
                client.setSslSocketFactory(ssl.getSocketFactory());
                client.setHostnameVerifier(new BrowserCompatHostnameVerifier());
                HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return client;
    }

    /**
     * Copies every accepted issuer of the platform's default X509 trust managers into an empty
     * store under aliases ca0, ca1 and so on, then adds the given certificate as trust. The
     * returned managers therefore accept the default authorities plus that certificate; for
     * example, 150 default issuers give entries ca0 to ca149 plus one trust entry.
     */
    private static TrustManager[] buildTrustManagers(Certificate ca) throws Exception {
        KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
        trustStore.load(null, null);
        TrustManagerFactory defaultFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // Initialising with a null KeyStore loads the platform's default trust material.
        defaultFactory.init((KeyStore) null);
        int index = 0;
        for (TrustManager tm : defaultFactory.getTrustManagers()) {
            if (tm instanceof X509TrustManager) {
                X509Certificate[] issuers = ((X509TrustManager) tm).getAcceptedIssuers();
                if (issuers != null) {
                    for (X509Certificate issuer : issuers) {
                        trustStore.setCertificateEntry("ca" + index++, issuer);
                    }
                }
            }
        }
        trustStore.setCertificateEntry("trust", ca);
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagerFactory.init(trustStore);
        return trustManagerFactory.getTrustManagers();
    }

    /**
     * Plain concatenation, so any separator must already be on the base URL or on the path.
     */
    public static String buildUrl(ApiEndpoint api) {
        return ApiEndpoint.getBaseUrl() + api.getPath();
    }

    /**
     * The callback gets first say and must not be null; returning true suppresses the toast.
     * Otherwise, and only with a context, codes 10, 11 and 12 show fixed network, data and link
     * messages, and 0 shows the given message as is. Any other code shows the message, or the
     * data-error text when the message is empty.
     */
    public static void showError(Context context, ApiEndpoint api, ResultCallback callback, int status, String message) {
        if (callback.onError(api, status, message)) {
            return;
        }
        if (context == null) return;
        switch (status) {
            case 10:
                Toast.makeText(context, R.string.network_anomalies, Toast.LENGTH_SHORT).show();
                break;

            case 11:
                Toast.makeText(context, R.string.server_data_error, Toast.LENGTH_SHORT).show();
                break;

            case 12:
                Toast.makeText(context, R.string.server_link_error, Toast.LENGTH_SHORT).show();
                break;

            case 0:
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                break;

            default:
                if (!TextUtils.isEmpty(message)) Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                else Toast.makeText(context, R.string.server_data_error, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
