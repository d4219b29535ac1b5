package com.iqiyi.pushservice;

import android.content.Context;

import java.util.List;

/**
 * The push SDK's entry (NorleVexManager): set up with the app's push parameters, choose the push
 * channels, start and stop them, and read the own channel's token.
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
