/*
 * Binder interface through which a result is delivered back to a caller as one CallbackResult.
 * asInterface returns the local object when the binder lives in the same process and otherwise
 * wraps it in a proxy. The proxy marshals the result into a transaction with code 1, and the
 * stub's onTransact unmarshals it and calls onResult. Both ends check the same interface
 * descriptor string, so changing it on one side makes enforceInterface reject the calls.
 */
package cable.bridge;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * ipc  回调
 */
public interface IpcCallback extends IInterface {

    void onResult(CallbackResult result) throws RemoteException;

    public abstract static class IpcCallbackStub extends Binder implements IpcCallback {

        private static class IpcCallbackProxy implements IpcCallback {
            public IBinder remote;

            public IpcCallbackProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void onResult(CallbackResult result) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.iqiyi.cable.IPCCallback");
                    // A leading 1 or 0 tells the receiver whether a CallbackResult follows, so a
                    // null result can be sent; the fields after it follow the order of
                    // CallbackResult.writeToParcel.
                    if (result != null) {
                        _data.writeInt(1);
                        result.writeValue(_data, result.payload);
                        _data.writeInt(result.code);
                        _data.writeString(result.extend);
                    } else {
                        _data.writeInt(0);
                    }
                    this.remote.transact(1, _data, _reply, 0);
                    // Rethrows here any exception the remote side recorded in the reply.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        public IpcCallbackStub() {
            attachInterface(this, "com.iqiyi.cable.IPCCallback");
        }

        public static IpcCallback asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.iqiyi.cable.IPCCallback");
            // A local object that does not implement IpcCallback is also wrapped in a proxy.
            return (queryLocalInterface == null || !(queryLocalInterface instanceof IpcCallback)) ? new IpcCallbackProxy(iBinder) : (IpcCallback) queryLocalInterface;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            CallbackResult _arg0 = null;
            if (code == 1) {
                data.enforceInterface("com.iqiyi.cable.IPCCallback");
                if (data.readInt() != 0) {
                    _arg0 = (CallbackResult) CallbackResult.CREATOR.createFromParcel(data);
                }
                onResult(_arg0);
                reply.writeNoException();
                return true;
            } else if (code != INTERFACE_TRANSACTION) {
                return super.onTransact(code, data, reply, flags);
            } else {
                reply.writeString("com.iqiyi.cable.IPCCallback");
                return true;
            }
        }
    }

}
