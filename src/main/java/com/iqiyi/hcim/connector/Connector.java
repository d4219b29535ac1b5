/*
 * Keeps one process-wide socket connection to an IM server and runs login, logout, pings and
 * message sending over it. Outgoing protobuf requests are serialized, then castArcane wraps them
 * with a business id and an MD5 of the body and sends them. Request-reply calls register a
 * collector matched by element type and request id before sending, then wait a few seconds for the
 * reply. Incoming packets arrive through onArcaneReceive: business 3 is parsed and dispatched to
 * the QimMessageListener, and other businesses go to the DataListener. init must set the context
 * before a successful login stores session data, and isQimConnected is set by login and cleared by
 * logout, socket-close callbacks, kick-off commands and conflict errors.
 */
package com.iqiyi.hcim.connector;

import android.content.Context;
import android.text.TextUtils;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.iqiyi.hcim.core.im.HCLogin;
import com.iqiyi.hcim.core.im.HCSDK;
import com.iqiyi.hcim.entity.BaseCommand;
import com.iqiyi.hcim.entity.BaseError;
import com.iqiyi.hcim.entity.BaseMessage;
import com.iqiyi.hcim.entity.BaseNotice;
import com.iqiyi.hcim.entity.BaseSignal;
import com.iqiyi.hcim.entity.ConflictError;
import com.iqiyi.hcim.entity.ImDevice;
import com.iqiyi.hcim.entity.ImLoginInfo;
import com.iqiyi.hcim.entity.KickoffCommand;
import com.iqiyi.hcim.manager.DomainManager;
import com.iqiyi.hcim.manager.HeartbeatState;
import com.iqiyi.hcim.manager.QuillHelper;
import com.iqiyi.hcim.proto.nano.ProtoPackets;
import com.iqiyi.hcim.service.conn.ConnState;
import com.iqiyi.hcim.utils.CodeUtils;
import com.iqiyi.hcim.utils.HCPrefUtils;
import com.iqiyi.hcim.utils.HCTools;
import com.iqiyi.hcim.utils.L;
import com.iqiyi.hcim.utils.NumUtils;
import com.iqiyi.hcim.utils.encode.EncoderUtils;
import com.iqiyi.hcim.utils.xmpp.XMPPUtils;

import im.protocol.ProtoPacketConverter;
import im.protocol.MagicMana;
import external.messaging.nexus.CarrierInfo;
import e.k.o.nexus.ConnectionCallback;
import e.k.o.nexus.NexusConnection;
import e.k.o.nexus.NexusException;
import e.k.o.nexus.ConnectionConfig;
import app.dns.HostAddress;
import external.messaging.nexus.filter.CompositeFilter;
import external.messaging.nexus.filter.IdFilter;
import external.messaging.nexus.filter.MessageFilter;
import external.messaging.nexus.filter.TypeFilter;

import java.net.SocketException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public enum Connector implements ConnectionCallback, ArcaneListener {

    /**
     * The single instance is shared by every caller, so its fields and its connection are global
     * state. The synchronized methods lock on this instance.
     */
    INSTANCE;

    public interface DataListener {

        /**
         * Receives the business id and the packet for every business other than 1 and 3, and only
         * while a listener is set.
         */
        void onDataReceived(int i, Arcane aArcane);

    }

    /**
     * 鉴权类型
     */
    public enum SaslType {
        /**
         * toString returns the string in parentheses, so for example DEVICE prints as "anonymous"
         * wherever a constant is concatenated or formatted.
         */
        ATOKEN("atoken"),
        DEVICE("anonymous"),
        PASSPORT("passport_authcookie"),
        OPEN_APP("open_app"),
        DEMO("demo"),
        PTOKEN("ptoken"),
        USERTOKEN("usertoken");

        public String value;

        SaslType(String aValue) {
            value = aValue;
        }

        @Override
        public String toString() {
            return value;
        }
    }

    /**
     * Private, so the flag becomes true here only through processLoginResult on an OK or
     * REPEAT_LOGIN reply.
     */
    private void setQimConnected() {
        L.d("Connector, setQimConnected");
        isQimConnected = true;
    }

    private void setQimDisconnected() {
        L.d("Connector, setQimDisconnected");
        isQimConnected = false;
    }

    /**
     * Read by authenticate to skip a second login and by logoutQim to skip logout. It is cleared
     * on socket close, on a KickoffCommand or ConflictError, and when a logout gets a reply.
     */
    public boolean isQimConnected = false;
    public Context context;
    public DataListener dataListener;
    public ConnectorCallback connectorCallback;
    public QimMessageListener qimMessageListener;

    /**
     * Outcome of a socket connect. On success code and message stay null. On failure code is one
     * of the four constants below, chosen by processConnectException.
     */
    public static class ConnectResult {
        public static final String ERROR_CONNECT = "C00001";
        public static final String ERROR_PROTO = "C00002";
        public static final String ERROR_NETWORK = "C00003";
        public static final String ERROR_OTHER = "C00004";

        public boolean success;
        public String code;
        public String message;

        public ConnectResult(boolean isSuccess) {
            success = isSuccess;
        }

        public ConnectResult(boolean isSuccess, String code, String message) {
            this.success = isSuccess;
            this.code = code;
            this.message = message;
        }

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public boolean isSuccess() {
            return success;
        }

    }

    /**
     * Constants built with a string start with that server code, and the others start with a null
     * code. Because enum constants are singletons, the setters below change fields on the shared
     * constant, and values stay there until a later call overwrites them.
     */
    public enum LoginResult {
        OK("A00000"),
        SESSION_TIMEOUT,//session过期
        SOCKET_TIMEOUT,
        AUTH_FAILED,
        STATE_ERROR,
        ALREADY_CONNECTED,//已经登录
        NOT_LAST_DEVICE("A00005"),//非最后一台设备登录
        BIND_ERROR("A00006"),//帐号绑定错误
        REPEAT_LOGIN("A00007"),//重复登录
        SERVER_UNKNOWN("A10000"),
        OTHER_ERROR;

        public String code;
        public String message;
        public String mid;

        LoginResult() {
        }

        LoginResult(String str) {
            code = str;
        }

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public String getMid() {
            return mid;
        }

        /**
         * Returns the same constant so calls can be chained, as in authenticate's
         * SESSION_TIMEOUT.setCode(...).setMessage(...).setMid(...).
         */
        public LoginResult setCode(String code) {
            this.code = code;
            return this;
        }

        public LoginResult setMessage(String message) {
            this.message = message;
            return this;
        }

        public LoginResult setMid(String mid) {
            this.mid = mid;
            return this;
        }

        @Override
        public String toString() {
            // Example: OK with mid "m1", code "A00000" and message "hi" prints "[OK] <m1>(A00000)
            // hi". Null parts are left out, so a bare OTHER_ERROR prints "[OTHER_ERROR] ".
            return "[" + name() + "] "
                    + (mid == null ? "" : ("<" + mid + ">"))
                    + (code == null ? "" : ("(" + code + ")"))
                    + (message != null ? " " + message : "");
        }
    }

    public boolean mDebuggerEnable;
    /**
     * In this class the count is reset only by onConnectError after a successful domain update. A
     * successful connect leaves it unchanged.
     */
    public int connectErrorCount;//重连次数
    public NexusConnection connection;
    /**
     * Used by getConnection to build a new ConnectionConfig whenever the cached connection fails
     * validation.
     */
    public String domain; //NexusConnection初始化的时参数

    /**
     * The cached connection is reused only if its config has at least one host address and the
     * first one has a non-empty fqdn. Otherwise a new connection is built from the current domain
     * and stored in the field.
     */
    private NexusConnection getConnection() {
        boolean isConnectionValid = false;
        if (connection != null) {
            isConnectionValid = connection.config != null && connection.config.getHostAddresses() != null
                    && !connection.config.getHostAddresses().isEmpty() && !TextUtils.isEmpty(
                    ((HostAddress) connection.config.getHostAddresses().get(0)).fqdn);
        }
        if (!isConnectionValid) {
            ConnectionConfig route = new ConnectionConfig(domain);
            // config is read, the value is not used
            HCSDK.INSTANCE.getConfig().isOfflineMessagesAutoReceive();
            // kept, so that every caller (a login that comes before init too) works on the one socket
            connection = new NexusConnection(route);
        }
        return connection;
    }

    /**
     * Any exception while getting or reading the connection counts as not connected, so
     * authenticate then tries connectSocket again.
     */
    private boolean isNexusConnected() {
        try {
            return getConnection().connected;
        } catch (Exception e) {
            L.e("Connector isNexusConnected, check connected", e);
            return false;
        }
    }

    /**
     * Maps a connect failure to a code. A NexusException whose cause message contains "Connection
     * refused" gives ERROR_CONNECT. Any other NexusException, including one with no cause (empty
     * message), gives ERROR_NETWORK. Other throwables give ERROR_OTHER with their own message. A
     * null throwable happens when connect returned without error but the socket still reports not
     * connected.
     */
    private ConnectResult processConnectException(Throwable t) {
        if (t == null) {
            return new ConnectResult(false, ConnectResult.ERROR_OTHER, "null throwable");
        }
        L.w(t);
        if (t instanceof NexusException) {
            NexusException ne = (NexusException) t;
            String msg = ne.cause == null ? "" : ne.cause.getMessage();
            if (TextUtils.isEmpty(msg)) {
                msg = "";
            }
            if (msg.contains("Connection refused")) {
                return new ConnectResult(false, ConnectResult.ERROR_CONNECT, msg);
            }
            return new ConnectResult(false, ConnectResult.ERROR_NETWORK, msg);
        }
        return new ConnectResult(false, ConnectResult.ERROR_OTHER, t.getMessage());
    }

    /**
     * OK and REPEAT_LOGIN both count as a login: ConnState is told first, then the session id and
     * hydratoken are persisted, then the flag is set. BIND_ERROR and SERVER_UNKNOWN are reported
     * as SESSION_TIMEOUT but keep their server code, for example SERVER_UNKNOWN becomes
     * SESSION_TIMEOUT with code "A10000". Everything else is treated as bad credentials and gets
     * the server's code and msg.
     */
    private LoginResult processLoginResult(ImLoginInfo info, ImDevice device, ProtoPackets.QAuthResponse response) {
        LoginResult result = toLoginResult(response.code);
        switch (result) {
            case REPEAT_LOGIN:// A00007
            case OK: {   //A00000
                ConnState.INSTANCE.onLoginSuccess(info, device);
                storeSessionInfo(response.sessionId, response.hydratoken);
                setQimConnected();
                break;
            }
            case BIND_ERROR:
            case SERVER_UNKNOWN:
                ConnState.INSTANCE.onLoginTimeout();
                result = LoginResult.SESSION_TIMEOUT.setCode(result.getCode())
                        .setMessage(result.getMessage())
                        .setMid(result.getMid());
                break;
            default:
                ConnState.INSTANCE.onLoginIncorrect();
                result.setCode(response.code).setMessage(response.msg);
        }
        return result;
    }

    //将返回码转换为登录结果
    private LoginResult toLoginResult(String aCode) {

        LoginResult result = null;
        switch (aCode) {

            case "A00000": {
                result = LoginResult.OK;
                break;
            }

            case "A00005": {
                result = LoginResult.NOT_LAST_DEVICE;
                break;
            }

            case "A00006": {
                result = LoginResult.BIND_ERROR;
                break;
            }

            case "A00007": {
                result = LoginResult.REPEAT_LOGIN;
                break;
            }

            case "A10000": {
                result = LoginResult.SERVER_UNKNOWN;
                break;
            }

            default: {
                result = LoginResult.AUTH_FAILED;
                break;
            }
        }

        return result;
    }

    /**
     * Pairs a reply with its request by element type and request id, so a collector only picks up
     * the answer to its own request.
     */
    private MessageFilter buildTypeIdFilter(int type, String id) {
        return new CompositeFilter(new TypeFilter(type), new IdFilter(id));
    }

    /**
     * Uses business id 3 and an array of exactly the serialized size. A non-SUCCESS send code is
     * turned into its exception and thrown, so a normal return always carries SUCCESS.
     */
    private ConnectorExceptionCode sendOne(ProtoPackets.QYOneMessage req) throws Exception {
        byte[] body = new byte[req.getSerializedSize()];
        MessageNano.toByteArray(req, body, 0, body.length);
        ConnectorExceptionCode result = castArcane(3, body);
        L.printProtoSent(req);
        if (result != ConnectorExceptionCode.SUCCESS) {
            throw result.getThrowableException();
        }
        return result;
    }

    /**
     * The carrier is created before sending so that a fast reply is already captured by the
     * filter. Any throwable, including an interrupt rethrown as RuntimeException, is logged and
     * gives null, so callers read null as "no reply". The finally block cancels the carrier on
     * every path.
     */
    private ProtoPackets.QYOneMessage sendAndCollectOne(String label, MessageFilter filter,
            ProtoPackets.QYOneMessage req, long timeout, TimeUnit unit) {
        CarrierInfo carrier = null;
        try {
            carrier = connection.createCarrier(filter);
            ConnectorExceptionCode sendResult = sendOne(req);
            QuillHelper.writeLog("Connector, sendAndCollectOne result: " + sendResult.name() + ", " + label);
            if (sendResult != ConnectorExceptionCode.SUCCESS) {
                L.d("sendOne state: Fail");
                return null;
            }
            L.d("sendOne state: Success");
            try {
                return carrier.queue.poll(timeout, unit);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        } catch (Throwable t) {
            t.printStackTrace();
            return null;
        } finally {
            if (carrier != null) {
                carrier.cancel();
            }
        }
    }

    /**
     * Rejects a null or empty body, and any body of 16 MiB or more. For example, a body of exactly
     * 16777216 bytes gets ERR_PACKET_TOO_LARGE. The header built by Spell.build carries the
     * business id, the body length and the MD5 of the body. Any throwable while hashing or sending
     * is logged and reported as ERR_SOCKET_EXCEPTION instead of being thrown.
     */
    private ConnectorExceptionCode castArcane(int biz, byte[] body) {
        if (body == null || body.length == 0) {
            return ConnectorExceptionCode.ERR_PACKET_EXCEPTION;
        }
        try {
            if (body.length >= 16777216 /*1024*1024*16*/) {
                return ConnectorExceptionCode.ERR_PACKET_TOO_LARGE;
            }
            byte[] md5 = EncoderUtils.encodeMD5Byte(body);
            Spell spell = Spell.build(biz, body.length, md5);
            Arcane arcane = new Arcane(spell, body);
            return getConnection().sendPacket(new PacketConverter(arcane));
        } catch (Throwable e) {
            QuillHelper.writeLog("[Exception] Connector castArcane: " + e.toString());
            return ConnectorExceptionCode.ERR_SOCKET_EXCEPTION;
        }
    }

    /**
     * A kick-off command or a conflict error means the server has ended this login, so the flag is
     * cleared before the listener sees the object.
     */
    private void checkSpecialMessage(Object obj) {
        if (obj == null) {
            return;
        }
        if (obj instanceof KickoffCommand) {
            setQimDisconnected();
        }
        if (obj instanceof ConflictError) {
            setQimDisconnected();
        }
    }

    /**
     * The post-increment means the check fails for counts 0, 1 and 2, so the first domain update
     * runs on the fourth counted failure. The count is reset only if update() returns true.
     * Otherwise it keeps growing and every later counted failure tries the update again.
     */
    private synchronized void onConnectError() { //当联接失败的时候
        if (connectErrorCount++ >= 3) {
            if (DomainManager.getInstance().update()) {
                connectErrorCount = 0;
            }
        }
    }

    /**
     * Stores the context that hasInit and storeSessionInfo depend on.
     */
    public void init(Context context, String domain, boolean isDebugging) {
        this.context = context;
        this.mDebuggerEnable = isDebugging;
        // If the domain changes after an earlier init, the old connection stops calling back into
        // this class and is disconnected. It is then dropped so getConnection rebuilds it for the
        // new domain. If the domain is the same, the existing connection is kept.
        if (!TextUtils.equals(this.domain, domain)) {
            // a connection that a login opened before the first init (no domain yet) stays in use
            if (this.domain != null) {
                if (connection != null) {
                    connection.connectionListeners.remove(this);
                    try {
                        connection.disconnect();
                    } catch (Exception e) {
                        L.e("Connector init, disconnect", e);
                    }
                }
                connection = null;
            }
            this.domain = domain;
        }
        // Validates or builds the connection right away, so later calls start with a connection
        // for this domain.
        connection = getConnection();
    }

    /**
     * Exceptions from logoutQim are only logged, so the callback may never be called when one is
     * thrown.
     */
    public synchronized void logout(HCLogin.Callback callback) {
        try {
            logoutQim(callback);
        } catch (Exception e) {
            L.e("Connector logout, " + e.getClass().getSimpleName() + ": " + e.getMessage());
        }
    }

    public synchronized void disconnect() {
        try {
            getConnection().disconnect();
        } catch (Exception e) {
            L.e("Connector disconnect", e);
        }
    }

    public boolean hasInit() {
        return context != null;
    }

    public boolean isQimConnected() {
        return isQimConnected;
    }

    public void setDataListener(DataListener dataListener) {
        this.dataListener = dataListener;
    }

    public void setConnectorCallback(ConnectorCallback connectorCallback) {
        this.connectorCallback = connectorCallback;
    }

    public void setQimMessageListener(QimMessageListener qimMessageListener) {
        this.qimMessageListener = qimMessageListener;
    }

    /**
     * If the socket is already open, success is returned without adding listeners again. After a
     * new connect, this instance is added once as a connection listener (the contains check
     * prevents duplicate close callbacks) and is set as the packet receiver before
     * connectorCallback is told.
     */
    public synchronized ConnectResult connectSocket() {
        Throwable error = null;
        try {
            NexusConnection conn = getConnection();
            boolean isConnected = conn.connected;
            if (isConnected) {
                L.d("Connector, connectSocket, isConnected! Return True.");
                return new ConnectResult(true);
            }

            QuillHelper.writeLog("Connector, connectSocket, begin.");
            conn.connect();
            isConnected = conn.connected;

            QuillHelper.writeLog("Connector, connectSocket, connection isConnected: " + isConnected);

            if (isConnected) {
                if (!conn.connectionListeners.contains(this)) {
                    conn.connectionListeners.add(this);
                }
                conn.arcaneListener = this;
                if (connectorCallback != null) {
                    connectorCallback.onSocketConnected();
                }
                return new ConnectResult(true);
            }
        } catch (Throwable t) {
            error = t;
        }
        // Network errors are not counted. Refused connections, other errors, and a connect that
        // returned but left the socket closed each add one to connectErrorCount.
        ConnectResult result = processConnectException(error);
        if (!ConnectResult.ERROR_NETWORK.equals(result.getCode())) {
            onConnectError();
        }
        return result;
    }

    /**
     * Returns false on any failure. A missing reply ends in the catch, either from checkNotNull or
     * from reading the null message. The wait for the reply is five seconds. TLS is started on the
     * current connection only when the reply asks for it.
     */
    public boolean negotiate() {
        try {
            final ProtoPackets.QNegotiation negotiation = ProtoPacketConverter.toQNegotiation(true);
            ProtoPackets.QYOneMessage message = ProtoPacketConverter.toQYOneMessage(negotiation);
            MessageFilter filter = buildTypeIdFilter(16, negotiation.mId);
            ProtoPackets.QYOneMessage resultMessage = sendAndCollectOne("negotiate_" + negotiation.mId, filter,
                    message, 5, TimeUnit.SECONDS);
            CodeUtils.checkNotNull(resultMessage);
            ProtoPackets.QNegotiationResponse resp = resultMessage.getNegrsp();

            boolean needTls = resp != null && resp.needTLS;
            L.d("Connector negotiate, negResponse needTls: " + needTls);
            if (needTls) {
                connection.startTls();
                L.d("Connector negotiate, start Tls successful!");
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            L.e("Connector negotiate, error: " + e.getMessage());
        }
        return false;
    }

    /**
     * Steps in order: return ALREADY_CONNECTED if already logged in and ConnState is valid. If not
     * logged in, drop the socket and reconnect, so the login goes over a new socket. Reconnect
     * again if the socket is still not up. Then send the auth request and wait up to ten seconds
     * for the reply.
     */
    public synchronized LoginResult authenticate(ImLoginInfo info, ImDevice device) {
        try {
            if (isQimConnected && ConnState.INSTANCE.isValidState()) {
                L.d("Connector authenticate, already connected.");
                ConnState.INSTANCE.onAlreadyLoggedIn();
                return LoginResult.ALREADY_CONNECTED;
            }

            // This also covers the case where the flag is true but ConnState is invalid. In that
            // case the socket is kept, and the check below reconnects it only if it has dropped.
            if (!isQimConnected()) {
                disconnect();
                QuillHelper.writeLog("Connector authenticate, logout disconnect and reconnect socket.");
                ConnectResult connResult = connectSocket();
                if (!connResult.isSuccess()) {
                    ConnState.INSTANCE.onLoginTimeout();
                    return LoginResult.SOCKET_TIMEOUT
                            .setCode(connResult.getCode())
                            .setMessage(connResult.getMessage());
                }
            }

            final boolean isConnected = isNexusConnected();
            if (!isConnected) {
                QuillHelper.writeLog("authenticate, isNexusConnected : false.");
                ConnectResult connResult = connectSocket();
                if (!connResult.isSuccess()) {
                    ConnState.INSTANCE.onLoginTimeout();
                    return LoginResult.SOCKET_TIMEOUT.setCode(connResult.getCode()).setMessage(connResult.getMessage());
                }
            }

            final ProtoPackets.QAuth qAuth = ProtoPacketConverter.toQAuth(info, device);
            final ProtoPackets.QYOneMessage request = ProtoPacketConverter.toQYOneMessage(qAuth);
            final MessageFilter filter = buildTypeIdFilter(5, qAuth.mId);

            L.d("ConnState is " + ConnState.INSTANCE.getConnState());

            ProtoPackets.QYOneMessage resultMessage = sendAndCollectOne("auth_" + qAuth.mId, filter,
                    request, 10, TimeUnit.SECONDS);
            // No reply within ten seconds is reported as SESSION_TIMEOUT with ERROR_PROTO as code
            // and the request id as mid.
            if (resultMessage == null) {
                ConnState.INSTANCE.onLoginTimeout();
                return LoginResult.SESSION_TIMEOUT.setCode(ConnectResult.ERROR_PROTO).setMessage("no response").setMid(qAuth.mId);
            }
            L.d("Connector authenticate, recvOne type: " + resultMessage.getElementCase());
            String message = "response: " + resultMessage.toString();
            ProtoPackets.QAuthResponse response = resultMessage.getAuthrsp();
            // A reply that matched the filter but carries no auth response is treated as bad
            // credentials, and the whole reply text is put in the message.
            if (response == null) {
                ConnState.INSTANCE.onLoginIncorrect();
                return LoginResult.AUTH_FAILED.setMessage(message).setMid(qAuth.mId);
            }
            L.d("Connector authenticate, message: (" + response.code + ") " + response.msg);
            return processLoginResult(info, device, response).setMid(qAuth.mId);

        } catch (Throwable t) {
            ConnState.INSTANCE.onLoginTimeout();
            String key = t.getClass().getSimpleName();
            String str = HCTools.codeLocation(t) + t.getMessage();
            L.e("Connector authenticate, " + key + ": " + str);
            return LoginResult.SESSION_TIMEOUT.setCode(key).setMessage(str);
        }
    }

    /**
     * Starts TLS directly on the field without negotiating first. Returns true unless startTls
     * throws.
     */
    public boolean testTls() {
        try {
            connection.startTls();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public long getUserId() {
        NexusConnection conn = getConnection();
        // The id string is parsed from errorMessage only while tlsPending is set, otherwise from
        // null. The result is then converted with NumUtils.parseLong.
        String user = XMPPUtils.parseUserId(conn.tlsPending ? conn.errorMessage : null);
        return NumUtils.parseLong(user);
    }

    /**
     * Sends a MagicMana packet and does not wait for an answer. The result is true only if the
     * send itself returns SUCCESS.
     */
    public synchronized boolean ping() {
        try {
            MagicMana magicMana = new MagicMana();
            ConnectorExceptionCode result = getConnection().sendPacket(new PacketConverter(magicMana));
            if (result != ConnectorExceptionCode.SUCCESS) {
                throw result.getThrowableException();
            }
            return true;
        } catch (Exception e) {
            QuillHelper.writeLog("[exception] Connector ping ConnectorExceptionCode: " + e.toString());
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Unlike ping, this one waits up to five seconds for a matching reply. The result is true
     * whenever any reply arrives, whatever it contains.
     */
    public synchronized boolean pingIm() {
        ProtoPackets.QPing ping = ProtoPacketConverter.toQPing();
        ProtoPackets.QYOneMessage req = ProtoPacketConverter.toQYOneMessage(ping);
        MessageFilter filter = buildTypeIdFilter(7, ping.mId);
        L.d("pingIm start");
        ProtoPackets.QYOneMessage resultMessage = sendAndCollectOne("ping_" + ping.mId, filter,
                req, 5, TimeUnit.SECONDS);
        L.d("pingIm finish");
        return resultMessage != null;
    }

    /**
     * Returns the caller's message id, not anything from the reply. The reply is only awaited,
     * with TimeoutException thrown after five seconds of silence. Send errors also give a null
     * reply, so they surface as the same TimeoutException.
     */
    public String sendImMessage(BaseMessage message) throws TimeoutException {
        ProtoPackets.QMessage msg = ProtoPacketConverter.toQMessage(message);
        ProtoPackets.QYOneMessage req = ProtoPacketConverter.toQYOneMessage(msg);
        MessageFilter filter = buildTypeIdFilter(3, msg.mId);
        ProtoPackets.QYOneMessage resultMessage = sendAndCollectOne("im_msg_" + message.getMessageId(), filter,
                req, 5, TimeUnit.SECONDS);

        if (resultMessage == null) {
            throw new TimeoutException("Message Timeout.");
        }

        return message.getMessageId();
    }

    /**
     * Commands and notices are checked first, and everything else goes the plain message path.
     * Notices never throw and do not wait for a reply.
     */
    public String sendBaseMessage(BaseMessage message) throws TimeoutException {
        String messageId = "";
        if (message instanceof BaseCommand) {
            messageId = sendImCommand((BaseCommand) message);
        } else if (message instanceof BaseNotice) {
            messageId = sendImNotice((BaseNotice) message);
        } else {
            messageId = sendImMessage(message);
        }
        return messageId;
    }

    /**
     * Returns the send code as it is. Unlike sendOne, a failure is not thrown.
     */
    public ConnectorExceptionCode sendData(int biz, byte[] body) {
        return castArcane(biz, body);
    }

    public String sendImCommand(BaseCommand command) throws TimeoutException {
        ProtoPackets.QCommand qCommand = ProtoPacketConverter.toQCommand(command);
        ProtoPackets.QYOneMessage req = ProtoPacketConverter.toQYOneMessage(qCommand);
        MessageFilter filter = buildTypeIdFilter(9, qCommand.mId);
        ProtoPackets.QYOneMessage resultMessage = sendAndCollectOne("im_cmd_" + command.getMessageId(), filter,
                req, 5, TimeUnit.SECONDS);

        if (resultMessage == null) {
            throw new TimeoutException("Command Timeout.");
        }

        return command.getMessageId();
    }

    /**
     * Fire-and-forget: send failures are only logged, and the notice id is returned either way.
     */
    private String sendImNotice(BaseNotice notice) {
        ProtoPackets.QNotice qNotice = ProtoPacketConverter.toQNotice(notice);
        ProtoPackets.QYOneMessage req = ProtoPacketConverter.toQYOneMessage(qNotice);
        try {
            sendOne(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return notice.getMessageId();
    }

    /**
     * Called by the connection. The flag is cleared before the callback runs, so the callback
     * already sees the logged-out state.
     */
    @Override
    public void connectionClosed() {
        L.d("Connector, connectionClosed");
        setQimDisconnected();
        if (connectorCallback != null) {
            connectorCallback.onSocketClosed();
        }
    }

    /**
     * Same order as connectionClosed, with the cause passed on to the callback.
     */
    @Override
    public void connectionClosedOnError(Throwable aE) {
        L.d("Connector, connectionClosedOnError");
        setQimDisconnected();
        if (connectorCallback != null) {
            connectorCallback.onSocketClosedOnError(aE);
        }
        if (aE instanceof SocketException) {
            ((SocketException) aE).printStackTrace();
        }
    }

    /**
     * Only logged. These reconnection hooks change no state.
     */
    public void reconnectingIn(int aI) {
        L.d("Connector, reconnectingIn " + aI + "s");
    }

    public void reconnectionFailed(Exception aE) {
        L.e("Connector, reconnectionFailed");
    }

    public void reconnectionSuccessful() {
        L.d("Connector, reconnectionSuccessful");
    }

    /**
     * Without a DataListener every packet is dropped, including business 3 packets that would go
     * to the QimMessageListener. Business 1 is ignored, business 3 is parsed here, and the rest go
     * to the DataListener.
     */
    @Override
    public void onArcaneReceive(Arcane arcane) throws InvalidProtocolBufferNanoException {
        if (dataListener == null) {
            L.d("Connector onArcaneReceive: dataListener == null");
            return;
        }

        int biz = arcane.getSpell().getBusiness();
        L.d("Connector onArcaneReceive, biz: " + biz);
        switch (biz) {
            case 3: {
                processQimArcane(arcane);
                break;
            }
            case 1:
                break;
            default:
                dataListener.onDataReceived(biz, arcane);
                break;
        }
    }

    /**
     * Each case below needs qimMessageListener to be set, because calling it while it is null
     * throws NullPointerException out of this method. A body that does not parse throws
     * InvalidProtocolBufferNanoException to the caller.
     */
    private void processQimArcane(Arcane arcane) throws InvalidProtocolBufferNanoException {
        L.d("Connector processQimArcane");
        if (arcane.getSpell().getBusiness() != 3 || arcane.getBody() == null) {
            return;
        }

        ProtoPackets.QYOneMessage message = ProtoPackets.QYOneMessage.parseFrom(arcane.getBody());
        int oneMessageCase = message.getElementCase();
        L.d("Connector processQimArcane, parse one, case: " + oneMessageCase);
        switch (oneMessageCase) {

            case 3: {
                String messageId = ProtoPacketConverter.messageIdOf(message.getMsgrsp());
                qimMessageListener.onMessageResponseReceived(messageId);
                break;
            }

            case 2: {
                // Messages pushed over the socket are marked as not coming from the cloud store
                // before delivery.
                BaseMessage baseMessage = ProtoPacketConverter.toBaseMessage(message.getMsg(), null);
                qimMessageListener.onMessageReceived(baseMessage.setFromCloudStore(false));
                break;
            }

            case 8: {
                BaseCommand command = ProtoPacketConverter.toBaseCommand(message.getCmd());
                checkSpecialMessage(command);
                qimMessageListener.onCommandReceived(command);
                break;
            }

            case 10: {
                L.e("Connector, processQimArcane, parse error: " + message.toString());
                BaseError error = ProtoPacketConverter.toBaseError(message.getError());
                checkSpecialMessage(error);
                qimMessageListener.onErrorReceived(error);
                break;
            }

            case 13: {
                BaseNotice notice = ProtoPacketConverter.toBaseNotice(message.getNotice());
                qimMessageListener.onNoticeReceived(notice);
                break;
            }

            case 17: {
                BaseSignal signal = ProtoPacketConverter.toBaseSignal(message.getSignal());
                qimMessageListener.onSignalReceived(signal);
                break;
            }
            default:
                break;
        }

        // Every parsed element case except 7 counts as traffic for HeartbeatState, including cases
        // that are not dispatched above.
        if (oneMessageCase != 7) {
            HeartbeatState.onMessageReceived();
        }
    }

    /**
     * Acknowledges a received message. The result name and id are logged, and failures are only
     * logged, never thrown.
     */
    public void sendMessageResponse(String messageId, BaseMessage.SessionType type) {
        try {
            ProtoPackets.QMessageResponse qMessageResp = ProtoPacketConverter.toQMessageResponse(messageId, type);
            ProtoPackets.QYOneMessage req = ProtoPacketConverter.toQYOneMessage(qMessageResp);
            ConnectorExceptionCode result = sendOne(req);
            QuillHelper.writeLog("Connector, sendMessageResponse IM-ack result:" + result.name() + ", " + messageId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Send failures are swallowed. Only contentType is used to build the response.
     */
    public void sendSignalResponse(String contentType, long timestamp) {
        ProtoPackets.QSignalResponse qSignalResp = ProtoPacketConverter.toQSignalResponse(contentType);
        try {
            ProtoPackets.QYOneMessage req = ProtoPacketConverter.toQYOneMessage(qSignalResp);
            sendOne(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing, and does not call the callback, when not logged in. Otherwise the same request
     * and id are sent up to three times, each waiting five seconds, so it can block about fifteen
     * seconds. The flag is cleared only if a reply arrives, but the callback gets onSuccess and
     * ConnState gets onLogout in every case.
     */
    private void logoutQim(HCLogin.Callback callback) {

        if (!isQimConnected) {
            L.d("Connector logoutQim, already disconnected.");
            return;
        }
        ProtoPackets.QLogout logout = ProtoPacketConverter.toQLogout(HCPrefUtils.getQimSessionId(context));
        ProtoPackets.QYOneMessage request = ProtoPacketConverter.toQYOneMessage(logout);
        MessageFilter filter = buildTypeIdFilter(12, logout.mId);
        ProtoPackets.QYOneMessage response = null;
        for (int i = 0; i < 3 && response == null; i++) {
            response = sendAndCollectOne("logout_" + logout.mId, filter, request, 5, TimeUnit.SECONDS);
        }

        if (response != null) {
            setQimDisconnected();
        }
        if (callback != null) {
            callback.onSuccess();
        }
        ConnState.INSTANCE.onLogout();
    }

    /**
     * Persists through HCPrefUtils with the context from init, which logoutQim later reads back
     * for the session id.
     */
    private synchronized void storeSessionInfo(String sessionId, String hydratoken) {
        HCPrefUtils.setQimSessionId(context, sessionId);
        HCPrefUtils.setHydraToken(context, hydratoken);
    }

    /**
     * Socket lifecycle hooks. onSocketConnected fires only after a new connect, not when
     * connectSocket finds the socket already open.
     */
    public interface ConnectorCallback {
        void onSocketConnected();

        void onSocketClosed();

        void onSocketClosedOnError(Throwable exception);
    }

    /**
     * Receives the parsed business 3 traffic from processQimArcane. Commands and errors arrive
     * after checkSpecialMessage may have cleared the connected flag.
     */
    public interface QimMessageListener {

        void onMessageReceived(BaseMessage baseMessage);

        void onMessageResponseReceived(String messageId);

        void onCommandReceived(BaseCommand mMessage);

        void onErrorReceived(BaseError error);

        void onNoticeReceived(BaseNotice mNotice);

        void onSignalReceived(BaseSignal mSignal);
    }
}
