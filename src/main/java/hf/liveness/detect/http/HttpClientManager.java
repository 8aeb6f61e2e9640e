/*
 * Builds and hands out a single process-wide Apache HttpClient that all callers share, created on
 * the first call to getHttpClient. Plain HTTP goes to port 80, and HTTPS to port 443 through a key
 * store holding a certificate read from the app's assets. Callers may call prepare before a
 * request to drop expired pooled connections. serverUrl can redirect request URLs to a host named
 * by a system property.
 */
package hf.liveness.detect.http;

import android.content.Context;

import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

import hf.liveness.detect.util.StreamUtils;

/**
 * Http Client管理类 (客戶端)
 */
public class HttpClientManager {

    private static HttpClient client;
    /**
     * Eager singleton, created when the class loads.
     */
    private static HttpClientManager instance = new HttpClientManager();

    private int poolSize = 5;
    private ThreadPoolExecutor executor;

    /**
     * Starts a fixed pool of poolSize (5) threads.
     */
    private HttpClientManager() {
        executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(poolSize);
    }

    /**
     * 获取http客户端。不论是多线程的并发还是单线程的
     */
    public synchronized static HttpClient getHttpClient(Context context) {
        try {
            // Runs under the class lock, so concurrent first calls build only one client, and only
            // the first caller's context is used to read the certificate.
            if (client == null) {
                BasicHttpParams params = new BasicHttpParams();
                HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
                HttpProtocolParams.setContentCharset(params, HTTP.ISO_8859_1);
                HttpProtocolParams.setUseExpectContinue(params, true);

                // Every wait is 30 seconds: 30000L ms to get a pooled connection, plus the connect
                // timeout and the socket read timeout.
                ConnManagerParams.setTimeout(params, 30000L);
                HttpConnectionParams.setConnectionTimeout(params, 30000);
                HttpConnectionParams.setSoTimeout(params, 30000);

                SchemeRegistry schemeRegistry = new SchemeRegistry();
                schemeRegistry.register(new Scheme("http", PlainSocketFactory
                        .getSocketFactory(), 80));

                // 数字证书
                InputStream is = StreamUtils.openAsset(context, "hfai.cer");
                Certificate ca;
                try {
                    CertificateFactory cf = CertificateFactory.getInstance("X.509");
                    ca = cf.generateCertificate(is);
                } finally {
                    // The asset stream is closed once parsing ends, whether or not
                    // generateCertificate succeeded.
                    if (is != null) {
                        is.close();
                    }
                }

                // 创建PKCS12类型的KeyStore，存储我们信任的证书
                KeyStore keyStore = KeyStore.getInstance("PKCS12");
                // Loading with null makes an empty, initialised store; without this,
                // setCertificateEntry throws KeyStoreException.
                keyStore.load(null);
                keyStore.setCertificateEntry("anchor", ca);

                // The store holds only the asset certificate, under the alias anchor, and goes to
                // TrustSocketFactory for HTTPS.
                TrustSocketFactory factory = new TrustSocketFactory(keyStore);
                schemeRegistry.register(new Scheme("https", factory, 443));

                // A thread-safe connection manager lets the one shared client serve requests from
                // several threads at once.
                ClientConnectionManager manager = new ThreadSafeClientConnManager(
                        params, schemeRegistry);

                client = new DefaultHttpClient(manager, params);
            }

            return client;
        } catch (Throwable e) {
            // Rethrows the original exception, checked or not, without wrapping it, so the return
            // is never reached.
            throw sneakyThrow(e);
        }
    }

    /**
     * 请求前的准备: the shared client drops its pooled connections that have expired. It declares
     * the checked exceptions that getHttpClient's certificate and key store setup may throw, so
     * that callers can catch them.
     */
    public synchronized static void prepare() throws CertificateException, NoSuchAlgorithmException,
            UnrecoverableKeyException, KeyStoreException, KeyManagementException {
        if (client != null) {
            client.getConnectionManager().closeExpiredConnections();
        }
    }

    public static boolean isTestMode() {
        return false;
    }

    public static String getBaseUrl() {
        return serverUrl("https://api.detect.example/cloud/");
    }

    /**
     * 请求地址: when the system property app.server is set (e.g. http://127.0.0.1:8080/), the URL
     * keeps its path and goes to that address; unset, the URL is returned as written.
     */
    public static String serverUrl(String url) {
        String server = System.getProperty("app.server");
        if (server == null || server.length() == 0) {
            return url;
        }
        return server.replaceAll("/+$", "") + url.substring(url.indexOf('/', url.indexOf("://") + 3));
    }

    public static HttpClientManager getInstance() {
        return instance;
    }

    // 不声明受检异常而原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the throwable passes through unchanged while
        // the method declares no checked exception.
        throw (T) thrown;
    }
}
