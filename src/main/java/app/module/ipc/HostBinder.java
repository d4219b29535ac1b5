/*
 * Runs in the host process as the service side of ModuleManagerAidl, finding the target module by
 * request.moduleName and giving it request.data. dispatch forwards data; when the request carries
 * a binder, dispatch wraps it in a ResultCallback so the module's result travels back to the
 * caller. query returns the module's result synchronously, boxed in a ModuleResponse. onTransact
 * reports runtime failures raised on either path.
 */
package app.module.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import java.io.Serializable;

import app.ipc.aidl.CallbackAidl;
import app.ipc.aidl.ModuleManagerAidl;
import org.velreren.video.module.icommunication.ModuleManager;
import org.velreren.video.module.icommunication.ipc.HostService;
import org.velreren.video.module.utils.APMUtils;
import org.velreren.video.module.utils.LogUtils;

public class HostBinder extends ModuleManagerAidl.ModuleManagerAidlStub {
    public HostBinder(HostService hostService) {

    }

    @Override
    public void dispatch( final ModuleRequest request) {
        if (request == null) {
            LogUtils.sLogger.v( "HostService", "sendDataToModule but mRequest is null");
            return;
        }
        LogUtils.sLogger.v( "HostService", "sendDataToModule:", request.toString());
        CallbackAidl result;
        IBinder binder = request.binder;
        if (binder == null) {//IPC请求时，不需要处理返回结果
            ModuleManager.getInstance().getModule(request.moduleName, false).sendDataToModule( request.data);
        } else {
            // asInterface turns the caller's binder into a CallbackAidl proxy, which
            // ResultCallback uses to deliver success or failure.
            result = CallbackAidl.CallbackAidlStub.asInterface(binder);
            ModuleManager.getInstance().getModule(request.moduleName, false).sendDataToModule( request.data, new ResultCallback(this, result, request));
        }

    }

    @Override
    public ModuleResponse query(ModuleRequest request) {
        Object result = ModuleManager.getInstance().getModule(request.moduleName, false).getDataFromModule(request.data);
        ModuleResponse response = new ModuleResponse();
        // A null result yields an empty response with isParcelable false and both payloads null.
        // Parcelable is checked first, so an object that is both kinds is sent as Parcelable.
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
                // Neither kind can be written to a Parcel; this RuntimeException is caught in
                // onTransact below.
                throw new IllegalArgumentException("getDataFromModule not support result...");
            }
        }
        return response;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Runtime exceptions are reported; debug builds rethrow them, and other builds make the
        // transaction return false.
        try {
            return super.onTransact(code, data, reply, flags);
        } catch (RuntimeException e) {
            APMUtils.reportBizException(e, "onTransact error");
            if (LogUtils.sDebug) {
                throw e;
            }
        }
        return false;
    }
}
