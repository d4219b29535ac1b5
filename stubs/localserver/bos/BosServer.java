/*
 * Stand-in for the BOS object store that oven.client.BosRepo uploads videos and covers to. Written
 * from BosRepo's requests (endpoint/v1/<bucket>/<object>) and the response models it reads, JDK only;
 * request signatures are not checked. Objects and multipart uploads live in memory.
 *   POST ?uploads                       -> {"bucket","key","uploadId"}
 *   PUT  ?partNumber=N&uploadId=U body  -> 200, ETag header = MD5 hex of the part
 *   GET  ?uploadId=U                    -> {"uploadId","parts":[{"partNumber","eTag","size","lastModified"}]}
 *   POST ?uploadId=U {"parts":[...]}    -> joins the parts in order -> {"bucket","key","location","eTag"}
 *   PUT  (no params) body               -> stores the object, ETag header
 *   GET  (no params)                    -> the object
 * Unknown uploads answer 404 {"code":"NoSuchUpload"}; a part whose Content-MD5 does not match its
 * body answers 400 {"code":"BadDigest"}. dropPart/drops cut the connection of a part's PUTs, as a network
 * loss does. Start: BosServer.start(port).baseUrl() (the endpoint).
 */
package localserver.bos;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class BosServer {
    private static BosServer running;
    private final HttpServer server;
    /** Stored objects by "bucket/key". */
    public final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    /** Part PUTs received, by part number. */
    public final Map<Integer, Integer> partPuts = new ConcurrentHashMap<>();
    /** The next {@code drops} PUTs of part {@code dropPart} lose their connection unanswered. */
    public volatile int dropPart, drops;
    private final Map<String, TreeMap<Integer, byte[]>> uploads = new ConcurrentHashMap<>();
    private final Map<String, String> uploadTargets = new ConcurrentHashMap<>();

    private BosServer(HttpServer server) {
        this.server = server;
    }

    public static synchronized BosServer start(int port) throws IOException {
        if (running != null) return running;
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        BosServer b = new BosServer(s);
        s.createContext("/", b::handle).getFilters().add(localserver.RequestLog.of("bos"));
        s.setExecutor(Executors.newCachedThreadPool());
        s.start();
        running = b;
        return b;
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
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        String method = ex.getRequestMethod();
        if (!path.startsWith("/v1/") || path.indexOf('/', 4) < 0) {
            json(ex, 404, "{\"code\":\"NoSuchBucket\"}");
            return;
        }
        String bucket = path.substring(4, path.indexOf('/', 4));
        String key = path.substring(path.indexOf('/', 4) + 1);
        String target = bucket + "/" + key;
        String uploadId = q.get("uploadId");
        if ("POST".equals(method) && q.containsKey("uploads")) {
            String id = UUID.randomUUID().toString().replace("-", "");
            uploads.put(id, new TreeMap<>());
            uploadTargets.put(id, target);
            json(ex, 200, "{\"bucket\":\"" + bucket + "\",\"key\":\"" + key + "\",\"uploadId\":\"" + id + "\"}");
            return;
        }
        if (uploadId != null && (!uploads.containsKey(uploadId) || !target.equals(uploadTargets.get(uploadId)))) {
            json(ex, 404, "{\"code\":\"NoSuchUpload\"}");
            return;
        }
        if ("PUT".equals(method)) {
            String md5 = ex.getRequestHeaders().getFirst("Content-MD5");
            byte[] digest = md5(body);
            if (md5 != null && !md5.equals(Base64.getEncoder().encodeToString(digest))) {
                json(ex, 400, "{\"code\":\"BadDigest\"}");
                return;
            }
            if (uploadId != null) {
                int part = Integer.parseInt(q.getOrDefault("partNumber", "0"));
                partPuts.merge(part, 1, Integer::sum);
                if (part == dropPart && drops > 0) {
                    drops--;
                    ex.close();
                    return;
                }
                uploads.get(uploadId).put(part, body);
            } else {
                objects.put(target, body);
            }
            ex.getResponseHeaders().set("ETag", "\"" + hex(digest) + "\"");
            json(ex, 200, "{}");
            return;
        }
        if ("GET".equals(method) && uploadId != null) {
            StringBuilder sb = new StringBuilder("{\"bucket\":\"" + bucket + "\",\"key\":\"" + key + "\",\"uploadId\":\"" + uploadId + "\",\"parts\":[");
            boolean first = true;
            for (Map.Entry<Integer, byte[]> e : uploads.get(uploadId).entrySet()) {
                if (!first) sb.append(',');
                first = false;
                sb.append("{\"partNumber\":").append(e.getKey()).append(",\"eTag\":\"").append(hex(md5(e.getValue())))
                        .append("\",\"size\":").append(e.getValue().length).append(",\"lastModified\":\"\"}");
            }
            json(ex, 200, sb.append("]}").toString());
            return;
        }
        if ("POST".equals(method) && uploadId != null) {
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            for (byte[] part : uploads.remove(uploadId).values()) all.write(part);
            uploadTargets.remove(uploadId);
            objects.put(target, all.toByteArray());
            json(ex, 200, "{\"bucket\":\"" + bucket + "\",\"key\":\"" + key + "\",\"location\":\"" + baseUrl() + path
                    + "\",\"eTag\":\"" + hex(md5(all.toByteArray())) + "\"}");
            return;
        }
        if ("GET".equals(method)) {
            byte[] object = objects.get(target);
            if (object == null) {
                json(ex, 404, "{\"code\":\"NoSuchKey\"}");
            } else {
                ex.sendResponseHeaders(200, object.length);
                ex.getResponseBody().write(object);
                ex.close();
            }
            return;
        }
        json(ex, 400, "{\"code\":\"InvalidRequest\"}");
    }

    private static void json(HttpExchange ex, int code, String s) throws IOException {
        byte[] out = s.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private static byte[] md5(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static Map<String, String> query(String s) {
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
