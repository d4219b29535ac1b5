/*
 * Part of the plain sign-in stand-in (PassportServer): the port that the app connects to. The JDK's HTTP server
 * answers 400 to a request line whose target holds characters that java.net.URI refuses, and the passport
 * config fetches send their keys with plain braces and brackets (kestrel/fetch?key=passport-{strategy-[all]}),
 * as a real web server takes them. This front percent-encodes those characters in each request line and passes
 * the connection on to the stand-in's HTTP server, byte for byte otherwise.
 */
package localserver.passport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

final class LenientFront {
    private final ServerSocket socket;

    LenientFront(int port, int backendPort, ExecutorService executor) throws IOException {
        socket = new ServerSocket();
        socket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        executor.execute(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket client = socket.accept(), backend = new Socket(InetAddress.getLoopbackAddress(), backendPort);
                    executor.execute(() -> pipe(backend, client));
                    executor.execute(() -> requests(client, backend));
                } catch (IOException e) {
                    // closed by stop(), or a refused connection: the next accept goes on
                }
            }
        });
    }

    int port() {
        return socket.getLocalPort();
    }

    void stop() throws IOException {
        socket.close();
    }

    /** Copies the client's requests to the server: each request line mended, its headers and body as sent. */
    private static void requests(Socket client, Socket backend) {
        try (client; backend) {
            InputStream in = client.getInputStream();
            OutputStream out = backend.getOutputStream();
            for (String line; (line = line(in)) != null; ) {
                out.write(encodeTarget(line).getBytes(StandardCharsets.ISO_8859_1));
                long length = 0;
                boolean chunked = false;
                for (String header; (header = line(in)) != null; ) {
                    out.write(header.getBytes(StandardCharsets.ISO_8859_1));
                    String h = header.trim().toLowerCase(Locale.ROOT);
                    if (h.isEmpty()) break;
                    if (h.startsWith("content-length:")) length = Long.parseLong(h.substring(15).trim());
                    if (h.startsWith("transfer-encoding:") && h.contains("chunked")) chunked = true;
                }
                if (chunked) {
                    for (String size; (size = line(in)) != null; ) {
                        out.write(size.getBytes(StandardCharsets.ISO_8859_1));
                        long n = Long.parseLong(size.trim().split(";")[0], 16);
                        copy(in, out, n + 2);
                        if (n == 0) break;
                    }
                } else {
                    copy(in, out, length);
                }
                out.flush();
            }
        } catch (IOException | RuntimeException e) {
            // the connection ended
        }
    }

    /** The request line with the characters that java.net.URI refuses in its target percent-encoded. */
    static String encodeTarget(String line) {
        int from = line.indexOf(' ') + 1, to = line.lastIndexOf(' ');
        if (from <= 0 || to < from) return line;
        StringBuilder target = new StringBuilder();
        for (char c : line.substring(from, to).toCharArray()) {
            if ("{}[]|\\^`\"<>".indexOf(c) >= 0) target.append(String.format("%%%02X", (int) c));
            else target.append(c);
        }
        return line.substring(0, from) + target + line.substring(to);
    }

    /** One line with its line end, or null at the end of the stream. */
    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int c; (c = in.read()) >= 0; ) {
            b.write(c);
            if (c == '\n') break;
        }
        return b.size() == 0 ? null : b.toString(StandardCharsets.ISO_8859_1);
    }

    private static void copy(InputStream in, OutputStream out, long n) throws IOException {
        byte[] buf = new byte[8192];
        while (n > 0) {
            int r = in.read(buf, 0, (int) Math.min(buf.length, n));
            if (r < 0) throw new IOException("body ended early");
            out.write(buf, 0, r);
            n -= r;
        }
    }

    private static void pipe(Socket from, Socket to) {
        try (from; to) {
            from.getInputStream().transferTo(to.getOutputStream());
        } catch (IOException e) {
            // the connection ended
        }
    }
}
