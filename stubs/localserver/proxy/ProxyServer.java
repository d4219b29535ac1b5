/*
 * Stand-in for the proxy "schedule system" that the app's retry of last resort goes through
 * (app.net.dispatch.ProxyHostResolver; the code names 10.44.59.54, and the setting flag.proxy.host
 * points it here). Written from that class, JDK only. One HTTPS port, whose key pair is the BSMS
 * stand-in's (the one trust store of the local TLS stand-ins): GET /3f1 answers the proxy hosts,
 * "host;host..." (this server), and /3f1/<host[:port]>/<path> forwards the request, method, headers
 * and body, to http://<host[:port]>/<path> and hands back its status, headers and body. The proxy
 * resolves names itself, through hosts (name -> host:port) before the system's DNS, as a resolver
 * that a hijack doesn't reach. Start: ProxyServer.start(trustStore), then hostPort().
 */
package localserver.proxy;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class ProxyServer {
    /** Names this proxy resolves itself: name -> host:port. */
    public final Map<String, String> hosts = new ConcurrentHashMap<>();
    /** Each forwarded URL, as forwarded. */
    public final List<String> forwarded = new CopyOnWriteArrayList<>();
    private final HttpsServer server;

    private ProxyServer(HttpsServer server) {
        this.server = server;
    }

    /** trustStore: a PKCS12 store (password "bsmsstub") as BsmsServer.trustStore() makes. */
    public static ProxyServer start(String trustStore) throws Exception {
        char[] password = "bsmsstub".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(trustStore)) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        HttpsServer s = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        s.setHttpsConfigurator(new HttpsConfigurator(context));
        ProxyServer p = new ProxyServer(s);
        s.createContext("/3f1", p::handle).getFilters().add(localserver.RequestLog.of("proxy"));
        s.setExecutor(Executors.newCachedThreadPool());
        s.start();
        return p;
    }

    public String hostPort() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try (HttpExchange e = ex) {
            String path = ex.getRequestURI().getRawPath();
            if (path.equals("/3f1")) {
                reply(ex, 200, hostPort().getBytes(StandardCharsets.UTF_8));
                return;
            }
            String target = path.substring("/3f1/".length());
            int slash = target.indexOf('/');
            String host = slash < 0 ? target : target.substring(0, slash);
            String query = ex.getRequestURI().getRawQuery();
            String url = "http://" + hosts.getOrDefault(host, host) + (slash < 0 ? "/" : target.substring(slash))
                    + (query == null ? "" : "?" + query);
            forwarded.add(url);
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setRequestMethod(ex.getRequestMethod());
            ex.getRequestHeaders().forEach((k, v) -> {
                if (!k.equalsIgnoreCase("Host") && !k.equalsIgnoreCase("Connection")) c.setRequestProperty(k, String.join(",", v));
            });
            byte[] body = ex.getRequestBody().readAllBytes();
            if (body.length > 0) {
                c.setDoOutput(true);
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body);
                }
            }
            int code;
            byte[] answer;
            try {
                code = c.getResponseCode();
                InputStream in = code >= 400 ? c.getErrorStream() : c.getInputStream();
                answer = in == null ? new byte[0] : in.readAllBytes();
            } catch (IOException failed) {
                code = 502;
                answer = String.valueOf(failed).getBytes(StandardCharsets.UTF_8);
            }
            c.getHeaderFields().forEach((k, v) -> {
                if (k != null && !k.equalsIgnoreCase("Transfer-Encoding") && !k.equalsIgnoreCase("Content-Length")
                        && !k.equalsIgnoreCase("Connection")) ex.getResponseHeaders().put(k, v);
            });
            reply(ex, code, answer);
        }
    }

    private static void reply(HttpExchange ex, int code, byte[] body) throws IOException {
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }
}
