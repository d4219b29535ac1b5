package e.k.o.nexus;

import com.iqiyi.hcim.connector.ArcaneListener;
import com.iqiyi.hcim.proto.nano.ProtoPackets;

import external.messaging.nexus.CarrierInfo;
import external.messaging.nexus.filter.MessageFilter;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Base of a socket connection: its route, streams, listeners and the carriers that wait for replies.
 */
public abstract class ItemCallback {
    public final ConnectionConfig config;
    public InputStream inputStream;
    public OutputStream outputStream;
    /** Told when connect has started the reader and writer. */
    public final Collection<ConnectedListener> listeners = new CopyOnWriteArrayList<>();
    /** Told when the connection closes. */
    public final Collection<ConnectionCallback> connectionListeners = new CopyOnWriteArrayList<>();
    /** Gets every frame the reader takes off the socket. */
    public ArcaneListener arcaneListener;
    public final Collection<CarrierInfo> carriers = new ConcurrentLinkedQueue<>();

    protected ItemCallback(ConnectionConfig config) {
        this.config = config;
    }

    public abstract void connect();

    /** A carrier that collects the received messages the filter accepts, until cancelled. */
    public CarrierInfo createCarrier(MessageFilter filter) {
        CarrierInfo carrier = new CarrierInfo(this, filter);
        carriers.add(carrier);
        return carrier;
    }

    public void removeCarrier(CarrierInfo carrier) {
        carriers.remove(carrier);
    }

    /** Hands a received message to every carrier waiting for it. */
    public void deliverToCarriers(ProtoPackets.QYOneMessage message) {
        for (CarrierInfo carrier : carriers) {
            carrier.process(message);
        }
    }
}
