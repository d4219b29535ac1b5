/*
 * Stand-in for the BSMS lookup and token servers the app's BsmsClient talks to over raw TCP (the code
 * names lookup.service.example:6503; the setting flag.bsmslookup.host points it here). Written from
 * the client's message classes in this tree, JDK only. A request is a text message ending in an
 * empty line ("REG AOP/2.0", then "KEY: value" lines with LID and MSEQ). Each gets one REGRSP with
 * the same MSEQ that names this server as the registration server (AOGADDR ip:port:sslPort) and the
 * device's token and password (TOKEN, PASS), made once per LID and kept. The plain port answers the
 * lookup and re-registration, the SSL port the first token request; its key pair is made at start
 * by the JDK's keytool into trustStore(), which a client's javax.net.ssl.trustStore must name (the
 * proxy stand-in shows the same key pair, for 127.0.0.1).
 * Start: BsmsServer.start(), then hostPort().
 */
package localserver.bsms;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class BsmsServer {
    private static final char[] PASSWORD = "bsmsstub".toCharArray();
    /** Each request as it arrived, "plain" or "ssl" then its headers. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    /** Token of each LID. */
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final ServerSocket plain;
    private final ServerSocket ssl;
    private final File trustStore;

    private BsmsServer(ServerSocket plain, ServerSocket ssl, File trustStore) {
        this.plain = plain;
        this.ssl = ssl;
        this.trustStore = trustStore;
    }

    public static BsmsServer start() throws Exception {
        File store = File.createTempFile("bsms", ".p12");
        store.delete();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "bsms",
                "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1", "-validity", "2", "-storetype", "PKCS12",
                "-keystore", store.getPath(), "-storepass", new String(PASSWORD)).redirectErrorStream(true).start();
        keytool.getInputStream().readAllBytes();
        if (keytool.waitFor() != 0) throw new IOException("keytool failed");
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(store)) {
            keys.load(in, PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, PASSWORD);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        InetAddress loopback = InetAddress.getLoopbackAddress();
        BsmsServer s = new BsmsServer(new ServerSocket(0, 50, loopback),
                context.getServerSocketFactory().createServerSocket(0, 50, loopback), store);
        s.accept(s.plain, "plain");
        s.accept(s.ssl, "ssl");
        return s;
    }

    /** host:port of the lookup (plain) port. */
    public String hostPort() {
        return "127.0.0.1:" + plain.getLocalPort();
    }

    /** The PKCS12 store (password "bsmsstub") whose certificate the SSL port shows. */
    public String trustStore() {
        return trustStore.getPath();
    }

    private void accept(ServerSocket server, String kind) {
        Thread t = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket socket = server.accept();
                    new Thread(() -> serve(socket, kind), "bsms-" + kind).start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "bsms-accept-" + kind);
        t.setDaemon(true);
        t.start();
    }

    private void serve(Socket socket, String kind) {
        try (Socket s = socket) {
            InputStream in = s.getInputStream();
            StringBuilder text = new StringBuilder();
            for (int b; text.indexOf("\r\n\r\n") < 0 && text.indexOf("\n\n") < 0 && (b = in.read()) >= 0; ) {
                text.append((char) b);
            }
            String lid = null, mseq = null;
            for (String line : text.toString().split("\r?\n")) {
                if (line.startsWith("LID: ")) lid = line.substring(5).trim();
                if (line.startsWith("MSEQ: ")) mseq = line.substring(6).trim();
            }
            requests.add(kind + " " + text.toString().trim().replace("\r\n", "; "));
            String reply;
            if (!text.toString().startsWith("REG ") || lid == null || mseq == null) {
                reply = "REGRSP AOP/2.0 401 AOPHeaderFormatError\r\nMSEQ: " + (mseq == null ? "0" : mseq) + "\r\n\r\n";
            } else {
                String token = tokens.computeIfAbsent(lid, k -> UUID.randomUUID().toString().replace("-", ""));
                reply = "REGRSP AOP/2.0 200 OK\r\nMSEQ: " + mseq + "\r\nAOGADDR: 127.0.0.1:" + plain.getLocalPort() + ":"
                        + ssl.getLocalPort() + "\r\nTOKEN: " + token + "\r\nPASS: " + token.substring(0, 8) + "\r\n\r\n";
            }
            System.out.println("[bsms] " + text.toString().split(" ", 2)[0] + " " + kind + " " + reply.split(" ", 4)[2]);
            OutputStream out = s.getOutputStream();
            out.write(reply.getBytes(StandardCharsets.UTF_8));
            out.flush();
        } catch (IOException ignored) {
            // the client went away
        }
    }

    public void stop() throws IOException {
        plain.close();
        ssl.close();
    }

    public static void main(String[] args) throws Exception {
        BsmsServer s = start();
        System.out.println(s.hostPort() + " " + s.trustStore());
    }
}
