/*
 * Binder interface with one call, onResult, which carries a possibly null DeviceIdInfo from the
 * OAID service back to the app. The stub decodes transaction code 1 into a call on the subclass's
 * onResult. The proxy encodes the same call onto a remote binder and waits for the reply. The
 * payload is a presence int followed by DeviceIdInfo's fields written one by one, so the proxy's
 * write order and DeviceIdInfo's Parcel constructor have to change together.
 */
package app.ids.oaid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * AIDL callback interface for OAID results.
 */
public interface OpenDeviceIdCallback extends IInterface {
    void onResult(DeviceIdInfo info) throws RemoteException;

    abstract class OpenDeviceIdCallbackStub extends Binder implements OpenDeviceIdCallback {
        public OpenDeviceIdCallbackStub() {
            // Registers this object under the descriptor so asInterface on an in-process binder
            // returns it directly.
            attachInterface(this, "org.velreren.video.util.oaid.IOpenDeviceIdCallback");
        }

        /**
         * Null gives null, an in-process binder yields the stub itself, and any other binder is
         * wrapped in a proxy; OaidAidlStub uses this to rebuild the callbacks it receives with
         * codes 4 and 5.
         */
        public static OpenDeviceIdCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localIface = binder.queryLocalInterface("org.velreren.video.util.oaid.IOpenDeviceIdCallback");
            if (localIface != null && localIface instanceof OpenDeviceIdCallback) {
                return (OpenDeviceIdCallback) localIface;
            }
            return new OpenDeviceIdCallbackProxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1: {
                    // enforceInterface rejects a caller whose token differs, before any payload is
                    // read.
                    data.enforceInterface("org.velreren.video.util.oaid.IOpenDeviceIdCallback");
                    DeviceIdInfo info = null;
                    // A leading int flags presence: 0 means null info, anything else means an
                    // DeviceIdInfo follows, read by its CREATOR.
                    if (data.readInt() != 0) {
                        info = DeviceIdInfo.CREATOR.createFromParcel(data);
                    }
                    onResult(info);
                    // The reply header is written only after onResult returns, so the proxy's call
                    // stays blocked until the result has been handled.
                    reply.writeNoException();
                    break;
                }
                // Same IBinder.INTERFACE_TRANSACTION handling as in OaidAidlStub, answering with
                // this interface's descriptor.
                case 1598968902: {
                    reply.writeString("org.velreren.video.util.oaid.IOpenDeviceIdCallback");
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
            return true;
        }

        /**
         * Used when the callback binder belongs to another process, as on the service side.
         */
        private static class OpenDeviceIdCallbackProxy implements OpenDeviceIdCallback {
            public IBinder remote;

            public OpenDeviceIdCallbackProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public void onResult(DeviceIdInfo info) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("org.velreren.video.util.oaid.IOpenDeviceIdCallback");
                    // Field order must match what DeviceIdInfo's Parcel constructor reads: initResult,
                    // supported as 0 or 1, oaid, aaid, vaid, timeStamp, sdkSign.
                    if (info != null) {
                        data.writeInt(1);
                        data.writeInt(info.initResult);
                        data.writeInt(info.supported ? 1 : 0);
                        data.writeString(info.oaid);
                        data.writeString(info.aaid);
                        data.writeString(info.vaid);
                        data.writeLong(info.timeStamp);
                        data.writeString(info.sdkSign);
                    } else {
                        data.writeInt(0);
                    }
                    // Flags 0 makes this a two-way transaction, unlike the one-way register calls,
                    // so the sender waits for the receiver's onResult to finish.
                    remote.transact(1, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
