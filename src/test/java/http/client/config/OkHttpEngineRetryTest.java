package http.client.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import app.http.HttpRequest;
import app.http.HttpClientHolder;
import app.network.HttpClient;
import app.network.Logger2;
import app.network.Request2;
import app.net.http.response.NetworkResponse;
import app.passport.http.api.PassportDnsResolver;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import localserver.collector.CollectorServer;
import localserver.dns.HttpDnsServer;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import passport.http.adapter.RequestState;
import passport.http.adapter.RequestFactory;

/**
 * On the client the app's start builds: a host the system can't resolve (as a hijacked one) is looked up
 * through HTTPDNS (IpQueryClient, pointed at the resolver stand-in by flag.httpdns.host) once its retries are
 * spent; a request's own resolver (PassportDnsResolver, as PassportHttpProxy hands it on) picks the address; an
 * https request that times out with retryOnFailure goes again over http. The client is set up as init2 does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OkHttpEngineRetryTest {
    private static HttpDnsServer dns;
    private static CollectorServer collector;

    @BeforeClass
    public static void start() throws Exception {
        dns = HttpDnsServer.start(0);
        System.setProperty("flag.httpdns.host", dns.hostPort());
        collector = CollectorServer.start(0);
    }

    @AfterClass
    public static void stop() {
        System.clearProperty("flag.httpdns.host");
        dns.stop();
        collector.stop();
    }

    @Test
    public void unresolvableHostGoesThroughHttpDns() throws Exception {
        Request2<JSONObject> request = factory().buildRequest(request("http://hijacked.example:" + collector.port() + "/act"));
        request.retryPolicy.retryPending = true;
        NetworkResponse response = HttpClient.Holder.INSTANCE.execute(request);
        assertEquals(200, response.statusCode);
        assertEquals("[dns-lookup.example, hijacked.example]", dns.queries.toString());
    }

    @Test
    public void requestResolverPicksTheAddress() throws Exception {
        HttpRequest<JSONObject> request = request("http://login.service.example:" + collector.port() + "/act");
        request.retryPolicy = new PassportDnsResolver(null, "127.0.0.1");
        assertEquals(200, HttpClient.Holder.INSTANCE.execute(factory().buildRequest(request)).statusCode);
    }

    @Test
    public void httpsTimeoutFallsBackToHttp() throws Exception {
        // answers plain http, and never answers a TLS hello (0x16), so the handshake times out
        ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        // TLS sockets are held: a collected one closes with the hello unread and resets the handshake
        java.util.List<Socket> held = new java.util.ArrayList<>();
        new Thread(() -> {
            while (true) {
                try {
                    Socket s = server.accept();
                    InputStream in = s.getInputStream();
                    int last = in.read();
                    if (last == 0x16) {
                        held.add(s);
                        continue;
                    }
                    for (int b; (b = in.read()) >= 0 && (last = last << 8 | b) != 0x0d0a0d0a; ) { }
                    OutputStream out = s.getOutputStream();
                    out.write("HTTP/1.1 200 OK\r\nContent-Length: 2\r\nConnection: close\r\n\r\n{}".getBytes(StandardCharsets.US_ASCII));
                    s.close();
                } catch (Exception e) {
                    return;
                }
            }
        }).start();
        HttpRequest<JSONObject> request = request("https://127.0.0.1:" + server.getLocalPort() + "/dfp");
        request.retryOnFailure = true;
        request.readTimeout = 500;
        request.connectTimeout = 500;
        Request2<JSONObject> sent = factory().buildRequest(request);
        NetworkResponse response = HttpClient.Holder.INSTANCE.execute(sent);
        assertEquals(200, response.statusCode);
        assertTrue(sent.url, sent.url.startsWith("http://"));
        server.close();
    }

    @Test
    public void markerOffTheMainThreadKeepsTheUrl() throws Exception {
        Request2<JSONObject> request = factory().buildRequest(request(collector.baseUrl() + "/act"));
        assertEquals(200, HttpClient.Holder.INSTANCE.execute(request).statusCode);
        Logger2.setDebug(true);
        try {
            Thread marker = new Thread(() -> request.addMarker("network-discard-cancelled"));
            marker.start();
            marker.join();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            Logger2.setDebug(false);
        }
        assertEquals(collector.baseUrl() + "/act", request.url);
    }

    @Test
    public void answerWithoutCheckNumberIsRefused() throws Exception {
        // a resolver answer that echoes no Check-Number, as any machine on the path can send
        com.sun.net.httpserver.HttpServer plain = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        plain.createContext("/d", ex -> { ex.sendResponseHeaders(200, 8); ex.getResponseBody().write("10.0.0.9".getBytes(StandardCharsets.US_ASCII)); ex.close(); });
        plain.start();
        String url = "http://127.0.0.1:" + plain.getAddress().getPort() + "/d?dn=hijacked.example";
        try {
            assertThrows(Exception.class, () -> new IpQueryClient("127.0.0.1", "dns-lookup.example").fetchRecord(url));
            assertThrows(Exception.class, () -> new app.http.dns.HttpDnsResolver("127.0.0.1", "hd.cloud.example").fetch(url));
        } finally {
            plain.stop(0);
        }
    }

    private static RequestFactory factory() {
        HttpClientHolder http = HttpClientHolder.getInstance();
        if (!http.initialized) {
            http.engine = new RequestFactory();
            http.adapter = new RequestState(new RequestState.Settings2());
            http.init(RuntimeEnvironment.getApplication());
        }
        return (RequestFactory) http.engine;
    }

    private static HttpRequest<JSONObject> request(String url) {
        HttpRequest.Builder<JSONObject> builder = new HttpRequest.Builder<>();
        builder.url = url;
        builder.responseType = JSONObject.class;
        return builder.build();
    }
}
