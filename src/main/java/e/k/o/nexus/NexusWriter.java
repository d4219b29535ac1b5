package e.k.o.nexus;

import com.iqiyi.hcim.connector.ConnectorExceptionCode;
import com.iqiyi.hcim.connector.ConnectorOutputStream;

import app.core.nexus.model.MessageBase;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Queues outgoing packets; a WriterTask on the executor writes them to the connection's stream.
 */
public class NexusWriter {
    public static final class WriterFactory {
        public static final NexusWriter INSTANCE = new NexusWriter();

        private WriterFactory() {
        }
    }

    public NexusConnection connection;
    public ConnectorOutputStream outputStream;
    public volatile boolean closed;
    public Future<?> future;
    public final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "nexus-writer");
        thread.setDaemon(true);
        return thread;
    });
    public final BlockingQueue<MessageBase> queue = new LinkedBlockingQueue<>(500);

    public ConnectorExceptionCode enqueue(MessageBase packet) {
        if (closed) {
            return ConnectorExceptionCode.ERR_NOT_CONNECT;
        }
        return queue.offer(packet) ? ConnectorExceptionCode.SUCCESS : ConnectorExceptionCode.ERR_SOCKET_EXCEPTION;
    }

    public void stop() {
        closed = true;
        queue.clear();
        if (future != null) {
            future.cancel(true);
            future = null;
        }
    }
}
