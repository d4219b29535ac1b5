/*
 * Single entry point that starts, stops and decodes third-party push channels by delegating to a
 * PushTypeImplement supplied through setPtImplement. That call also copies the implementation's
 * support map into the static supportEntities, which every lookup reads. It must therefore run
 * before parseMessage or the binary helpers, otherwise getPushTypeEntity dereferences null. Each
 * PushType is looked up by its value() to find a PushMessageHolder, whose factories parse messages
 * and whose index gives the type's bit.
 */
package com.iqiyi.pushservice;

import android.content.Context;

import app.common.util.AppUtilsKt;
import push.entity.PushMessageEntity;
import push.entity.PushMessageHolder;
import app.log2.PushLogger;
import push.type.PushMessageType;

import java.util.HashMap;
import java.util.List;

public enum PushTypeUtils {
    /**推送类型统一方法入口*/
    INSTANCE;

    // 错误数据标识
    public static final int DATA_ERROR = -1;

    // 做为渠道
    public static final int CHANNEL_IM_PUSH = 2;
    // 做为渠道
    public static final int CHANNEL_MI_PUSH = 4;
    // 做为渠道
    public static final int CHANNEL_HW_PUSH = 5;
    // 做为渠道
    public static final int CHANNEL_FLYME_PUSH = 7;
    public static final int CHANNEL_OPPO_PUSH = 8;
    public static final int CHANNEL_VIVO_PUSH = 9;

    // 位
    public static final int BIT_MI_PUSH = 1;
    public static final int BIT_HW_PUSH = 2;
    public static final int BIT_TIGASE_PUSH = 5;
    public static final int BIT_FLYME_PUSH = 7;
    public static final int BIT_OPPO_PUSH = 9;
    public static final int BIT_VIVO_PUSH = 11;

    // 日志
    public static final String TAG = "PushTypeUtils";

    /**
     * Static, although it is filled through the instance method setPtImplement; each call replaces
     * it with the latest implementation's map.
     */
    public static HashMap<Integer, PushMessageHolder> supportEntities;

    public PushTypeImplement ptImplement;

    public void setPtImplement(PushTypeImplement ptImplement) {
        this.ptImplement = ptImplement;
        supportEntities = ptImplement.getSupportEntities();
    }

    /**
     * 启动第三方推送
     */
    public void startPushService(final Context context, final List<PushType> pushTypes) {
        // A null or empty list, or no implementation yet, logs and returns without touching the
        // allow flag.
        if (pushTypes == null || pushTypes.size() == 0 || ptImplement == null) {
            PushLogger.logDebugWithTag(TAG, "gStartWork error type empty");
            return;
        }
        // Cleared once per call before the channels start, whichever types are in the list.
        AppUtilsKt.setAllowQiyiPush(context, false);

        for (PushType pushType : pushTypes) {
            ptImplement.startWork(context, pushType);
        }
    }

    /**
     * Pass-through messages go to the holder's primaryFactory and notifications to its
     * secondaryFactory; an unsupported push type or any other message type yields a
     * PushMessageEntity built from an empty string.
     */
    public PushMessageEntity parseMessage(String result, PushType pushType, PushMessageType messageType) {
        PushMessageHolder pushMessageHolder = getPushTypeEntity(pushType);
        if (pushMessageHolder != null) {
            if (messageType == PushMessageType.MESSAGE_TYPE_PASS_THROUGH) { // 透传
                return pushMessageHolder.primaryFactory.createEntity(result);
            }
            if (messageType == PushMessageType.MESSAGE_TYPE_NOTIFICATION) { // 通知栏
                return pushMessageHolder.secondaryFactory.createEntity(result);
            }
        }

        return new PushMessageEntity("");
    }

    /**
     * 获取所有新类型 二进制的值
     *
     * @return 返回累加之后的值
     */
    public static int getAllTypesBinary(List<PushType> pushTypes) {
        // Example: holders with index 1 and 3 give (1<<1)|(1<<3) = 2|8 = 10. A repeated type sets
        // the same bit again, and unsupported types add nothing. Java shifts use only the low five
        // bits of index, so index 32 sets the same bit as index 0.
        int binaryValue = 0;
        if (pushTypes == null || pushTypes.size() == 0) {
            return binaryValue;
        }
        for (PushType type : pushTypes) {
            PushMessageHolder pushMessageHolder = getPushTypeEntity(type);
            if (pushMessageHolder != null)
                binaryValue |= 1 << pushMessageHolder.index;     // 直接计算
        }
        return binaryValue;
    }

    /**
     * 获取每个新类型的标示值
     *
     * @return 标示值
     */
    public static int getTypeBinary(PushType type) {
        // Returns 1<<index for a supported type, e.g. 4 for index 2, and DATA_ERROR (-1, every bit
        // set) otherwise, so callers must test for -1 before using the result as a mask.
        PushMessageHolder pushMessageHolder = getPushTypeEntity(type);
        if (pushMessageHolder != null)
            return 1 << pushMessageHolder.index;
        return DATA_ERROR;
    }

    public static PushMessageHolder getPushTypeEntity(PushType type) {
        // Throws NullPointerException if type is null or setPtImplement has not run yet.
        if (supportEntities.containsKey(type.value())) {
            return supportEntities.get(type.value());
        }
        return null;
    }

    public void stopPushService(Context context) {
        // Does nothing when no implementation has been set.
        if (ptImplement != null) {
            ptImplement.stopWork(context);
        }
    }


    // 1、得到message的结构 2.构造方法 3.需要的pushService
    public interface PushTypeImplement {
        public void startWork(Context context, PushType type);
        public void stopWork(Context context);
        /**
         * Read once per setPtImplement call; its keys are PushType.value() results.
         */
        public HashMap<Integer, PushMessageHolder> getSupportEntities();
        public boolean isSupportedPushType(PushType type);
    }
}
