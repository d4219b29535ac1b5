/*
 * Binder interface to the app's OAID service, written out by hand. Its five methods map to
 * transaction codes: 1 getOaid, 2 getVaid, 3 getAaid, 4 registerCallback and 5 unregisterCallback.
 * The stub decodes incoming transactions into calls on the abstract methods, and the proxy encodes
 * calls onto a remote binder. Both sides write or enforce the same interface token first, so the
 * descriptor string must stay identical everywhere it appears. Callbacks travel as strong binders
 * and are rebuilt on the receiving side through OpenDeviceIdCallbackStub.asInterface.
 */
package app.ids.oaid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * AIDL interface, stub and proxy for the OAID service.
 */
public interface OaidAidlInterface extends IInterface {
    void registerCallback(OpenDeviceIdCallback callback) throws RemoteException;

    String getVaid() throws RemoteException;

    String getOaid() throws RemoteException;

    String getAaid() throws RemoteException;

    void unregisterCallback(OpenDeviceIdCallback callback) throws RemoteException;

    abstract class OaidAidlStub extends Binder implements OaidAidlInterface {
        public OaidAidlStub() {
            // Registers this object under the descriptor so queryLocalInterface finds it when
            // caller and service share a process.
            attachInterface(this, "org.velreren.video.util.oaid.IOaidService");
        }

        /**
         * A null binder gives null; an in-process binder yields the stub itself, skipping
         * parceling; anything else is wrapped in a proxy.
         */
        public static OaidAidlInterface asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface localIface = binder.queryLocalInterface("org.velreren.video.util.oaid.IOaidService");
            if (localIface != null && localIface instanceof OaidAidlInterface) {
                return (OaidAidlInterface) localIface;
            }
            return new OaidAidlProxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Each known code checks the token with enforceInterface before calling the
            // implementation; the getters write the no-exception header and then the string, the
            // order in which the proxy reads them.
            switch (code) {
                case 1: {
                    data.enforceInterface("org.velreren.video.util.oaid.IOaidService");
                    String oaid = getOaid();
                    reply.writeNoException();
                    reply.writeString(oaid);
                    break;
                }
                case 2: {
                    data.enforceInterface("org.velreren.video.util.oaid.IOaidService");
                    String vaid = getVaid();
                    reply.writeNoException();
                    reply.writeString(vaid);
                    break;
                }
                case 3: {
                    data.enforceInterface("org.velreren.video.util.oaid.IOaidService");
                    String aaid = getAaid();
                    reply.writeNoException();
                    reply.writeString(aaid);
                    break;
                }
                // Codes 4 and 5 write nothing to the reply because the proxy sends them one-way
                // with a null reply parcel.
                case 4: {
                    data.enforceInterface("org.velreren.video.util.oaid.IOaidService");
                    OpenDeviceIdCallback cb = OpenDeviceIdCallback.OpenDeviceIdCallbackStub.asInterface(data.readStrongBinder());
                    registerCallback(cb);
                    break;
                }
                case 5: {
                    data.enforceInterface("org.velreren.video.util.oaid.IOaidService");
                    OpenDeviceIdCallback cb = OpenDeviceIdCallback.OpenDeviceIdCallbackStub.asInterface(data.readStrongBinder());
                    unregisterCallback(cb);
                    break;
                }
                // This value is IBinder.INTERFACE_TRANSACTION; the reply carries the descriptor
                // and skips the token check.
                case 1598968902: {
                    reply.writeString("org.velreren.video.util.oaid.IOaidService");
                    return true;
                }
                // Unknown codes fall through to Binder's default handling.
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
            return true;
        }

        /**
         * Client-side proxy, used when the service binder is not local; the getters block on the
         * reply, while the two callback methods do not wait.
         */
        private static class OaidAidlProxy implements OaidAidlInterface {
            public IBinder remote;

            public OaidAidlProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public void registerCallback(OpenDeviceIdCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("org.velreren.video.util.oaid.IOaidService");
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // FLAG_ONEWAY returns without waiting for the service, so no reply parcel is
                    // passed and a failure inside the service's registerCallback is not reported
                    // back.
                    remote.transact(4, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                // Returns the wrapped remote binder; BinderDeathWatcher unlinks through this
                // binder.
                return remote;
            }

            @Override
            public void unregisterCallback(OpenDeviceIdCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken("org.velreren.video.util.oaid.IOaidService");
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    remote.transact(5, data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public String getVaid() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("org.velreren.video.util.oaid.IOaidService");
                    remote.transact(2, data, reply, 0);
                    // readException rethrows an exception the service wrote; otherwise the string
                    // follows, and it may be null.
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getAaid() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("org.velreren.video.util.oaid.IOaidService");
                    remote.transact(3, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getOaid() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("org.velreren.video.util.oaid.IOaidService");
                    // Code 1 must match case 1 in onTransact; the three getters differ only in
                    // their transaction code.
                    remote.transact(1, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
