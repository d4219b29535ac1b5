/*
 * Stand-in for the HTTPDNS resolver that http.client.config.IpQueryClient and app.http.dns.HttpDnsResolver ask
 * (the code names it by a fixed IP; the setting flag.httpdns.host points it here). Written from those callers,
 * JDK only. GET /d?dn=NAME answers "ip;ip..." with the request's Check-Number header echoed and the body again
 * in Query-Result. The clients' lookup domains (the preferred-server query) answer this server's host:port; a name
 * set with map() answers its address; any other name answers this machine, where every server of a run lives.
 * Start: HttpDnsServer.start(0).hostPort().
 */
package localserver.dns;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

public final class HttpDnsServer {
    /** The names asked for, oldest first. */
    public final List<String> queries = new CopyOnWriteArrayList<>();
    private final Map<String, String> names = new ConcurrentHashMap<>();
    private final HttpServer server;

    private HttpDnsServer(HttpServer server) {
        this.server = server;
    }

    public static HttpDnsServer start(int port) throws IOException {
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        HttpDnsServer d = new HttpDnsServer(s);
        // the lookup domains IpQueryClient and HttpDnsResolver ask for their preferred server
        d.map("dns-lookup.example", d.hostPort()).map("hd.cloud.example", d.hostPort());
        s.createContext("/d", d::handle).getFilters().add(localserver.RequestLog.of("httpdns"));
        s.setExecutor(Executors.newCachedThreadPool());
        s.start();
        return d;
    }

    /** host:port of this server, the form the clients put in their URLs. */
    public String hostPort() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    /** Answers name with the given addresses ("ip;ip"). */
    public HttpDnsServer map(String name, String addresses) {
        names.put(name, addresses);
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String query = ex.getRequestURI().getRawQuery();
        String name = "";
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("dn=")) name = URLDecoder.decode(pair.substring(3), StandardCharsets.UTF_8);
        }
        queries.add(name);
        String answer = names.getOrDefault(name, "127.0.0.1");
        byte[] out = answer.getBytes(StandardCharsets.UTF_8);
        String check = ex.getRequestHeaders().getFirst("Check-Number");
        if (check != null) ex.getResponseHeaders().set("Check-Number", check);
        ex.getResponseHeaders().set("Query-Result", answer);
        ex.sendResponseHeaders(200, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0).hostPort());
    }
}
