package push.register;

import e.k.n.handler.MessageHandler;

/**
 * What the push SDK is registered with: the app's ids and keys, the vendor channel keys, and the switches the
 * device-token upload reports. PushBridge fills it; PushSdkConfig keeps it for negotiation and token upload.
 */
public class PushRegisterConfig {
    public int appId;
    public String appKey;
    public String appVersion;
    /** The version the device-token upload reports. */
    public String version;
    public String deviceId;
    public int platform;
    public String clientId;
    public String uid;
    public String osLang;
    public int regionSw;
    public int msgSw;
    public String ppMsgSw;
    public String quid;
    /** The key that signs negotiation and token upload requests. */
    public String secret;
    public String huaweiPushId;
    public String xiaomiId;
    public String xiaomiKey;
    public String oppoKey;
    public String oppoSecret;
    public boolean pecEnabled;
    public boolean customDefinePermission;
    public MessageHandler messageHandler;
    public String extra;
    public String sdkVersion;
    public int mode;
    public int status;
    public boolean debug;
    public Object extraCallback;

    public String getSignKey() {
        return secret;
    }
}
