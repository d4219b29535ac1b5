/*
 * Connects a socket to the first reachable configured host and wraps the socket's streams in a
 * shared writer and reader. It starts the writer task and the reader loop, marks itself connected
 * and then notifies connected listeners. If setup fails after the streams are obtained, it tears
 * down what it built and rethrows the original exception unchecked. sendPacket is the outbound
 * path through the writer queue, while disconnect and handleError both end in shutdown. startTls
 * swaps the live socket for a TLS socket in place, and tlsPending and tlsRetained carry a TLS flag
 * across teardowns.
 */
package e.k.o.nexus;

import com.iqiyi.hcim.connector.ConnectorExceptionCode;
import com.iqiyi.hcim.connector.ConnectorOutputStream;
import com.iqiyi.hcim.core.im.HCSDK;
import com.iqiyi.hcim.utils.L;

import app.core.nexus.model.ErrorInfo;
import app.core.nexus.model.MessageBase;
import app.dns.HostAddress;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.Iterator;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;

public class NexusConnection extends ItemCallback {
    public Socket socket;
    public String errorMessage = null;
    public boolean connected = false;
    /**
     * Cleared at the start of connect and set in shutdown; volatile so other threads see the write
     * without locking.
     */
    public volatile boolean disconnected = false;
    /**
     * Cleared by shutdown, and nothing in this class sets it back to true, so a later connect on
     * the same object notifies no listeners.
     */
    public boolean notifyListeners = true;
    public NexusWriter writer;
    public NexusReader reader;
    public boolean tlsPending = false;
    /**
     * Only goes from false to true through markTlsRetained or shutdown; disconnect resets it to
     * false.
     */
    public boolean tlsRetained = false;

    public NexusConnection(ConnectionConfig config) {
        super(config);
    }

    /**
     * 连接
     */
    @Override
    public void connect() {
        Socket socket;
        NexusException exception;
        String host;
        String str1;
        ConnectionConfig connectionConfiguration = this.config;
        L.d("Nexus connectUsingConfiguration");
        // Addresses are tried in list order and the first socket that opens wins. For example, if
        // A fails and B succeeds, B is used and A's error is dropped.
        Iterator it = connectionConfiguration.getHostAddresses().iterator();
        while (it.hasNext()) {
            HostAddress address = (HostAddress) it.next();
            host = address.fqdn;
            int port = address.getPort();
            try {
                // With no factory, the plain Socket constructor resolves the host and connects at
                // once.
                if (connectionConfiguration.getSocketFactory() == null) {
                    socket = new Socket(host, port);
                } else {
                    socket = connectionConfiguration.getSocketFactory().createSocket(host, port);
                }
                this.socket = socket;
                // Sets the receive buffer to 2097152 bytes, which is 2 MiB.
                this.socket.setReceiveBufferSize(2097152);
                InetAddress inetAddress = this.socket.getInetAddress();
                L.d(String.format("Nexus connectUsingConfiguration, connect: %s(%s)", inetAddress.getHostName(), inetAddress.getHostAddress()));
                exception = null;
            } catch (UnknownHostException e) {
                str1 = "Could not connect to " + host + ":" + port;
                exception = new NexusException(str1, new ErrorInfo(ErrorInfo.Code.UNKNOWN_HOST), e);
            } catch (ConnectException e2) {
                str1 = "ConnectException connecting to " + host + ":" + port;
                exception = new NexusException(str1, new ErrorInfo(ErrorInfo.Code.CONNECT_EXCEPTION), e2);
            } catch (IOException e3) {
                str1 = "IOException connecting to " + host + ":" + port;
                exception = new NexusException(str1, new ErrorInfo(ErrorInfo.Code.IO_ERROR), e3);
            } catch (Throwable t) {
                exception = new NexusException(t);
            }
            if (exception != null) {
                // Only the failure of the last address is reported.
                if (!it.hasNext()) {
                    throw sneakyThrow(exception);
                }
                continue;
            }
            // Stores the chosen host and port in the config; startTls later reads them to wrap the
            // socket and check the hostname.
            connectionConfiguration.host = address.fqdn;
            connectionConfiguration.port = address.getPort();
            break;
        }
        this.disconnected = false;
        L.d("Nexus initConnection");
        // Cleared before setup so that the catch block below stops only a reader or writer
        // assigned in this attempt.
        this.reader = null;
        this.writer = null;
        initStreams();
        try {
            // The writer is a shared factory instance that is reused on every connect, so its
            // connection, stream and closed flag are overwritten here. The stream wrapper's second
            // argument is true only when the configured port is 5333.
            NexusWriter writer = NexusWriter.WriterFactory.INSTANCE;
            writer.connection = this;
            writer.outputStream = new ConnectorOutputStream(writer.connection.outputStream, writer.connection.config.getPort() == 5333);
            writer.closed = false;
            this.writer = writer;
            NexusReader reader = NexusReader.ReaderFactory.INSTANCE;
            reader.init(this);
            this.reader = reader;
            NexusWriter w = this.writer;
            // Cancels, with interruption, any task left on the shared writer from an earlier
            // connect, so only the newly submitted WriterTask stays uncancelled.
            if (w.future != null) {
                w.future.cancel(true);
            }
            NexusWriter s = w;
            s.future = s.executor.submit(new WriterTask(s));
            this.reader.startReading();
            // Set only after the writer and reader have both started, so sendPacket returns
            // ERR_NOT_CONNECT until this point.
            this.connected = true;
            if (this.notifyListeners) {
                // Each entry is cast to ConnectedListener; a failing cast or listener lands in the
                // catch block and tears the connection down.
                for (Object o : Collections.unmodifiableCollection(listeners)) {
                    ((ConnectedListener) o).onConnected(this);
                }
            }
            return;
        } catch (Exception e) {
            // Teardown runs in order: writer, reader, input, output, socket. Each error is ignored
            // so the later steps still run, and each field is nulled.
            L.d("Nexus initConnection, error: " + e);
            NexusWriter w2 = this.writer;
            if (w2 != null) {
                try {
                    w2.stop();
                } catch (Throwable ignored) {
                }
                this.writer = null;
            }
            NexusReader r = this.reader;
            if (r != null) {
                try {
                    r.stop();
                } catch (Throwable ignored) {
                }
                this.reader = null;
            }
            InputStream i = this.inputStream;
            if (i != null) {
                try {
                    i.close();
                } catch (Throwable ignored) {
                }
                this.inputStream = null;
            }
            OutputStream o = this.outputStream;
            if (o != null) {
                try {
                    o.close();
                } catch (Throwable ignored) {
                }
                this.outputStream = null;
            }
            Socket s2 = this.socket;
            if (s2 != null) {
                try {
                    s2.close();
                } catch (Exception ignored) {
                }
                this.socket = null;
            }
            // Moves the pending flag into the retained flag only if the retained flag is still
            // false. For example, pending true and retained false gives retained true; then
            // pending is cleared.
            markTlsRetained(this.tlsPending);
            this.tlsPending = false;
            this.connected = false;
            throw sneakyThrow(e);
        }
    }

    /**
     * Does nothing beyond logging unless the reader and writer both exist and the connection is
     * marked connected. It clears tlsRetained after shutdown, so an explicit disconnect drops the
     * flag that shutdown may have just set, while shutdown through handleError keeps it.
     */
    public void disconnect() {
        if (this.reader == null || this.writer == null) {
            L.d("Nexus disconnect, (connReader == null || connWriter == null)");
        } else {
            L.d("Nexus disconnect, disconnectWithoutPresence.");
            if (this.connected) {
                L.d("Nexus disconnect, isConnected.");
                shutdown();
                this.tlsRetained = false;
            }
        }
    }

    public void shutdown() {
        boolean tlsPending = this.tlsPending;
        if (!this.tlsRetained) {
            this.tlsRetained = tlsPending;
        }
        this.tlsPending = false;
        // Suppresses connected-listener notification for any later connect on this object.
        this.notifyListeners = false;
        try {
            // Waits a fixed 150 ms before stopping the reader and writer; an interruption is
            // swallowed and teardown continues.
            Thread.sleep(150);
        } catch (Exception e) {
        }
        if (this.reader != null) {
            this.reader.stop();
        }
        if (this.writer != null) {
            this.writer.stop();
        }
        this.disconnected = true;
        try {
            // A null socket's NullPointerException is also caught here and only printed.
            this.socket.close();
        } catch (Throwable e2) {
            e2.printStackTrace();
        }
        this.connected = false;
        // The streams are nulled but not closed here; closing a Socket also closes its input and
        // output streams.
        this.inputStream = null;
        this.outputStream = null;
    }

    /**
     * 开启TLS
     *
     * @throws IOException
     * @throws KeyManagementException
     * @throws NoSuchAlgorithmException
     */
    public void startTls() throws IOException, KeyManagementException, NoSuchAlgorithmException {
        // The existing socket is wrapped with autoClose true, so closing the TLS socket also
        // closes the plain one. init(null, null, null) uses the default key managers, trust
        // managers and random source, and only TLSv1.2 is enabled.
        L.d("Nexus startTls");
        Socket s = this.socket;
        SSLContext sc2 = SSLContext.getInstance("TLSv1.2");
        sc2.init(null, null, null);
        this.socket = sc2.getSocketFactory().createSocket(s, this.config.host, this.config.port, true);
        SSLSocket tmpSocket = (SSLSocket) this.socket;
        tmpSocket.setUseClientMode(true);
        tmpSocket.setEnabledProtocols(new String[]{"TLSv1.2"});
        // Stream fields are fetched again from the TLS socket before the handshake, so later reads
        // and writes through them use TLS.
        initStreams();
        tmpSocket.startHandshake();
        // Checks the peer certificate against config.host with the platform's default hostname
        // verifier. On a mismatch the socket is closed and SSLPeerUnverifiedException, an
        // IOException, is thrown.
        if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(this.config.host, tmpSocket.getSession())) {
            tmpSocket.close();
            throw new SSLPeerUnverifiedException("Server certificate does not match host " + this.config.host);
        }
        L.d("Nexus startTls, end.");
    }

    public final void markTlsRetained(boolean flag) {
        if (!this.tlsRetained) {
            this.tlsRetained = flag;
        }
    }

    /**
     * Requires a non-null socket; an IOException is wrapped as a NexusException with code IO_ERROR
     * and thrown unchecked.
     */
    public final void initStreams() {
        L.d("Nexus initReaderAndWriter");
        try {
            this.inputStream = this.socket.getInputStream();
            this.outputStream = this.socket.getOutputStream();
        } catch (IOException ioe) {
            throw sneakyThrow(new NexusException("NexusError establishing connection with server.", new ErrorInfo(ErrorInfo.Code.IO_ERROR, "NexusError establishing connection with server."), ioe));
        }
    }

    /**
     * Returns an error code instead of throwing. The checks run in order: SDK context, connected,
     * null packet. For example, a null packet while disconnected returns ERR_NOT_CONNECT;
     * otherwise writer.enqueue decides the result.
     */
    public ConnectorExceptionCode sendPacket(MessageBase packet) {
        if (HCSDK.INSTANCE.getSDKContext() == null) {
            return ConnectorExceptionCode.ERR_NOT_INITIALIZE;
        }
        if (!this.connected) {
            return ConnectorExceptionCode.ERR_NOT_CONNECT;
        }
        if (packet == null) {
            return ConnectorExceptionCode.ERR_PACKET_EXCEPTION;
        }
        return this.writer.enqueue(packet);
    }

    /**
     * Synchronized so concurrent errors run one at a time. count holds how many sides are already
     * stopped, from 0 to 2. For example, a stopped reader with an open writer gives 1, and
     * teardown proceeds. Both sides are then marked stopped so a second call returns without work.
     * After shutdown, each ConnectionCallback receives the cause, and one listener's exception is
     * printed without skipping the others.
     */
    public synchronized void handleError(Throwable e) {
        boolean s = false;
        int count = 0;
        boolean isError = this.reader == null || this.reader.stopped;
        if (isError) {
            count = 0 + 1;
        }
        if (this.writer == null || this.writer.closed) {
            s = true;
        }
        if (s) {
            count++;
        }
        // Reader and writer both already stopped: the error has been handled.
        if (count != 2) {
            if (this.reader != null) {
                this.reader.stopped = true;
            }
            if (this.writer != null) {
                this.writer.closed = true;
            }
            shutdown();
            Iterator iterator = this.connectionListeners.iterator();
            while (iterator.hasNext()) {
                ConnectionCallback listener = (ConnectionCallback) iterator.next();
                try {
                    listener.connectionClosedOnError(e);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            return;
        }
    }

    /**
     * Rethrows a checked exception without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
