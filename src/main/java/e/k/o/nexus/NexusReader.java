package e.k.o.nexus;

import com.iqiyi.hcim.connector.Arcane;
import com.iqiyi.hcim.connector.ArcaneListener;
import com.iqiyi.hcim.connector.Spell;
import com.iqiyi.hcim.proto.nano.ProtoPackets;
import com.iqiyi.hcim.utils.L;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reads frames off the connection's socket: a 3-byte {magic, 0, 0} heartbeat, or a 12-byte Spell
 * header and its body. Business 3 bodies go to the waiting carriers; every frame goes to the
 * connection's ArcaneListener on the listener executor.
 */
public class NexusReader {
    public static final class ReaderFactory {
        public static final NexusReader INSTANCE = new NexusReader();

        private ReaderFactory() {
        }
    }

    public NexusConnection connection;
    public volatile boolean stopped;
    public volatile int runCode;
    public ExecutorService readerExecutor;
    public ExecutorService listenerExecutor;

    public void init(NexusConnection connection) {
        this.connection = connection;
        this.stopped = false;
        if (readerExecutor == null) {
            readerExecutor = Executors.newSingleThreadExecutor(new NexusReaderThreadFactory(this));
        }
        if (listenerExecutor == null) {
            listenerExecutor = Executors.newSingleThreadExecutor(new NexusListenerThreadFactory(this));
        }
    }

    public void startReading() {
        readerExecutor.submit(new NexusReaderStartup(this));
    }

    public void stop() {
        stopped = true;
        runCode = 0;
    }

    public void run(int code) {
        NexusConnection conn = this.connection;
        try {
            InputStream in = conn.inputStream;
            DataInputStream data = new DataInputStream(in);
            while (!stopped && code == runCode) {
                byte[] header = new byte[Spell.HEADER_LENGTH];
                data.readFully(header, 0, 3);
                if (header[1] == 0 && header[2] == 0) {
                    continue; // heartbeat
                }
                data.readFully(header, 3, Spell.HEADER_LENGTH - 3);
                Spell spell = Spell.parse(header);
                byte[] body = new byte[spell.getBodyLength()];
                data.readFully(body);
                Arcane arcane = new Arcane(spell, body);
                arcane.setRecvTime(System.currentTimeMillis());
                if (spell.getBusiness() == Spell.BUSINESS_QIM) {
                    try {
                        conn.deliverToCarriers(ProtoPackets.QYOneMessage.parseFrom(body));
                    } catch (IOException e) {
                        L.e("NexusReader parse", e);
                    }
                }
                ArcaneListener listener = conn.arcaneListener;
                if (listener != null) {
                    listenerExecutor.execute(new ArcaneDelivery(this, listener, arcane));
                }
            }
        } catch (Exception e) {
            if (!stopped && code == runCode) {
                conn.handleError(e);
            }
        }
    }
}
