/*
 * Stand-in for the S3-compatible object store that oven.client.AwsUploadRepo uploads videos and
 * covers to. Written from AwsUploadRepo's requests and the XML its SAX handlers read, JDK only;
 * each request's AWS4-HMAC-SHA256 signature is checked with the secret key of its access key id
 * (secretKeys, as the API server handed them out; 403 SignatureDoesNotMatch otherwise), and so is
 * each chunk signature of aws-chunked bodies (x-amz-content-sha256:
 * STREAMING-AWS4-HMAC-SHA256-PAYLOAD, "size;chunk-signature=..." chunks), chained from the request's
 * signature, before the chunks are decoded. The bucket is
 * the first label of the Host header (virtual-hosted style) or, for a numeric host, the first path
 * segment. Objects and multipart uploads live in memory.
 *   POST ?uploads                      -> <InitiateMultipartUploadResult> Bucket, Key, UploadId
 *   PUT  ?partNumber=N&uploadId=U body -> 200, ETag header
 *   GET  ?uploadId=U                   -> <ListPartsResult> with <Part> PartNumber, ETag, Size
 *   POST ?uploadId=U <CompleteMultipartUpload> -> joins the parts -> <CompleteMultipartUploadResult>
 *   PUT  body / GET                    -> store / read an object
 * Start: S3Server.start(port).baseUrl().
 */
package localserver.s3;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class S3Server {
    private static S3Server running;
    private final HttpServer server;
    /** Stored objects by "bucket/key". */
    public final Map<String, byte[]> objects = new ConcurrentHashMap<>();
    private final Map<String, TreeMap<Integer, byte[]>> uploads = new ConcurrentHashMap<>();
    /** The secret key of each access key id that may sign requests. */
    public Map<String, String> secretKeys = new ConcurrentHashMap<>();

    private S3Server(HttpServer server) {
        this.server = server;
    }

    public static synchronized S3Server start(int port) throws IOException {
        if (running != null) return running;
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        S3Server o = new S3Server(s);
        s.createContext("/", o::handle).getFilters().add(localserver.RequestLog.of("s3"));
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
        String method = ex.getRequestMethod();
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        String path = ex.getRequestURI().getPath();
        String host = ex.getRequestHeaders().getFirst("Host");
        String hostName = host == null ? "" : host.replaceFirst(":\\d+$", "");
        String bucket, key;
        if (!hostName.isEmpty() && !hostName.matches("[0-9.]+") && hostName.contains(".")) {
            bucket = hostName.substring(0, hostName.indexOf('.'));
            key = path.startsWith("/") ? path.substring(1) : path;
        } else {
            String p = path.startsWith("/") ? path.substring(1) : path;
            int slash = p.indexOf('/');
            bucket = slash < 0 ? p : p.substring(0, slash);
            key = slash < 0 ? "" : p.substring(slash + 1);
        }
        byte[] body = readAll(ex.getRequestBody());
        // Authorization: AWS4-HMAC-SHA256 Credential=<key id>/<date>/<region>/s3/aws4_request, SignedHeaders=a;b, Signature=<hex>
        Matcher auth = Pattern.compile("AWS4-HMAC-SHA256 Credential=([^/]*)/(([^/]*)/([^/]*)/s3/aws4_request), SignedHeaders=([^,]*), Signature=(\\p{XDigit}{64})")
                .matcher(String.valueOf(ex.getRequestHeaders().getFirst("Authorization")));
        String secret = auth.matches() ? secretKeys.get(auth.group(1)) : null;
        if (secret == null) {
            xml(ex, 403, "<Error><Code>InvalidAccessKeyId</Code></Error>");
            return;
        }
        String amzDate = String.valueOf(ex.getRequestHeaders().getFirst("X-Amz-Date"));
        StringBuilder canonical = new StringBuilder(method).append('\n').append(ex.getRequestURI().getRawPath()).append('\n');
        String rawQuery = ex.getRequestURI().getRawQuery();
        TreeMap<String, String> sortedQuery = new TreeMap<>();
        for (String pair : rawQuery == null || rawQuery.isEmpty() ? new String[0] : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            sortedQuery.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : pair.substring(eq + 1));
        }
        StringBuilder queryString = new StringBuilder();
        sortedQuery.forEach((k, v) -> queryString.append(queryString.length() > 0 ? "&" : "").append(k).append('=').append(v));
        canonical.append(queryString).append('\n');
        for (String name : auth.group(5).split(";")) {
            canonical.append(name).append(':').append(String.valueOf(ex.getRequestHeaders().getFirst(name)).trim().replaceAll("\\s+", " ")).append('\n');
        }
        String payloadHash = ex.getRequestHeaders().getFirst("x-amz-content-sha256");
        canonical.append('\n').append(auth.group(5)).append('\n').append(payloadHash);
        byte[] signingKey = hmac(hmac(hmac(hmac(("AWS4" + secret).getBytes(StandardCharsets.UTF_8), auth.group(3)), auth.group(4)), "s3"), "aws4_request");
        String seed = hex(hmac(signingKey, "AWS4-HMAC-SHA256\n" + amzDate + "\n" + auth.group(2) + "\n" + sha256Hex(canonical.toString().getBytes(StandardCharsets.UTF_8))));
        if (!seed.equals(auth.group(6))) {
            xml(ex, 403, "<Error><Code>SignatureDoesNotMatch</Code></Error>");
            return;
        }
        if ("STREAMING-AWS4-HMAC-SHA256-PAYLOAD".equals(payloadHash)) {
            body = decodeChunked(body, signingKey, amzDate + "\n" + auth.group(2), seed);
            if (body == null) {
                xml(ex, 403, "<Error><Code>SignatureDoesNotMatch</Code></Error>");
                return;
            }
        }
        String target = bucket + "/" + key;
        String uploadId = q.get("uploadId");
        String head = "<Bucket>" + bucket + "</Bucket><Key>" + key + "</Key>";
        if ("POST".equals(method) && q.containsKey("uploads")) {
            String id = UUID.randomUUID().toString().replace("-", "");
            uploads.put(id, new TreeMap<>());
            xml(ex, 200, "<InitiateMultipartUploadResult>" + head + "<UploadId>" + id + "</UploadId></InitiateMultipartUploadResult>");
            return;
        }
        if (uploadId != null && !uploads.containsKey(uploadId)) {
            xml(ex, 404, "<Error><Code>NoSuchUpload</Code></Error>");
            return;
        }
        if ("PUT".equals(method)) {
            if (uploadId != null) uploads.get(uploadId).put(Integer.parseInt(q.getOrDefault("partNumber", "0")), body);
            else objects.put(target, body);
            ex.getResponseHeaders().set("ETag", "\"" + md5Hex(body) + "\"");
            ex.sendResponseHeaders(200, -1);
            ex.close();
            return;
        }
        if ("GET".equals(method) && uploadId != null) {
            StringBuilder sb = new StringBuilder("<ListPartsResult>" + head + "<UploadId>" + uploadId + "</UploadId>");
            for (Map.Entry<Integer, byte[]> e : uploads.get(uploadId).entrySet()) {
                sb.append("<Part><PartNumber>").append(e.getKey()).append("</PartNumber><ETag>\"").append(md5Hex(e.getValue()))
                        .append("\"</ETag><Size>").append(e.getValue().length).append("</Size></Part>");
            }
            xml(ex, 200, sb.append("</ListPartsResult>").toString());
            return;
        }
        if ("POST".equals(method) && uploadId != null) {
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            for (byte[] part : uploads.remove(uploadId).values()) all.write(part);
            objects.put(target, all.toByteArray());
            xml(ex, 200, "<CompleteMultipartUploadResult><Location>" + baseUrl() + "/" + target + "</Location>" + head
                    + "<ETag>\"" + md5Hex(all.toByteArray()) + "\"</ETag></CompleteMultipartUploadResult>");
            return;
        }
        if ("GET".equals(method)) {
            byte[] object = objects.get(target);
            if (object == null) {
                xml(ex, 404, "<Error><Code>NoSuchKey</Code></Error>");
            } else {
                ex.sendResponseHeaders(200, object.length);
                ex.getResponseBody().write(object);
                ex.close();
            }
            return;
        }
        xml(ex, 400, "<Error><Code>InvalidRequest</Code></Error>");
    }

    /**
     * Strips aws-chunked framing: "hex-size;chunk-signature=...\r\n" data "\r\n", ending with size 0. Each chunk's
     * signature signs its data and the signature before it (the first, the request's); null if one doesn't match.
     */
    static byte[] decodeChunked(byte[] in, byte[] key, String dateAndScope, String previous) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int pos = 0;
        while (pos < in.length) {
            int lineEnd = pos;
            while (lineEnd + 1 < in.length && !(in[lineEnd] == '\r' && in[lineEnd + 1] == '\n')) lineEnd++;
            String header = new String(in, pos, lineEnd - pos, StandardCharsets.US_ASCII);
            int semi = header.indexOf(';');
            int size = Integer.parseInt((semi < 0 ? header : header.substring(0, semi)).trim(), 16);
            pos = lineEnd + 2;
            byte[] data = Arrays.copyOfRange(in, pos, Math.min(pos + size, in.length));
            previous = hex(hmac(key, "AWS4-HMAC-SHA256-PAYLOAD\n" + dateAndScope + "\n" + previous + "\n"
                    + sha256Hex(new byte[0]) + "\n" + sha256Hex(data)));
            if (!header.equals(Integer.toHexString(size) + ";chunk-signature=" + previous)) return null;
            if (size == 0) break;
            out.write(data, 0, data.length);
            pos += size + 2;
        }
        return out.toByteArray();
    }

    private static void xml(HttpExchange ex, int code, String s) throws IOException {
        byte[] out = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + s).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/xml");
        ex.sendResponseHeaders(code, out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    private static byte[] hmac(byte[] key, String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String sha256Hex(byte[] data) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest(data));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte x : bytes) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static String md5Hex(byte[] data) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(data));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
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
