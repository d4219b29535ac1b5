package e.k.o.nexus;

import com.iqiyi.hcim.utils.L;

import app.core.nexus.model.MessageBase;

import java.util.concurrent.TimeUnit;

/**
 * Drains the writer's queue into its stream until the writer closes; a write failure goes to the
 * connection's handleError.
 */
public class WriterTask implements Runnable {
    public final NexusWriter writer;

    public WriterTask(NexusWriter writer) {
        this.writer = writer;
    }

    @Override
    public void run() {
        try {
            while (!writer.closed) {
                MessageBase packet = writer.queue.poll(1, TimeUnit.SECONDS);
                if (packet == null || writer.outputStream == null) {
                    continue;
                }
                writer.outputStream.write(packet.toMana());
                writer.outputStream.flush();
            }
        } catch (InterruptedException e) {
            L.d("Nexus writer interrupted");
        } catch (Exception e) {
            if (!writer.closed && writer.connection != null) {
                writer.connection.handleError(e);
            }
        }
    }
}
