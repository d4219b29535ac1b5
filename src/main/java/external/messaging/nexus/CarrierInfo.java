package external.messaging.nexus;

import com.iqiyi.hcim.proto.nano.ProtoPackets;

import e.k.o.nexus.ItemCallback;
import external.messaging.nexus.filter.MessageFilter;

import java.util.concurrent.ArrayBlockingQueue;

/**
 * Collects the received messages that its filter accepts (a reply to a request), until cancelled.
 */
public class CarrierInfo {
    public final ItemCallback connection;
    public final MessageFilter filter;
    public final ArrayBlockingQueue<ProtoPackets.QYOneMessage> queue = new ArrayBlockingQueue<>(16);
    public volatile boolean cancelled;

    public CarrierInfo(ItemCallback connection, MessageFilter filter) {
        this.connection = connection;
        this.filter = filter;
    }

    public void process(ProtoPackets.QYOneMessage message) {
        if (!cancelled && message != null && (filter == null || filter.accept(message))) {
            queue.offer(message);
        }
    }

    public void cancel() {
        if (!cancelled) {
            cancelled = true;
            connection.removeCarrier(this);
        }
    }
}
