/*
 * Turns a module's Callback result in the host process into calls on the requesting process's
 * remote CallbackAidl proxy. Successes are boxed into a ModuleResponse by the same
 * Parcelable-then-Serializable rule as HostBinder.query. Failures are sent as the error's string
 * form. A RemoteException thrown during delivery is logged and not rethrown.
 */
package app.module.ipc;

import android.os.Parcelable;
import android.os.RemoteException;

import java.io.Serializable;

import app.ipc.aidl.CallbackAidl;
import org.velreren.video.module.icommunication.Callback;
import org.velreren.video.module.utils.LogUtils;

/**
 * 数据回调
 */
public class ResultCallback extends Callback<Object> {

    public final CallbackAidl mCallback;
    public final ModuleRequest mRequest;

    public ResultCallback(HostBinder hostBinder, CallbackAidl callback, ModuleRequest request) {
        mCallback = callback;
        mRequest = request;
    }

    @Override
    public void onFail( Object error) {
        ModuleResponse response = new ModuleResponse();
        try {
            String v;
            // A null error becomes a fixed message, so the other side always receives some text.
            v = error == null ?  "unknow error!" : error.toString();
            response.setSerializableData( v);
            if (mCallback != null) {
                mCallback.deliverFail(response);
            }
        } catch (RemoteException e) {
            LogUtils.sLogger.e("HostService", "error=", e);
        }
    }

    @Override
    public void onSuccess( Object result) {
        if (mCallback != null) {//listener非空
            ModuleResponse response = new ModuleResponse();
            // A null result is still delivered, as an empty response.
            if (result != null) {
                if (result instanceof Parcelable) {
                    Parcelable v = (Parcelable) result;
                    response.isParcelable = true;
                    response.parcelable = v;
                } else if (result instanceof Serializable) {
                    Serializable v = (Serializable) result;
                    response.isParcelable = false;
                    response.serializable = v;
                } else {
                    LogUtils.sLogger.e("HostService", "sendDataToModule not support result...", mRequest
                            .toString());
                    // Thrown into the module code that called onSuccess; nothing is sent to the
                    // requesting process.
                    throw new IllegalArgumentException("sendDataToModule not support result...");
                }
            }
            try {
                mCallback.deliverSuccess(response);
            } catch (RemoteException e) {
                LogUtils.sLogger.e("HostService", "error=", e);
            }
        }
    }

}
