/*
 * Configures the IM SDK for the app and wraps login and logout behind one static instance. init
 * fills an HCConfig, lets the system property flag.im.url override the connector host and port,
 * and initializes the SDK and the connection state. It then registers a fresh ImMessageCallback
 * and ImSessionCallback on the service and session binders. The listener stored by setCallback
 * lives in a static field that ImMessageCallback checks before dispatching anything. Login and
 * logout results go to SignInCallback and SignOutCallback, which only log them.
 */
package im.flag;

import android.content.Context;

import com.iqiyi.hcim.connector.Connector;
import com.iqiyi.hcim.core.im.HCConfig;
import com.iqiyi.hcim.core.im.HCLogin;
import com.iqiyi.hcim.core.im.HCSDK;
import com.iqiyi.hcim.entity.ImDevice;
import com.iqiyi.hcim.entity.ImLoginInfo;
import com.iqiyi.hcim.service.IMBinder;
import com.iqiyi.hcim.service.IMService;
import com.iqiyi.hcim.service.SessionBinder;
import com.iqiyi.hcim.service.conn.ConnState;
import com.iqiyi.hcim.service.conn.ImConnectionCallback;

import app.device.DeliverUtils;

import kotlin.Pair;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ImManager {
    public static final ImManager instance = new ImManager();
    @NotNull
    public static final Map<String, String> hostMap = DeliverUtils.mapOf(new Pair<>("connector", "im-conn.example"), new Pair<>("history", "im-api.example"), new Pair<>("api", "im-hist-api.example"));
    public static IMBinder.ImCallback messageCallback;
    public static ImConnectionCallback connectionCallback;
    /**
     * While this is null, ImMessageCallback drops every incoming message.
     */
    public static ImCallbackListener callback;

    public final void init(@NotNull Context context, @NotNull String deviceId, @Nullable Map<String, String> hostMap) {
        HCConfig config = new HCConfig();
        config.setBusiness("flag");
        config.setServiceName("flag");
        config.setDebuggerEnable(true); //打印im log
        config.setDirectory("PizzaIM");
        config.setResource("phone");
        config.setUniqueId(deviceId);
        config.setAlwaysKeepAlive(true);
        config.setOfflineMessagesAutoReceive(false);
        config.setClientVersion("1.0");
        config.setAuthType(Connector.SaslType.PASSPORT);
        config.setHostMap(hostMap);
        // The setting flag.im.url ("host:port", a local stand-in connector) takes the place of the connector host.
        String imUrl = System.getProperty("flag.im.url");
        if (imUrl != null) {
            // Copies the given map, or starts empty when it is null, so the override never changes
            // the caller's map.
            Map<String, String> hosts = hostMap != null ? new java.util.HashMap<>(hostMap) : new java.util.HashMap<>();
            // Host is everything before the last colon and port everything after, e.g.
            // "localhost:5222" gives host "localhost" and port 5222; a value with no colon makes
            // substring throw, and a non-numeric port makes parseInt throw.
            hosts.put("connector", imUrl.substring(0, imUrl.lastIndexOf(':')));
            config.setHostMap(hosts).setPort(Integer.parseInt(imUrl.substring(imUrl.lastIndexOf(':') + 1)));
        }
        HCSDK.init(context, config);
        ConnState.initConnState(context);
        // The same ImMessageCallback instance serves as both the message callback and the
        // new-feature callback.
        ImMessageCallback callbacks = new ImMessageCallback();
        messageCallback = callbacks;
        connectionCallback = new ImSessionCallback();
        IMBinder imBinder = IMService.sImBinder;
        imBinder.setImCallback(messageCallback).setImNewFeatureCallback(callbacks);
        SessionBinder.INSTANCE.addCallback(connectionCallback);
    }

    public final void setCallback(@NotNull ImCallbackListener imCallbackListener) {
        callback = imCallbackListener;
    }

    /**
     * Logs in manually under a fixed device name; the outcome reaches SignInCallback, which only
     * logs it.
     */
    public final void login(@NotNull String userId, @NotNull String sToken) {
        ImDevice imDevice = new ImDevice();
        imDevice.setDeviceName("flag_device");
        ImLoginInfo loginInfo = new ImLoginInfo(userId, sToken, ImLoginInfo.LoginType.manual);

        HCLogin.INSTANCE.login(loginInfo, imDevice, new SignInCallback());
    }

    @NotNull
    public final Map<String, String> getHostMap() {
        return hostMap;
    }

    /**
     * The outcome reaches SignOutCallback, which only logs it.
     */
    public final void logout() {
        HCLogin.INSTANCE.logout(new SignOutCallback());
    }
}
