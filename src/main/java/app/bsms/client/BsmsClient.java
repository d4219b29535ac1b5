/*
 * Reports device tokens and obtains registration tokens for the shared client instance, then
 * starts the mobile number lookup. init stores the log path and loads the app callback, then picks
 * a path. If a device token is given, it saves it and reports it. If not, it sets key_use_token
 * and starts a RegisterTask. RegisterTask uses a cached token, or registers against a stored
 * address, or looks the address up over a socket, stores it and requests a token; results come
 * back through RegisterTaskCallback into reportToken. The callback field and the static
 * lastRequestTime are shared state; all network work runs on fresh threads from runAsync.
 */
package app.bsms.client;

import app.prefs.PrefsStore;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import auth.MobileAuthManager;
import auth.bean.AuthBean;
import auth.register.RegisterContract;
import auth.register.RegisterRequest;
import auth.register.TokenManager;
import app.bsms.client.register.dns.DnsLookupRequest;
import app.http.util.HttpHelper;
import app.log.LogUtil;
import app.protocol.codec.MessageReader;
import e.m.a.a.message.ProtocolMessage;
import e.m.a.a.message.NumberType;
import e.m.a.a.message.RegisterMessage;
import e.m.a.a.message.ReplyMessage;
import sdk.message.MessageFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * 客户端
 * <ul>
 * <li>实际调用见{@link DefaultBsmsClient}</li>
 * <li>消息回调见{@link BsmsCallback}</li>
 * </ul>
 * <p>
 * 按照接入文档{@linkplain #init(Context, String, String) 初始化}使用
 *
 */
public abstract class BsmsClient {

    //客户端实例
    public static BsmsClient instance = new DefaultBsmsClient();

    //回调函数
    public BsmsCallback callback;


    /**
     * Static entry used by ReportTokenTask and RegisterTaskCallback so a task can report through
     * its own enclosing client.
     */
    public static void reportTokenFor(BsmsClient client, Context context, String token) {
        client.reportToken(context, token);
    }

    /**
     * Loads the callback lazily, because this can be reached from a task before init loaded one.
     * If loading still leaves it null, onToken is skipped but getMobileNumber is still called,
     * with a null callback.
     */
    public final void reportToken(Context context, String token) {
        String bsmsAppId = HttpHelper.getAppId(context);
        AuthBean authBean = new AuthBean();
        authBean.bsmsAppId = bsmsAppId;
        authBean.deviceToken = token;
        if (callback == null) {
            loadCallback(context);
        }
        if (callback != null) {
            callback.onToken(context, token);
        }
        MobileAuthManager.INSTANCE.getMobileNumber(context, authBean, callback);
    }

    //初始化
    public void init(Context context, String deviceToken,
                     String bsmsAppId) {
        // A null context only logs a warning; nothing is stored and no task starts.
        if (context == null) {
            Log.w("BSMSClient", "context is null");
        } else {
            LogUtil.sLogFilePath = context.getFilesDir().toString();
            LogUtil.printLog("BSMSClient", "init isPermission:" + HttpHelper.checkPermissions(context, HttpHelper.requiredPermissions));

            // Throws a RuntimeException when no callback class name is configured, so init stops
            // here before any task starts.
            loadCallback(context);
            // The given token is compared with the stored one, which defaults to empty. If it
            // changed, the need-phone-number flag is set and the new token is stored. For example,
            // stored "a" and passed "b" sets the flag and stores "b". An unchanged token skips
            // both writes but is still reported.
            if (!TextUtils.isEmpty(deviceToken)) {
                String localToken = (String) PrefsStore.get(
                        context, "key_device_token", "");
                if (!deviceToken.equals(localToken)) {
                    PrefsStore.put(context, "key_need_get_phone_number", true);
                    PrefsStore.put(context, "key_device_token", deviceToken);
                }
                runAsync(new ReportTokenTask(context, deviceToken));
            } else {
                // This flag is what lets refreshRegistration re-run registration later when no
                // device token is stored.
                PrefsStore.put(context, "key_use_token", true);
                runAsync(new RegisterTask(context.getApplicationContext()));
            }
        }
    }

    /**
     * 回调函数类
     *
     * @param context Context
     */
    public final void loadCallback(Context context) {

        // Only the first successful load sets the field; later calls return at once while it is
        // non-null.
        if (callback == null) {
            String className = HttpHelper.getCallbackUrl(context);
            if (TextUtils.isEmpty(className)) {
                throw new RuntimeException(
                        "AndroidManifest配置中必须配置appid_with_bsms和bsmscallback，请参考官方集成文档配置。");
            }
            Object instance = null;
            // The class needs an accessible no-argument constructor. Reflection failures are
            // printed, and an instance that is not a BsmsCallback is ignored; either way the field
            // stays null, so callers check for null afterwards.
            try {
                instance = Class.forName(className).newInstance();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            if (instance != null && instance instanceof BsmsCallback) {
                BsmsClient.this.callback = (BsmsCallback) instance;
            }
        }
    }

    /**
     * Run some task in background thread.
     */
    public final void runAsync(Runnable task) {
        // Each call starts a new, unpooled thread; no result or exception reaches the caller.
        Thread thread = new Thread(task);
        thread.start();
    }

    //Timestamp of last time do registration.
    public static long lastRequestTime = 0;

    /**
     * 重新进行注册请求并保存。
     *
     * @param context 上下文
     */
    public void refreshRegistration(Context context) {
        long now = System.currentTimeMillis();

        // Calls within 5000 ms of the last accepted one return at once. With last = 10000, a call
        // at now = 14000 gives 4000 and is skipped; a call at 15001 runs. The field is static, so
        // the window is shared across clients, and its start value of 0 lets the first call
        // through.
        if (now - lastRequestTime <= 5000) {
            return;
        }

        lastRequestTime = now;

        HttpHelper.checkPermissions(context, HttpHelper.requiredPermissions);
        // A stored device token takes priority. Otherwise registration runs only if init set
        // key_use_token, and with neither nothing happens.
        String token = (String) PrefsStore.get(context, "key_device_token", "");
        if (!TextUtils.isEmpty(token)) {
            runAsync(new ReportTokenTask(context, token));
        } else {
            boolean useToken = (boolean) PrefsStore.get(context, "key_use_token", false);
            if (useToken) {
                runAsync(new RegisterTask(context.getApplicationContext()));
            }
        }
    }

    /**
     * Reports the device token.
     */
    private class ReportTokenTask implements Runnable {

        public Context context;
        public String token;

        public ReportTokenTask(Context context, String token) {
            this.context = context;
            this.token = token;
        }

        @Override
        public void run() {
            // Runs on the runAsync thread, so onToken and the number lookup happen off the
            // caller's thread.
            reportTokenFor(BsmsClient.this, context, token);
        }
    }

    /**
     * Obtains a token, resolving the server address first when none is stored.
     */
    class RegisterTask implements Runnable {

        public Context context;

        public RegisterTask(Context context) {
            this.context = context;
        }

        // Enclosing client, used by RegisterTaskCallback.
        BsmsClient getClient() {
            return BsmsClient.this;
        }

        @Override
        public void run() {
            // A fresh TokenManager on each run; its callback is set before any path runs, so every
            // result goes through RegisterTaskCallback.
            TokenManager tokenManager = new TokenManager();
            Context context = this.context;
            RegisterTaskCallback callback = new RegisterTaskCallback(this);
            tokenManager.callback = callback;
            // The token is stored encoded under "TOKEN" and decoded here; a non-empty result is
            // reported at once with no network work.
            String token = HttpHelper.decode((String) PrefsStore.get(context, "TOKEN", ""));
            if (!TextUtils.isEmpty(token)) {
                callback.onToken(token);
            } else {
                LogUtil.printLog("mlog","reg toekn");
                String ip = (String) PrefsStore.get(context, "IP", "");
                String pst = (String) PrefsStore.get(context, "PORT", "");
                String sslpt = (String) PrefsStore.get(context, "PASS", "");
                // All three stored values must be non-empty. PORT is parsed with Integer.parseInt,
                // so a non-numeric stored value throws on this thread.
                if (!TextUtils.isEmpty(ip) && !TextUtils.isEmpty(pst)
                        && !TextUtils.isEmpty(sslpt)) {
                    tokenManager.registerToken(context, ip, Integer.parseInt(pst));
                } else {
                    // The "flag.bsmslookup.host" setting (host:port) points the lookup at another machine.
                    String[] lookup = System.getProperty("flag.bsmslookup.host", "lookup.service.example:6503").split(":");
                    // The property value is split on ":" into host and port, and the port is
                    // parsed as an integer. The RegisterRequest marker carries the TokenManager
                    // and context that are used again after the lookup.
                    DnsLookupRequest dnsLookup = new DnsLookupRequest(context,
                            lookup[0], Integer.parseInt(lookup[1]), new RegisterRequest(
                            tokenManager, context));
                    MessageReader reader = new MessageReader();
                    Socket socket = new Socket();
                    OutputStream os = null;
                    InputStream is = null;

                    try {
                        // The connect timeout is 8000 ms. The registration message is built from
                        // getLid and getImsi of the lookup's context and is marked as a Mobile
                        // number.
                        socket.connect(new InetSocketAddress(dnsLookup.host, dnsLookup.port), 8000);
                        // send registration message
                        RegisterMessage message = MessageFactory.createMessage(
                                HttpHelper.getLid(dnsLookup.context),
                                HttpHelper.getImsi(dnsLookup.context));
                        message.setNumberType(NumberType.Mobile);
                        os = socket.getOutputStream();
                        os.write(message.encode());
                        is = socket.getInputStream();
                        // Only a single read of at most 1024 bytes is parsed. The bytes are copied
                        // into an exact-length array before being added to the reader's buffer.
                        byte[] buf = new byte[1024];
                        int count = is.read(buf);
                        if (count > 0) {
                            byte[] datas = new byte[count];
                            System.arraycopy(buf, 0, datas, 0, count);
                            try {
                                reader.buffer.append(datas);
                                ProtocolMessage reply = reader.read();
                                // Only a reply whose type code is 10 goes to handleReply. Any
                                // other reply, an empty read or a parse error leaves the lookup
                                // unresolved.
                                if (reply != null
                                        && reply.getType().code == 10) {
                                    dnsLookup.handleReply((ReplyMessage) reply, dnsLookup.context);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        // A connect or I/O failure is logged, and control still falls through to
                        // the resolved check below.
                        e.printStackTrace();
                        LogUtil.printLog("mlog","DNS exception " + e);
                    } finally {
                        // The streams are closed first, and the socket is closed in an inner
                        // finally so it closes even if closing a stream throws.
                        try {
                            if (is != null) {
                                is.close();
                            }
                            if (os != null) {
                                os.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            try {
                                socket.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                    }
                    // An unresolved lookup reports "dns error" through the TokenManager's
                    // callback, which is the RegisterTaskCallback set above.
                    if (!dnsLookup.resolved) {
                        RegisterContract.RegisterCallback callback2 = ((RegisterRequest) dnsLookup.marker).manager.callback;
                        if (callback2 != null) {
                            callback2.onError("dns error");
                        }
                    } else {
                        final RegisterContract.RegisterRequestMarker marker = dnsLookup.marker;
                        final String ip2 = dnsLookup.ip;
                        final String port = dnsLookup.portText;
                        final String sslPort = dnsLookup.sslPortText;
                        RegisterRequest request = (RegisterRequest) marker;
                        // The resolved address is saved under IP, PORT and SSLPORT, and a token is
                        // then requested on the SSL port, which must parse as an integer.
                        PrefsStore.put(request.context, "IP", ip2);
                        PrefsStore.put(request.context, "PORT", port);
                        PrefsStore.put(request.context, "SSLPORT", sslPort);
                        request.manager.requestToken(request.context, ip2,
                                Integer.parseInt(sslPort));
                    }

                }
            }

        }
    }

    public static BsmsCallback getCallback(BsmsClient instance) {
        // Returns the field as it is, which may be null.
        return instance.callback;
    }

    public static BsmsCallback getCallback(BsmsClient instance, Context context) {
        // Loads the callback first when it is unset; the result can still be null if loading
        // failed.
        if (instance.callback == null) {
            instance.loadCallback(context);
        }
        return instance.callback;
    }


}
