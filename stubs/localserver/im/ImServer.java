/*
 * Stand-in for the IM connector the app's IM SDK (com.iqiyi.hcim: Connector, Spell/Arcane framing,
 * ProtoPackets) keeps one TCP socket to. Written from the client's framing and message classes in
 * this tree, JDK only (protobuf wire format read and written by hand). Frames: a 12-byte header
 * [magic, business u16 BE, encrypt 0, version 2, body length u24 BE, key check 0, MD5(body)[13..15]]
 * then the body; a bare 3-byte {magic, 0, 0} is a heartbeat. The magic byte is learned from the
 * client's first frame. Business 3 bodies are QYOneMessage {1 version, one of 2..18}.
 * It answers QAuth with QAuthResponse "A00000" (session id, hydra token), QPing with QPong, QLogout
 * with QLogoutResponse, QMessage with QMessageResponse and hands the message on to its receiver when
 * that user is connected, QCommand with QCommandResponse and QNegotiation with needTLS=false.
 * deliver(...) sends a chat message to a logged-in user, as another client would; drop(user) closes
 * that user's socket as a lost connection would; signal, command and error send those to a logged-in
 * user. It counts open sockets and bare heartbeats.
 * Business 2 is the app's own push channel: an envelope {1 bizType, type: payload}; it answers a
 * ConnectRequest with ConnectResponse "A00000", keeps the acks, push(...) sends a PushMessage and
 * pushSignal(...) a signal (PushConnectInfo). notice(...) sends a logged-in user a QNotice.
 * Start: ImServer.start(port) (0 picks a free port), then host()/port().
 */
package localserver.im;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class ImServer {
    static final int BUSINESS_PING = 0, BUSINESS_PUSH = 2, BUSINESS_QIM = 3;
    static final int MSG = 2, MSG_RSP = 3, AUTH = 4, AUTH_RSP = 5, PING = 6, PONG = 7, CMD = 8, CMD_RSP = 9,
            LOGOUT = 11, LOGOUT_RSP = 12, NOTICE = 13, NOTICE_RSP = 14, NEGO = 15, NEGO_RSP = 16, ERROR = 10, SIGNAL = 17;
    static final String[] KINDS = {"", "", "MSG", "MSG_RSP", "AUTH", "AUTH_RSP", "PING", "PONG", "CMD", "CMD_RSP",
            "ERROR", "LOGOUT", "LOGOUT_RSP", "NOTICE", "NOTICE_RSP", "NEGO", "NEGO_RSP", "SIGNAL"};

    /** One QYOneMessage as received: which member it carried and that member's fields. */
    public static final class Packet {
        public final int kind;
        public final Proto body;

        Packet(int kind, Proto body) {
            this.kind = kind;
            this.body = body;
        }
    }

    private static ImServer running;
    private final ServerSocket server;
    private final Map<String, Client> online = new ConcurrentHashMap<>();
    private final List<Packet> received = Collections.synchronizedList(new ArrayList<>());
    private final List<Packet> pushReceived = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Client> pushDevices = new ConcurrentHashMap<>();
    private final AtomicLong storeIds = new AtomicLong(1000);
    private final java.util.Set<Client> connected = ConcurrentHashMap.newKeySet();
    private final java.util.concurrent.atomic.AtomicInteger pings = new java.util.concurrent.atomic.AtomicInteger();

    private ImServer(ServerSocket server) {
        this.server = server;
    }

    public static synchronized ImServer start(int port) throws IOException {
        if (running != null) return running;
        ServerSocket s = new ServerSocket();
        s.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        ImServer im = new ImServer(s);
        Thread t = new Thread(im::acceptLoop, "im-server");
        t.setDaemon(true);
        t.start();
        running = im;
        return im;
    }

    public String host() {
        return "127.0.0.1";
    }

    public int port() {
        return server.getLocalPort();
    }

    public String baseUrl() {
        return host() + ":" + port();
    }

    public synchronized void stop() throws IOException {
        server.close();
        for (Client c : online.values()) c.close();
        if (running == this) running = null;
    }

    /** The number of client sockets open now. */
    public int connections() {
        return connected.size();
    }

    /** The number of bare heartbeats received so far. */
    public int pings() {
        return pings.get();
    }

    /** Closes the socket of a logged-in user, as a dropped connection would; false if that user is not online. */
    public boolean drop(String user) {
        Client c = online.get(user);
        if (c != null) c.close();
        return c != null;
    }

    /** The user ids logged in now. */
    public List<String> onlineUsers() {
        return new ArrayList<>(online.keySet());
    }

    /** Every business-3 packet received so far. */
    public List<Packet> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /**
     * Sends a private text message from fromUser to toUser if toUser is logged in; body is the
     * message content (for the flag app a JSON MessageBody). Returns the message id, or null.
     */
    public String deliver(String fromUser, String toUser, String type, String body) throws IOException {
        Client c = online.get(toUser);
        if (c == null) return null;
        String messageId = UUID.randomUUID().toString();
        Proto typeInfo = new Proto().putInt(1, 1).putString(2, type);
        Proto msg = new Proto().putString(1, messageId).putString(2, messageId).putMessage(3, typeInfo).putInt(4, 0)
                .putMessage(5, quid(fromUser)).putMessage(6, quid(toUser)).putInt(8, System.currentTimeMillis())
                .putInt(10, storeIds.incrementAndGet()).putString(11, body);
        c.send(MSG, msg);
        return messageId;
    }

    /** Sends user a signal (QSignal, plain type) of business bid, as the server's signal service would; returns its id, or null when user is offline. */
    public String signal(String user, String bid, String content) throws IOException {
        String id = UUID.randomUUID().toString();
        return sendTo(user, SIGNAL, new Proto().putString(1, id).putString(2, id).putString(4, bid).putString(6, content)
                .putInt(8, System.currentTimeMillis()).putMessage(11, quid(user))) ? id : null;
    }

    /** Sends user a command (QCommand) of the given type (2 revoke, 3 kickoff, ...) with a JSON content; returns its id, or null when user is offline. */
    public String command(String user, int type, String content) throws IOException {
        String id = UUID.randomUUID().toString();
        return sendTo(user, CMD, new Proto().putString(1, id).putString(2, id).putMessage(5, quid("admin")).putMessage(6, quid(user))
                .putInt(8, type).putString(10, content).putInt(11, System.currentTimeMillis())) ? id : null;
    }

    /**
     * Sends user a notice (QNotice) of the given type (1 custom, 2 online, 3 offline, 4 typing, 5 speaking) with text in
     * the body that the client parses (ProtoPacketConverter.toBaseNotice): a custom one {"extra": text}, an online or offline
     * one the device {"deviceId", "deviceName": text, "devicePlatform", "deviceOs"}, typing and speaking none; returns its
     * id, or null when user is offline.
     */
    public String notice(String user, int type, String text) throws IOException {
        String id = UUID.randomUUID().toString(), quoted = "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
        String content = type == 1 ? "{\"extra\":" + quoted + "}" : type > 3 ? "" : "{\"deviceId\":" + quoted + ",\"deviceName\":" + quoted
                + ",\"devicePlatform\":\"phone\",\"deviceOs\":\"android\"}";
        return sendTo(user, NOTICE, new Proto().putString(1, id).putString(2, id).putMessage(5, quid("20002")).putMessage(6, quid(user))
                .putInt(8, type).putString(10, content).putInt(11, System.currentTimeMillis())) ? id : null;
    }

    /** Sends user an error (QError) of the given type (4: the account logged in elsewhere). */
    public boolean error(String user, int type, String info) throws IOException {
        return sendTo(user, ERROR, new Proto().putString(1, UUID.randomUUID().toString()).putInt(4, type).putString(6, info));
    }

    private boolean sendTo(String user, int kind, Proto member) throws IOException {
        Client c = online.get(user);
        if (c == null) return false;
        c.send(kind, member);
        return true;
    }

    /** The push-business payloads received, by envelope type (2 connect, 5 ack ...). */
    public List<Packet> pushReceived() {
        synchronized (pushReceived) {
            return new ArrayList<>(pushReceived);
        }
    }

    /** The devices whose push connection is open. */
    public List<String> pushDevices() {
        return new ArrayList<>(pushDevices.keySet());
    }

    /** Sends a PushMessage (msgType 1, which asks for an ack) to the device whose push connection named deviceId; false when none did. */
    public boolean push(String deviceId, long msgId, int appId, String content) throws IOException {
        Client c = pushDevices.get(deviceId);
        if (c == null) return false;
        long now = System.currentTimeMillis();
        Proto msg = new Proto().putInt(1, msgId).putInt(3, now).putInt(4, now).putInt(5, 1).putInt(6, appId)
                .putString(7, content).putBool(8, true);
        c.sendFrame(BUSINESS_PUSH, new Proto().putInt(1, 2).putMessage(4, msg).toByteArray());
        return true;
    }

    /** Sends a push signal (PushConnectInfo) addressed to targetDevice over the push connection that named device. */
    public boolean pushSignal(String device, String targetDevice, String bid, String content) throws IOException {
        Client c = pushDevices.get(device);
        if (c == null) return false;
        Proto info = new Proto().putString(1, UUID.randomUUID().toString()).putString(2, bid).putString(3, content)
                .putInt(4, System.currentTimeMillis()).putString(7, targetDevice);
        c.sendFrame(BUSINESS_PUSH, new Proto().putInt(1, 2).putMessage(13, info).toByteArray());
        return true;
    }

    private static Proto quid(String user) {
        return new Proto().putString(1, user).putString(2, "flag").putString(3, "phone");
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                Client c = new Client(s);
                connected.add(c);
                Thread t = new Thread(c::run, "im-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private final class Client {
        final Socket socket;
        final DataInputStream in;
        final OutputStream out;
        byte magic;
        String user;

        Client(Socket socket) throws IOException {
            this.socket = socket;
            this.in = new DataInputStream(socket.getInputStream());
            this.out = socket.getOutputStream();
        }

        void run() {
            try {
                while (true) {
                    byte first = in.readByte();
                    magic = first;
                    int b1 = in.readUnsignedByte(), b2 = in.readUnsignedByte();
                    int business = (b1 << 8) | b2;
                    if (business == BUSINESS_PING) {
                        pings.incrementAndGet();
                        System.out.println("[im] heartbeat");
                        synchronized (out) {
                            out.write(new byte[]{magic, 0, 0});
                            out.flush();
                        }
                        continue;
                    }
                    byte[] rest = new byte[9];
                    in.readFully(rest);
                    int length = (rest[2] & 0xff) << 16 | (rest[3] & 0xff) << 8 | (rest[4] & 0xff);
                    byte[] body = new byte[length];
                    in.readFully(body);
                    if (business == BUSINESS_QIM) handle(Proto.parse(body));
                    if (business == BUSINESS_PUSH) handlePush(Proto.parse(body));
                }
            } catch (EOFException e) {
                // client closed
            } catch (IOException e) {
                // connection dropped
            } finally {
                close();
            }
        }

        void handle(Proto one) throws IOException {
            for (int kind = MSG; kind <= 18; kind++) {
                byte[] raw = one.bytes(kind);
                if (raw == null) continue;
                Proto p = Proto.parse(raw);
                received.add(new Packet(kind, p));
                String mId = p.string(1);
                switch (kind) {
                    case AUTH:
                        user = p.string(3);
                        String session = UUID.randomUUID().toString();
                        if (user != null) online.put(user, this);
                        send(AUTH_RSP, new Proto().putString(1, mId).putString(2, "A00000").putString(3, "ok")
                                .putString(5, session).putInt(6, System.currentTimeMillis()).putString(7, UUID.randomUUID().toString()));
                        break;
                    case PING:
                        send(PONG, new Proto().putString(1, mId));
                        break;
                    case LOGOUT:
                        send(LOGOUT_RSP, new Proto().putString(1, mId).putString(2, "A00000"));
                        if (user != null) online.remove(user, this);
                        break;
                    case MSG:
                        send(MSG_RSP, new Proto().putString(1, mId).putString(2, p.string(2)).putInt(3, p.int64(4)));
                        Proto to = p.bytes(6) == null ? null : Proto.parse(p.bytes(6));
                        Client peer = to == null ? null : online.get(to.string(1));
                        if (peer != null && peer != this) peer.send(MSG, p.withString(10, null).putInt(10, storeIds.incrementAndGet()));
                        break;
                    case CMD:
                        send(CMD_RSP, new Proto().putString(1, mId).putString(2, "A00000"));
                        break;
                    case NOTICE:
                        send(NOTICE_RSP, new Proto().putString(1, mId).putString(2, "A00000"));
                        break;
                    case NEGO:
                        send(NEGO_RSP, new Proto().putString(1, mId).putBool(2, false));
                        break;
                    default:
                        // acks (message, signal, notice responses) need no answer
                        break;
                }
            }
        }

        /** Push business: an envelope {1 bizType 2, type: payload}; ConnectRequest (2) is answered with ConnectResponse (3) "A00000". */
        void handlePush(Proto envelope) throws IOException {
            for (int type = 2; type <= 14; type++) {
                byte[] raw = envelope.bytes(type);
                if (raw == null) continue;
                Proto p = Proto.parse(raw);
                pushReceived.add(new Packet(type, p));
                if (type == 2) {
                    if (p.string(1) != null) pushDevices.put(p.string(1), this);
                    System.out.println("[im] push connect A00000");
                    sendFrame(BUSINESS_PUSH, new Proto().putInt(1, 2).putMessage(3, new Proto().putString(1, "A00000").putString(2, "ok")).toByteArray());
                }
            }
        }

        void send(int kind, Proto member) throws IOException {
            System.out.println("[im] " + KINDS[kind] + (user == null ? "" : " " + user));
            sendFrame(BUSINESS_QIM, new Proto().putString(1, "2").putMessage(kind, member).toByteArray());
        }

        void sendFrame(int business, byte[] body) throws IOException {
            byte[] md5;
            try {
                md5 = MessageDigest.getInstance("MD5").digest(body);
            } catch (NoSuchAlgorithmException e) {
                throw new IOException(e);
            }
            byte[] header = {magic, 0, (byte) business, 0, 2, (byte) (body.length >> 16), (byte) (body.length >> 8),
                    (byte) body.length, 0, md5[13], md5[14], md5[15]};
            synchronized (out) {
                out.write(header);
                out.write(body);
                out.flush();
            }
        }

        void close() {
            connected.remove(this);
            if (user != null) online.remove(user, this);
            pushDevices.values().remove(this);
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** A protobuf message as field number -> raw values (varints as Long, the rest as bytes). */
    public static final class Proto {
        private final Map<Integer, Object> fields = new java.util.TreeMap<>();

        static Proto parse(byte[] data) throws IOException {
            Proto p = new Proto();
            int[] pos = {0};
            while (pos[0] < data.length) {
                long key = varint(data, pos);
                int field = (int) (key >>> 3), wire = (int) (key & 7);
                switch (wire) {
                    case 0:
                        p.fields.put(field, varint(data, pos));
                        break;
                    case 2:
                        int len = (int) varint(data, pos);
                        byte[] b = new byte[len];
                        System.arraycopy(data, pos[0], b, 0, len);
                        pos[0] += len;
                        p.fields.put(field, b);
                        break;
                    case 1:
                        pos[0] += 8;
                        break;
                    case 5:
                        pos[0] += 4;
                        break;
                    default:
                        throw new IOException("bad wire type " + wire);
                }
            }
            return p;
        }

        private static long varint(byte[] d, int[] pos) throws IOException {
            long v = 0;
            for (int shift = 0; shift < 64; shift += 7) {
                if (pos[0] >= d.length) throw new IOException("truncated varint");
                byte b = d[pos[0]++];
                v |= (long) (b & 0x7f) << shift;
                if ((b & 0x80) == 0) return v;
            }
            throw new IOException("bad varint");
        }

        public String string(int field) {
            Object v = fields.get(field);
            return v instanceof byte[] ? new String((byte[]) v, StandardCharsets.UTF_8) : null;
        }

        public byte[] bytes(int field) {
            Object v = fields.get(field);
            return v instanceof byte[] ? (byte[]) v : null;
        }

        public long int64(int field) {
            Object v = fields.get(field);
            return v instanceof Long ? (Long) v : 0;
        }

        Proto putString(int field, String s) {
            if (s != null) fields.put(field, s.getBytes(StandardCharsets.UTF_8));
            return this;
        }

        Proto withString(int field, String s) {
            if (s == null) fields.remove(field);
            else putString(field, s);
            return this;
        }

        Proto putInt(int field, long v) {
            fields.put(field, v);
            return this;
        }

        Proto putBool(int field, boolean b) {
            fields.put(field, b ? 1L : 0L);
            return this;
        }

        Proto putMessage(int field, Proto m) {
            fields.put(field, m.toByteArray());
            return this;
        }

        byte[] toByteArray() {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (Map.Entry<Integer, Object> e : fields.entrySet()) {
                Object v = e.getValue();
                if (v instanceof Long) {
                    writeVarint(out, (long) e.getKey() << 3);
                    writeVarint(out, (Long) v);
                } else {
                    byte[] b = (byte[]) v;
                    writeVarint(out, ((long) e.getKey() << 3) | 2);
                    writeVarint(out, b.length);
                    out.write(b, 0, b.length);
                }
            }
            return out.toByteArray();
        }

        private static void writeVarint(ByteArrayOutputStream out, long v) {
            while ((v & ~0x7fL) != 0) {
                out.write((int) ((v & 0x7f) | 0x80));
                v >>>= 7;
            }
            out.write((int) v);
        }
    }
}
