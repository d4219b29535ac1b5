package push.register;

import e.k.n.handler.MessageHandler;

/**
 * The push registration settings that PushBridge fills and PushSdkConfig keeps
 * (also read as PushParams and RegisterInfo).
 */
public class PushRegisterConfig {
    public int appId;
    public String appVersion;
    public String deviceId;
    public int platform;
    public String extra;
    public String sdkVersion;
    public int mode;
    public int status;
    public String quid;
    public String appKey;
    public String clientId;
    public String uid;
    public String osLang;
    public int regionSw;
    public int msgSw;
    public String ppMsgSw;
    public String secret;
    public String huaweiPushId;
    public String xiaomiId;
    public String xiaomiKey;
    public String oppoKey;
    public String oppoSecret;
    public boolean pecEnabled;
    public boolean debug;
    public boolean customDefinePermission;
    public MessageHandler messageHandler;

    public String getSignKey() {
        return secret;
    }
}
