/*
 * Builds one lazily created, shared HttpClient that every caller reuses, with a pooled connection
 * manager. Plain sockets serve http, and a JDK-based TLS factory serves https. A custom route
 * planner reads the nohttp.baseUrl system property on every request. When the property is set,
 * each request is routed to that host whatever URL it named; when unset, normal routing applies.
 * The TLS factory connects a plain socket first and then wraps it in an SSL socket that checks the
 * host name.
 */
package com.common.net;

import org.apache.http.HttpException;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.LayeredConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.conn.routing.HttpRoute;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.conn.DefaultRoutePlanner;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.protocol.HttpContext;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * 共用的HttpClient。系统属性 nohttp.baseUrl 设置时，请求都发往该地址（与NoHttp请求同一设置）。
 * https 用JDK的SSLSocketFactory：httpclient自带的SSLConnectionSocketFactory与Android框架里旧版
 * org.apache.http 类冲突，无法加载。
 */
public class CustomerHttpClient {

    /**
     * 20,000 ms, used for both the connect timeout and the socket read timeout of every request.
     */
    private static final int TIMEOUT = 20 * 1000;

    /**
     * Created on the first getHttpClient call and then reused, so all callers share one connection
     * pool and one configuration.
     */
    private static HttpClient httpClient;

    /**
     * Synchronized so concurrent first calls build only one client. Later calls return the cached
     * instance, so configuration changes here take effect only in a new process.
     */
    public static synchronized HttpClient getHttpClient() {
        if (httpClient == null) {
            RequestConfig config = RequestConfig.custom().setConnectTimeout(TIMEOUT).setSocketTimeout(TIMEOUT).build();
            httpClient = HttpClientBuilder.create()
                    .setDefaultRequestConfig(config)
                    .setConnectionManager(new PoolingHttpClientConnectionManager(RegistryBuilder.<ConnectionSocketFactory>create()
                            .register("http", PlainConnectionSocketFactory.getSocketFactory())
                            .register("https", new TlsSocketFactory())
                            .build()))
                    .setRoutePlanner(new DefaultRoutePlanner(null) {
                        // Runs per request, so changing nohttp.baseUrl at runtime redirects the
                        // requests that follow without rebuilding the client.
                        @Override
                        public HttpRoute determineRoute(HttpHost host, HttpRequest request, HttpContext context)
                                throws HttpException {
                            String base = System.getProperty("nohttp.baseUrl");
                            return base == null ? super.determineRoute(host, request, context)
                                    : new HttpRoute(HttpHost.create(base));
                        }
                    })
                    .build();
        }
        return httpClient;
    }

    /**
     * Registered under "https". Connections go through connectSocket, which returns the layered
     * TLS socket.
     */
    private static class TlsSocketFactory implements LayeredConnectionSocketFactory {

        @Override
        public Socket createSocket(HttpContext context) throws IOException {
            // Returns an unconnected socket; connectSocket binds and connects it.
            return new Socket();
        }

        @Override
        public Socket connectSocket(int connectTimeout, Socket socket, HttpHost host, InetSocketAddress remoteAddress,
                                    InetSocketAddress localAddress, HttpContext context) throws IOException {
            // Reuses the socket the connection manager passed in, or creates one when it passed
            // null.
            Socket sock = socket != null ? socket : createSocket(context);
            // Binds to a local address only when the caller asked for one.
            if (localAddress != null) {
                sock.bind(localAddress);
            }
            // Plain TCP connect that honours the connect timeout, before any TLS handshake.
            sock.connect(remoteAddress, connectTimeout);
            // Wraps the connected socket. The host name, not the resolved address, is passed so
            // the certificate can be checked against it.
            return createLayeredSocket(sock, host.getHostName(), remoteAddress.getPort(), context);
        }

        @Override
        public Socket createLayeredSocket(Socket socket, String target, int port, HttpContext context) throws IOException {
            // autoClose true means closing the SSL socket also closes the plain socket under it.
            SSLSocket ssl = (SSLSocket) ((SSLSocketFactory) SSLSocketFactory.getDefault()).createSocket(socket, target, port, true);
            SSLParameters params = ssl.getSSLParameters();
            // Setting the "HTTPS" endpoint identification algorithm makes the TLS layer verify the
            // server certificate against the target host name during the handshake.
            params.setEndpointIdentificationAlgorithm("HTTPS");
            ssl.setSSLParameters(params);
            return ssl;
        }
    }
}
