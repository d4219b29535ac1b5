/*
 * Logs session lifecycle events from the IM connection: errors with their code, session start with
 * the login info and device model, and session stop. It only logs and changes no state.
 */
package im.flag;

import com.iqiyi.hcim.entity.ImDevice;
import com.iqiyi.hcim.entity.ImLoginInfo;
import com.iqiyi.hcim.service.conn.ImConnectionCallback;

import app.util.StringUtils;
import app.device.util2.AppLog;

import org.jetbrains.annotations.Nullable;

public final class ImSessionCallback implements ImConnectionCallback {
    @Override
    public void onSessionError(@Nullable Code code) {
        StringUtils.logConcat("onSessionError, errorCode: ", code, ImSessionCallback.class);
    }

    @Override
    public void onSessionStart(@Nullable ImLoginInfo imLoginInfo, @Nullable ImDevice imDevice) {
        StringBuilder builder = StringUtils.builderOf("onSessionStart, loginInfo: ", imLoginInfo, ", device: ")
                .append(imDevice != null ? imDevice.getDeviceModel() : null);
        AppLog.debug(ImSessionCallback.class, builder.toString());
    }

    @Override
    public void onSessionStop() {
        AppLog.debug(ImSessionCallback.class, "onSessionStop");
    }
}
