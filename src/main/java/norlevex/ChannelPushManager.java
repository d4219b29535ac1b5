/*
 * Plugs the vendor push channels into PushTypeUtils. NorleVexManager.init installs a fresh
 * instance. A static table maps each PushType value to a PushMessageHolder. startWork starts one
 * channel and stopWork stops every channel that NorleVexManager reports. isSupportedPushType
 * accepts seven types. Dispatch compares value() integers rather than enum identity, and
 * TIGASE_PUSH and PEC share the IM service path for both start and stop.
 */
package norlevex;

import android.content.Context;

import com.iqiyi.pushservice.PushType;
import com.iqiyi.pushservice.PushTypeUtils;
import com.vivo.push.PushClient;

import app.common.util.AppUtilsKt;
import push.json.JsonArrayResponseParser;
import push.hms.HwPushServiceManager;
import app.push.im.ImPushServiceManager;
import lib.push.im.tigase.TigasePushHandler;
import push.factory.PushEntityFactory;
import push.entity.PushMessageHolder;
import app.log2.PushLogger;
import e.k.n.mipush.MiPushManager;
import push.oppo.OppoPushManager;
import push.vivo.VivoCloseListener;
import push.vivo.VivoTokenListener;

import java.util.HashMap;
import java.util.List;

public class ChannelPushManager implements PushTypeUtils.PushTypeImplement {

    /**
     * The table is keyed by PushType.value() and is static, so every instance shares it. PEC has
     * no entry, so looking up its value returns null even though isSupportedPushType accepts it.
     */
    public static HashMap<Integer, PushMessageHolder> supportedEntities = new HashMap<>();

    static {
        // One handler object fills both handler slots of the TIGASE_PUSH holder.
        TigasePushHandler tigasePushHandler = new TigasePushHandler();
        supportedEntities.put(PushType.TIGASE_PUSH.value(), new PushMessageHolder(PushType.TIGASE_PUSH, 2, 5, tigasePushHandler, tigasePushHandler));
        // One factory instance is shared by every vendor entry. HW_PUSH is the only entry whose
        // second slot gets the JSON array parser instead.
        PushEntityFactory pushEntityFactory = new PushEntityFactory();
        JsonArrayResponseParser arrayResponseParser = new JsonArrayResponseParser();
        supportedEntities.put(PushType.MI_PUSH.value(), new PushMessageHolder(PushType.MI_PUSH, 4, 1, pushEntityFactory, pushEntityFactory));
        supportedEntities.put(PushType.HW_PUSH.value(), new PushMessageHolder(PushType.HW_PUSH, 5, 2, pushEntityFactory, arrayResponseParser));
        supportedEntities.put(PushType.FLYME_PUSH.value(), new PushMessageHolder(PushType.FLYME_PUSH, 7, 7, pushEntityFactory, pushEntityFactory));
        supportedEntities.put(PushType.OP_PUSH.value(), new PushMessageHolder(PushType.OP_PUSH, 8, 9, pushEntityFactory, pushEntityFactory));
        supportedEntities.put(PushType.VIVO_PUSH.value(), new PushMessageHolder(PushType.VIVO_PUSH, 9, 11, pushEntityFactory, pushEntityFactory));
    }

    @Override
    public void startWork(Context context, PushType pt) {
        // The branches test in order and exactly one runs; a type that matches none falls through
        // to the error log at the end.
        if (pt.value() == PushType.MI_PUSH.value()) {
            MiPushManager.start(context);
        } else if (pt.value() == PushType.FLYME_PUSH.value()) {
            // Flyme needs nothing started here
        } else if (pt.value() == PushType.OP_PUSH.value()) {
            OppoPushManager.startWork(context);
        } else if (pt.value() == PushType.VIVO_PUSH.value()) {
            PushLogger.logDebugWithTag("VivoPushServiceManager", "startWork");
            // The "startWork" log above is written even when a null context makes this branch skip
            // the vivo client.
            if (context != null) {
                // The client is initialized before turnOnPush, and the token listener keeps the
                // context it is given.
                PushClient.getInstance(context).initialize();
                PushLogger.logDebugWithTag("VivoPushServiceManager", " 现在执行到Vivo PushManager.register()");
                PushClient.getInstance(context).turnOnPush(new VivoTokenListener(context));
            }
        } else if (pt.value() == PushType.HW_PUSH.value()) {
            HwPushServiceManager.startWork(context);
        } else if (pt.value() == PushType.TIGASE_PUSH.value()
            || pt.value() == PushType.PEC.value()) {
            // The persisted allow flag works as a guard: the first call sets it and starts the IM
            // service on a background thread, and any later call while the flag is true does
            // nothing. The IM branch does not reset this flag in stopWork.
            if (!AppUtilsKt.getAllowQiyiPush(context)) {
                AppUtilsKt.setAllowQiyiPush(context, true);
                new Thread(new ImInitTask(this), "push-start-im").start();
            }
        } else {
            PushLogger.logDebugWithTag("ChannelPushManager", "gStartWork error type = " + pt);
        }
    }

    @Override
    public void stopWork(Context context) {
        // The Context argument is used only for the vendor calls. The list comes from
        // NorleVexManager's current types, in memory or persisted; null means nothing was configured.
        List<PushType> pushTypes = NorleVexManager.INSTANCE.getPushType();
        // A null list means no channels were ever configured, so no vendor is stopped.
        if (pushTypes == null) {
            return;
        }

        // Every listed channel is stopped in list order. When the list is the manager's in-memory
        // CopyOnWriteArrayList, the loop walks a snapshot, so concurrent setPushType calls do not
        // disturb it.
        for (PushType pushType : pushTypes) {
            if (pushType.value() == PushType.MI_PUSH.value()) {
                MiPushManager.stop(context);
            } else if (pushType.value() == PushType.FLYME_PUSH.value()) {
                // Flyme needs nothing stopped here
            } else if (pushType.value() == PushType.OP_PUSH.value()) {
                OppoPushManager.stopWork();
            } else if (pushType.value() == PushType.VIVO_PUSH.value()) {
                PushLogger.logDebugWithTag("VivoPushServiceManager", "stopWork");
                PushLogger.logDebugWithTag("VivoPushServiceManager", " 现在执行到Vivo PushManager.unRegister()。。。");
                // turnOffPush runs only when getInstance returns a client for this context.
                if (PushClient.getInstance(context) != null) {
                    PushClient.getInstance(context).turnOffPush(new VivoCloseListener());
                }
            } else if (pushType.value() == PushType.HW_PUSH.value()) {
                HwPushServiceManager.stopWork(context);
            } else if (pushType.value() == PushType.TIGASE_PUSH.value()
                || pushType.value() == PushType.PEC.value()) {
                // Both IM-based types stop the same service, so a list holding TIGASE_PUSH and PEC
                // calls stopWork twice.
                ImPushServiceManager.stopWork();
            } else {
                PushLogger.logDebugWithTag("ChannelPushManager", "gStop error type = " + pushType);
            }
        }
    }

    @Override
    public HashMap<Integer, PushMessageHolder> getSupportEntities() {
        // This returns the shared static map itself, so a change made by a caller is seen by all
        // instances.
        return supportedEntities;
    }

    @Override
    public boolean isSupportedPushType(PushType pt) {
        // A null argument throws NullPointerException from the enum switch.
        switch (pt) {
            case TIGASE_PUSH:
            case PEC:
            case MI_PUSH:
            case HW_PUSH:
            case FLYME_PUSH:
            case OP_PUSH:
            case VIVO_PUSH:
                return true;
            default:
                return false;
        }
    }
}
