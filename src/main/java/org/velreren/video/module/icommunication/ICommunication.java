package org.velreren.video.module.icommunication;

import app.module.ModuleBean;

/**
 * A module as ModuleManager registers it: it answers queries and takes messages by name.
 */
public interface ICommunication<T extends ModuleBean> {

    String getModuleName();

    <V> V getDataFromModule(T moduleBean);

    void sendDataToModule(T moduleBean);

    <V> void sendDataToModule(T moduleBean, Callback<V> callback);
}
