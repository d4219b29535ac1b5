/*
 * Stand-in for the "oven" upload server that oven.client (UploadFileTask, ImageFileUploader,
 * UploadVideoAction and the Begin/Upload/FinishRange actions) posts files to. Written from those
 * callers, JDK only. Every call needs a non-empty accessToken query parameter; answers are
 * {"status":200,"data":...} (anything else is an error to the client, with "error" set); a token
 * put in revoked is refused with status 404, on which the client fetches a new one.
 *   POST /api/image, /api/video/image, /api/video   raw file body -> data {"id","url"}
 *   POST /api/range/begin   (key)                     starts a chunked upload -> data null
 *   POST /api/range?s=&e=   (key) raw chunk body      stores bytes s..e -> data = bytes held
 *   POST /api/range/finish  (key)                     joins the chunks -> data {"id","url"}
 *   GET  /files/<id>                                  the stored file
 * The key comes from the query or the form body. Start: OvenServer.start(port).baseUrl().
 */
package localserver.oven;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class OvenServer {
    private static OvenServer running;
    private final HttpServer server;
    /** Stored files by id. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** Access tokens that the server no longer takes (a test's own call adds them). */
    public final java.util.Set<String> revoked = ConcurrentHashMap.newKeySet();
    /** Chunked uploads in progress: key -> chunks by start offset. */
    private final Map<String, TreeMap<Long, byte[]>> ranges = new ConcurrentHashMap<>();

    private OvenServer(HttpServer server) {
        this.server = server;
    }

    public static synchronized OvenServer start(int port) throws IOException {
        if (running != null) return running;
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        OvenServer o = new OvenServer(s);
        s.createContext("/", o::handle).getFilters().add(localserver.RequestLog.of("oven"));
        s.setExecutor(Executors.newCachedThreadPool());
        s.start();
        running = o;
        return o;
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

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = form(ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        try {
            if (path.startsWith("/files/") && "GET".equals(ex.getRequestMethod())) {
                byte[] f = files.get(path.substring("/files/".length()));
                if (f == null) {
                    send(ex, 404, "not found".getBytes(StandardCharsets.UTF_8), "text/plain");
                } else {
                    send(ex, 200, f, "application/octet-stream");
                }
                return;
            }
            if (q.getOrDefault("accessToken", "").isEmpty()) {
                json(ex, "{\"status\":401,\"error\":\"accessToken required\"}");
                return;
            }
            if (revoked.contains(q.get("accessToken"))) {
                json(ex, "{\"status\":404,\"error\":\"accessToken expired\"}");
                return;
            }
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            boolean isForm = type != null && type.startsWith("application/x-www-form-urlencoded");
            String key = q.containsKey("key") ? q.get("key") : isForm ? form(new String(body, StandardCharsets.UTF_8)).get("key") : null;
            switch (path) {
                case "/api/image":
                case "/api/video/image":
                case "/api/video":
                    json(ex, "{\"status\":200,\"data\":" + store(ex, body) + "}");
                    return;
                case "/api/range/begin":
                    if (key == null) break;
                    ranges.put(key, new TreeMap<>());
                    json(ex, "{\"status\":200,\"data\":null}");
                    return;
                case "/api/range": {
                    TreeMap<Long, byte[]> chunks = key == null ? null : ranges.get(key);
                    if (chunks == null) break;
                    chunks.put(Long.parseLong(q.getOrDefault("s", "0")), body);
                    long held = 0;
                    for (byte[] c : chunks.values()) held += c.length;
                    json(ex, "{\"status\":200,\"data\":" + held + "}");
                    return;
                }
                case "/api/range/finish": {
                    TreeMap<Long, byte[]> chunks = key == null ? null : ranges.remove(key);
                    if (chunks == null) break;
                    ByteArrayOutputStream all = new ByteArrayOutputStream();
                    for (byte[] c : chunks.values()) all.write(c);
                    json(ex, "{\"status\":200,\"data\":" + store(ex, all.toByteArray()) + "}");
                    return;
                }
                default:
                    send(ex, 404, "{\"status\":404,\"error\":\"no such api\"}".getBytes(StandardCharsets.UTF_8), "application/json");
                    return;
            }
            json(ex, "{\"status\":400,\"error\":\"unknown upload key\"}");
        } catch (RuntimeException e) {
            json(ex, "{\"status\":500,\"error\":\"" + e.getClass().getSimpleName() + "\"}");
        }
    }

    private String store(HttpExchange ex, byte[] data) {
        String id = UUID.randomUUID().toString().replace("-", "");
        files.put(id, data);
        return "{\"id\":\"" + id + "\",\"url\":\"" + baseUrl() + "/files/" + id + "\"}";
    }

    private static void json(HttpExchange ex, String s) throws IOException {
        send(ex, 200, s.getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private static void send(HttpExchange ex, int code, byte[] out, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private static Map<String, String> form(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            try {
                m.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(eq < 0 ? "" : pair.substring(eq + 1), "UTF-8"));
            } catch (IllegalArgumentException | IOException e) {
                // a malformed pair is skipped
            }
        }
        return m;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
