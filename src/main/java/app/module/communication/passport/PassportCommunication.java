/*
 * Passport module that answers every request with fixed default values instead of real data.
 * Building it, once through the lazily loaded holder, registers a new PassportProviderStub for
 * this instance as the ClientRegistry factory. Incoming beans are cast to PooledParcelable, and
 * only those whose flag bits equal 0x800000 are answered. Reads get a default from createResult,
 * and sends report a default through callback.onFail. Both paths recycle the message in a finally
 * block, so callers must not touch the bean after passing it in.
 */
package app.module.communication.passport;

import android.support.v4.util.Pair;

import app.device.model.PooledParcelable;
import app.device.model.UserInfo2;
import app.module.ModuleBean;

import java.util.LinkedList;

import module.client.ClientRegistry;

import org.velreren.video.module.icommunication.BaseCommunication;
import org.velreren.video.module.icommunication.Callback;

/**
 * passport模块的默认实现，只返回默认值。
 */
public class PassportCommunication extends BaseCommunication {

    /**
     * The providerStub argument is not used; the stub that gets registered is created here around
     * this instance.
     */
    public PassportCommunication(PassportProviderStub providerStub) {
        ClientRegistry.RegistryHolder.INSTANCE.setFactory(new PassportProviderStub(this));
    }

    /**
     * SingletonHolder is initialized on the first call, so the instance and its registry
     * registration are created once, lazily.
     */
    public static PassportCommunication getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public Object getDataFromModule(ModuleBean moduleBean) {
        // A bean that is not a PooledParcelable throws ClassCastException here, before the try
        // block.
        PooledParcelable messageResult = (PooledParcelable) moduleBean;
        try {
            if (!isValid(messageResult)) {
                return null;
            } else {
                return createResult(messageResult);
            }
        } finally {
            // Recycling runs on every path, including invalid messages and null results.
            PooledParcelable.recycle(messageResult);
        }
    }

    @Override
    public void sendDataToModule(ModuleBean moduleBean) {
        // Without a callback, a valid message gets no reply but is still recycled.
        sendDataToModule((PooledParcelable) moduleBean, null);
    }

    @Override
    public void sendDataToModule(ModuleBean moduleBean, Callback callback) {
        sendDataToModule((PooledParcelable) moduleBean, callback);
    }

    public <V> void sendDataToModule(PooledParcelable message, Callback<V> callback) {
        try {
            // 8388608 (0x800000) 为passport模块的标志位
            if (message == null || message.getFlagBits() != 8388608) {
                if (callback != null) {
                    callback.onFail(null);
                }
                if (message != null) {
                    message.getFlagBits();
                }
            } else {
                if (callback == null) return;
                // A valid message with a callback gets exactly one onFail call, carrying a value
                // shaped for its action code. Unknown codes get null.
                switch (message.getActionCode()) {
                    case 200:
                        callback.onFail(PooledParcelable.obtainEmpty());
                        break;
                    case 209:
                        callback.onFail(new Pair<>("", ""));
                        break;
                    case 211:
                    case 212:
                        callback.onFail(0);
                        break;
                    case 202:
                    case 203:
                    case 204:
                    case 205:
                    case 206:
                    case 208:
                    case 215:
                    case 225:
                    case 234:
                    case 235:
                    case 236:
                    case 237:
                    case 238:
                    case 310:
                    case 311:
                        callback.onFail("");
                        break;
                    default:
                        callback.onFail(null);
                        break;
                }
            }
        } finally {
            PooledParcelable.recycle(message);
        }
    }

    /**
     * This is the same test as the send path: a null message or any other flag value is rejected.
     */
    public final boolean isValid(PooledParcelable message) {
        if (message == null || message.getFlagBits() != 8388608) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * The result is a neutral value of the type each action code expects. For example, an action
     * of 0x80007a has code 122 and yields -1, and code 130 yields a new empty LinkedList. Codes
     * not listed yield null.
     */
    public final Object createResult(PooledParcelable message) {
        switch (message.getActionCode()) {
            case 100:
                return false;
            case 101:
            case 302:
                return new UserInfo2();
            case 102:
            case 103:
            case 104:
            case 105:
            case 106:
                return "";
            case 107:
            case 108:
            case 109:
            case 110:
            case 111:
            case 112:
            case 113:
            case 114:
            case 115:
            case 116:
            case 117:
            case 118:
                return false;
            case 119:
            case 120:
            case 121:
                return "";
            case 122:
                return -1;
            case 123:
                return 0;
            case 124:
                return -1;
            case 125:
            case 126:
                return false;
            case 127:
            case 128:
            case 129:
                return "";
            case 130:
                return new LinkedList<String>();
            case 131:
                return "";
            case 132:
            case 133:
                return false;
            case 227:
            case 228:
                return false;
            case 229:
                return "";
            case 230:
            case 231:
            case 232:
            case 233:
                return false;
            case 239:
                return "";
            case 241:
            case 242:
                return false;
            case 243:
                return "";
            case 244:
            case 245:
            case 246:
            case 247:
                return false;
            case 250:
            case 251:
                return false;
            case 252:
                return "";
            case 253:
            case 254:
            case 255:
                return false;
            case 308:
            case 309:
            case 1200:
            case 1211:
                return "";
            default:
                return null;
        }
    }

    /**
     * The JVM initializes this class only on first access, which makes getInstance lazy and
     * creates the instance once.
     */
    private static class SingletonHolder {

        public static PassportCommunication INSTANCE = new PassportCommunication(null);
    }

    @Override
    public String getModuleName() {
        return "passport";
    }
}
