/*
 * Stand-in for the hot-fix patch server that TinkerManager's config asks for patch info (GET
 * <flag.patch.url>/hotfix/common?app_k=..&app_v=..), written from PatchInfoFetcher and
 * PatchManager.verifyPatchInfo. It offers the patches in its folder: each patch<version>.zip with
 * its base64 SHA256withRSA signature in patch<version>.zip.sig, listed as
 * {"patches":[{"id","version","sig","download"}]} and downloaded from /patch/<file>. With no folder,
 * or none signed, the list is empty (no patch to apply). Start: PatchServer.start(0, dir).baseUrl().
 */
package localserver.patch;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class PatchServer {
    private final HttpServer server;
    private final File dir;

    private PatchServer(HttpServer server, File dir) {
        this.server = server;
        this.dir = dir;
    }

    public static PatchServer start(int port, File dir) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        PatchServer patch = new PatchServer(http, dir);
        http.createContext("/", patch::handle).getFilters().add(localserver.RequestLog.of("patch"));
        http.start();
        return patch;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body;
        if (path.endsWith("/hotfix/common")) {
            StringBuilder list = new StringBuilder();
            File[] files = dir == null ? null : dir.listFiles((d, n) -> n.matches("patch\\d+\\.zip") && new File(d, n + ".sig").isFile());
            for (File f : files == null ? new File[0] : files) {
                String version = f.getName().replaceAll("\\D", "");
                String sig = new String(Files.readAllBytes(new File(dir, f.getName() + ".sig").toPath()), StandardCharsets.UTF_8).trim();
                if (list.length() > 0) list.append(',');
                list.append("{\"id\":\"").append(f.getName()).append("\",\"version\":\"").append(version)
                        .append("\",\"sig\":\"").append(sig).append("\",\"download\":\"").append(baseUrl()).append("/patch/").append(f.getName()).append("\"}");
            }
            body = ("{\"patches\":[" + list + "]}").getBytes(StandardCharsets.UTF_8);
        } else if (path.startsWith("/patch/") && dir != null && new File(dir, path.substring(7)).isFile()) {
            body = Files.readAllBytes(new File(dir, path.substring(7)).toPath());
        } else {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
