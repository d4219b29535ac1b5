/*
 * Binder interface for a remote identifier service. Stub.asInterface turns an IBinder into this
 * interface. It returns the local object for an in-process binder and a Proxy otherwise.
 * Proxy.getOpenId marshals the call over the binder and reads a string back.
 */
package opendevice.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IdentifierService extends IInterface {
    public static abstract class Stub extends Binder implements opendevice.aidl.IdentifierService {
        public static opendevice.aidl.IdentifierService asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // Non-null only when the binder lives in this process and registered this descriptor,
            // so local callers skip parceling.
            android.os.IInterface iin = obj.queryLocalInterface("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
            if (((iin != null) && (iin instanceof opendevice.aidl.IdentifierService))) {
                return ((opendevice.aidl.IdentifierService) iin);
            }
            return new opendevice.aidl.IdentifierService.Stub.Proxy(obj);
        }

        public static class Proxy implements opendevice.aidl.IdentifierService {
            public IBinder remote;

            public Proxy(android.os.IBinder remote) {
                this.remote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return remote;
            }

            public java.lang.String getOpenId() throws android.os.RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                java.lang.String result;
                try {
                    // The token must match the descriptor the service enforces. Transact code 1
                    // selects the call, and flags 0 make it wait for the reply.
                    data.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                    remote.transact(1, data, reply, 0);
                    // Rethrows any exception the service wrote before the string is read.
                    reply.readException();
                    result = reply.readString();
                } finally {
                    // Pooled parcels are returned even when transact throws.
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }
        }
    }
}
