package com.iqiyi.pushservice;

import android.content.Context;

import java.util.List;

/**
 * The push service as the app drives it (NorleVexManager): set up, pick and start the channels,
 * switch notifications and permission handling, and read the token and channel list.
 */
public interface IPush {
    void db(boolean isDebug);

    void enableNotification(boolean isEnable);

    void init(Context context, BasicPushParam basicPushParam);

    void initSpecifiedPush(PushType pushType);

    void setPECListener(Object callback);

    void setPermissionRequest(boolean isPermission, Object permissionRequest);

    void setPushType(List<PushType> updatedTypes);

    String getIqiyiToken(Context context);

    List<PushType> getPushType();

    boolean isSupportVivo();

    void startWork(Context context);

    void stopWork();
}
