package app.module;

import org.velreren.video.module.icommunication.BaseCommunication;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.utils.LogUtils;

/**
 * 空实现的通讯类，只打印日志。
 */
public class EmptyCommunication<T extends ModuleBean> extends BaseCommunication<T> {

    public EmptyCommunication() {
    }

    @Override
    public <V> V getDataFromModule(T moduleBean) {
        LogUtils.sLogger.i("EmptyCommunication", "EmptyCommunication->getMessage!");
        return null;
    }

    @Override
    public <V> void sendDataToModule(T moduleBean, Callback<V> callback) {
        // The callback is dropped, so a caller waiting for a reply never gets one.
        LogUtils.sLogger.i("EmptyCommunication", "EmptyCommunication-->sendMessage!");
    }

    @Override
    public String getModuleName() {
        return "empty";
    }
}
