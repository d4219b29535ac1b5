package push.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;
import javax.net.SocketFactory;
import net.dalvenia.core.IpLog;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.internal.connection.RealConnection;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * The OkHttp fork's additions on the push client (Ipv6HttpUtils.init sets ipv6FallbackToIpv4): a host whose
 * IPv6 address refuses the connect is reached over IPv4, its IPv6 listener hears the fallback, and the pool shows
 * the kept connection; a socket factory set on the client makes its sockets.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class Ipv6FallbackTest {
    /** A server on 127.0.0.1 (IPv4 only) that answers one post of "{}" with "ok". */
    private static ServerSocket answerOnce() throws Exception {
        ServerSocket server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        new Thread(() -> {
            try {
                Socket s = server.accept();
                InputStream in = s.getInputStream();
                for (int last = 0, b; (b = in.read()) >= 0 && (last = last << 8 | b) != 0x0d0a0d0a; ) { }
                in.skip(2); // the body "{}"
                s.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 2\r\n\r\nok".getBytes(StandardCharsets.US_ASCII));
            } catch (Exception ignored) {
            }
        }).start();
        return server;
    }

    @Test
    public void refusedIpv6FallsBackToIpv4() throws Exception {
        ServerSocket server = answerOnce();
        IpLog.enabled = true;
        Ipv6HttpUtils.init(RuntimeEnvironment.getApplication());
        InetAddress v6 = InetAddress.getByName("::1"), v4 = InetAddress.getByName("127.0.0.1");
        Ipv6HttpUtils.okHttpClient = Ipv6HttpUtils.okHttpClient.newBuilder().dns(host -> Arrays.asList(v6, v4)).build();

        String reply = Ipv6HttpUtils.postForString("http://push.example:" + server.getLocalPort() + "/",
                RequestBody.create(MediaType.parse("application/json"), "{}"));

        assertEquals("ok", reply);
        assertTrue(ShadowLog.getLogsForTag("OkHttpIPv6ConnectListener").stream()
                .anyMatch(l -> l.msg.matches("OkHttp connect fallback from .*/0:0:0:0:0:0:0:1 to /127.0.0.1")));
        RealConnection kept = Ipv6HttpUtils.okHttpClient.connectionPool().getConnections().iterator().next();
        assertEquals(v4, kept.route().socketAddress().getAddress());
        server.close();
    }

    /** A socket factory set on the client, as with an IPv6 connect timeout, makes its sockets (its settings hold). */
    @Test
    public void setSocketFactoryMakesTheSockets() throws Exception {
        ServerSocket server = answerOnce();
        SocketFactory plain = SocketFactory.getDefault();
        AtomicInteger made = new AtomicInteger();
        SocketFactory counting = new SocketFactory() {
            @Override public Socket createSocket() throws IOException { made.incrementAndGet(); return plain.createSocket(); }
            @Override public Socket createSocket(String h, int p) throws IOException { return plain.createSocket(h, p); }
            @Override public Socket createSocket(String h, int p, InetAddress l, int lp) throws IOException { return plain.createSocket(h, p, l, lp); }
            @Override public Socket createSocket(InetAddress h, int p) throws IOException { return plain.createSocket(h, p); }
            @Override public Socket createSocket(InetAddress h, int p, InetAddress l, int lp) throws IOException { return plain.createSocket(h, p, l, lp); }
        };
        Ipv6HttpUtils.init(RuntimeEnvironment.getApplication());
        Ipv6HttpUtils.okHttpClient = Ipv6HttpUtils.okHttpClient.newBuilder().socketFactory(counting).ipv6ConnectTimeout(1000).build();

        assertEquals("ok", Ipv6HttpUtils.postForString("http://127.0.0.1:" + server.getLocalPort() + "/",
                RequestBody.create(MediaType.parse("application/json"), "{}")));
        assertEquals(1, made.get());
        server.close();
    }
}
