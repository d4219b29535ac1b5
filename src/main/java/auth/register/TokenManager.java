package auth.register;

import android.content.Context;
import android.text.TextUtils;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import app.http.util.HttpHelper;
import app.log.LogUtil;
import app.prefs.PrefsStore;
import app.protocol.codec.MessageReader;
import e.m.a.a.message.ProtocolMessage;
import e.m.a.a.message.ReplyMessage;
import sdk.message.MessageFactory;

/**
 * Obtains the device token: sends a REG message for this device to the server and reads the RSP
 * reply. A reply with a token stores it (encoded, under "TOKEN") with the password the server gives
 * ("PASS"), and the callback hears the token; anything else reaches the callback as an error.
 */
public class TokenManager {
    public RegisterContract.RegisterCallback callback;

    /** Registers again on the plain port of a server already resolved. */
    public void registerToken(Context context, String ip, int port) {
        exchange(context, ip, port, false);
    }

    /** Requests a first token over the SSL port that the server lookup gave. */
    public void requestToken(Context context, String ip, int sslPort) {
        exchange(context, ip, sslPort, true);
    }

    private void exchange(Context context, String ip, int port, boolean ssl) {
        String error;
        try (Socket socket = ssl ? SSLSocketFactory.getDefault().createSocket() : new Socket()) {
            socket.connect(new InetSocketAddress(ip, port), 8000);
            socket.setSoTimeout(8000);
            if (ssl) {
                ((SSLSocket) socket).startHandshake();
                if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(ip, ((SSLSocket) socket).getSession())) {
                    throw new SSLPeerUnverifiedException("server certificate does not match " + ip);
                }
            }
            OutputStream os = socket.getOutputStream();
            os.write(MessageFactory.createMessage(HttpHelper.getLid(context), HttpHelper.getImsi(context)).encode());
            InputStream is = socket.getInputStream();
            MessageReader reader = new MessageReader();
            byte[] buf = new byte[1024];
            ProtocolMessage reply = null;
            for (int count; reply == null && (count = is.read(buf)) > 0; ) {
                byte[] datas = new byte[count];
                System.arraycopy(buf, 0, datas, 0, count);
                reader.buffer.append(datas);
                reply = reader.read();
            }
            if (reply instanceof ReplyMessage && !TextUtils.isEmpty(((ReplyMessage) reply).token)) {
                ReplyMessage replyMessage = (ReplyMessage) reply;
                PrefsStore.put(context, "TOKEN", HttpHelper.encode(replyMessage.token));
                if (replyMessage.password != null) {
                    PrefsStore.put(context, "PASS", replyMessage.password);
                }
                if (callback != null) {
                    callback.onToken(replyMessage.token);
                }
                return;
            }
            error = reply instanceof ReplyMessage ? ((ReplyMessage) reply).result.description : "no reply";
        } catch (Exception e) {
            LogUtil.printLog("mlog", "register exception " + e);
            error = String.valueOf(e.getMessage());
        }
        if (callback != null) {
            callback.onError(error);
        }
    }
}
