/*
 * Stand-in for the analytics collectors the app reports to: pingbacks (/act, /b, /qos and the
 * /v5/alt/act fallback), crash and ANR reports (POST msg=...XCRASH...), frozen-frame reports, log
 * file uploads (gzip body, File-Name header) and push-click reports; it also stands in for the push
 * service (channel negotiation picks the vendor channel the device says it supports, else the app's
 * own channel; device token uploads and push pingbacks are kept like any report) and for the A/B
 * service, which runs no experiment (every param keeps its default), for the IM SDK's time server (/t answers
 * this machine's time in seconds), for the device id service (fetchIqid hands each device, by its qyid, the same
 * cloud iqid and a 24-hour refresh interval) and for the pingback schema server (listEvent answers the full
 * schema set for the product p1 with schema(p1, data), E9999 for none) and for the carrier's number service
 * (getMobile.htm, fetched over the SIM's mobile data, answers the SIM's number, carrier.stub.phone). Written from the senders in
 * this tree. A small HTTP server on this machine that keeps every request it receives, so a run or a
 * test can show what arrived, and answers the way the senders expect (HTTP 200; {"desc":"ok"} for
 * click reports). Start: CollectorServer.start(port).baseUrl(); port 0 picks a free port.
 */
package localserver.collector;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

public final class CollectorServer {
    /** One request as it arrived: method, path, decoded query and form fields, headers, raw body. */
    public static final class Received {
        public final String method, path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, String> headers = new LinkedHashMap<>();
        public final byte[] body;

        Received(String method, String path, byte[] body) {
            this.method = method;
            this.path = path;
            this.body = body;
        }

        /** The body as text, un-gzipped when the sender gzipped it. */
        public String text() {
            try {
                if ("gzip".equalsIgnoreCase(headers.get("content-encoding"))) {
                    return new String(readAll(new GZIPInputStream(new java.io.ByteArrayInputStream(body))), StandardCharsets.UTF_8);
                }
            } catch (IOException ignored) {
            }
            return new String(body, StandardCharsets.UTF_8);
        }
    }

    private static CollectorServer running;
    private final HttpServer server;
    private final List<Received> received = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, String> schemas = new java.util.concurrent.ConcurrentHashMap<>();

    private CollectorServer(HttpServer server) {
        this.server = server;
    }

    public static synchronized CollectorServer start(int port) throws IOException {
        if (running != null) return running;
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        CollectorServer c = new CollectorServer(s);
        s.createContext("/", c::handle).getFilters().add(localserver.RequestLog.of("collector"));
        s.setExecutor(Executors.newCachedThreadPool());
        s.start();
        running = c;
        return c;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    public synchronized void stop() {
        server.stop(0);
        if (running == this) running = null;
    }

    /** Everything received so far, oldest first. */
    public List<Received> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /** The requests whose path starts with prefix. */
    public List<Received> received(String prefix) {
        List<Received> out = new ArrayList<>();
        for (Received r : received()) if (r.path.startsWith(prefix)) out.add(r);
        return out;
    }

    /** The pingback schema of product p1: {"v":version,"e":[{"t":type,"url":..,"nf":[{"k":key}..]}..]}. */
    public void schema(String p1, String data) {
        schemas.put(p1, data);
    }

    public void clear() {
        received.clear();
    }

    private void handle(HttpExchange ex) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        Received r = new Received(ex.getRequestMethod(), ex.getRequestURI().getPath(), body);
        ex.getRequestHeaders().forEach((k, v) -> r.headers.put(k.toLowerCase(), v.isEmpty() ? "" : v.get(0)));
        parseForm(ex.getRequestURI().getRawQuery(), r.params);
        String type = r.headers.getOrDefault("content-type", "");
        if (type.startsWith("application/x-www-form-urlencoded")) parseForm(r.text(), r.params);
        received.add(r);
        String answer = r.path.endsWith("getNoticeReport.do") ? "{\"desc\":\"ok\"}"
                : r.path.endsWith("/experiment_result_by_params") ? "{\"code\":\"A00000\",\"data\":[],\"msg\":\"no experiment running\"}"
                : r.path.endsWith("/channel/pushApp") ? "{\"code\":\"A00000\",\"data\":{\"push_app\":" + pushApp(r.params.get("pushType")) + ",\"dual_channel\":false}}"
                : r.path.equals("/t") ? "{\"t\":\"" + System.currentTimeMillis() / 1000 + "\"}"
                : r.path.endsWith("/iqid_service/fetchIqid") ? "{\"code\":\"A00000\",\"data\":{\"iqid\":\""
                        + java.util.UUID.nameUUIDFromBytes(String.valueOf(r.params.get("qyid")).getBytes(StandardCharsets.UTF_8)).toString().replace("-", "") + "\",\"interval\":24}}"
                : r.path.endsWith("/frontend/listEvent") ? schemaAnswer(r.path.contains("/test/"), r.params)
                : r.path.endsWith("/NumberAbility/h5/getMobile.htm") ? "{\"mobile\":\"" + com.cmic.sso.sdk.auth.AuthnHelper.phone() + "\"}"
                : "{\"code\":\"A00000\"}";
        byte[] out = answer.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    /** The full schema of p1 (E0001) with the biz version asked for, E9999 when the product has none. */
    private String schemaAnswer(boolean test, Map<String, String> q) {
        String data = schemas.get(String.valueOf(q.get("p1")));
        if (data == null) return "{\"code\":\"E9999\"}";
        return "{\"code\":\"E0001\",\"data\":" + data + ",\"ext\":{\"bv\":\"" + q.getOrDefault("bv", "") + "\",\"test\":" + test + ",\"schema_v\":\"2\"}}";
    }

    /** Push channel negotiation: the vendor channel the device supports (pushType bit), else the app's own channel 1. */
    private static int pushApp(String pushType) {
        switch (pushType == null ? "" : pushType) {
            case "4": return 4;
            case "8": return 5;
            case "16": return 6;
            case "64": return 8;
            default: return 1;
        }
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (IllegalArgumentException | IOException e) {
                into.put(k, v);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0).baseUrl());
    }
}
