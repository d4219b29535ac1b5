/*
 * Binder interface that carries a success or failure ModuleResponse back across processes. The
 * stub's onTransact unpacks an incoming parcel and calls deliverSuccess or deliverFail on the
 * receiving object. asInterface gives callers either that object itself or a proxy that writes the
 * same layout (interface token, presence flag, response body) and waits for the reply. Both ends
 * must agree on the descriptor and the two transaction codes.
 */
package app.ipc.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.module.ipc.ModuleResponse;

public interface CallbackAidl extends IInterface {
    void deliverSuccess(ModuleResponse r) throws RemoteException;

    void deliverFail(ModuleResponse r) throws RemoteException;

    abstract class CallbackAidlStub extends Binder implements CallbackAidl {
        /**
         * Interface token the proxy writes first and enforceInterface checks on arrival, so a peer
         * using a different string has its calls rejected.
         */
        private static final String DESCRIPTOR = "org.velreren.video.module.icommunication.ipc.aidl.CallbackAidl";

        public CallbackAidlStub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the object itself when the binder lives in this process
         * and implements CallbackAidl, and otherwise a proxy that forwards every call through
         * transact.
         */
        public static CallbackAidl asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && (iin instanceof CallbackAidl)) {
                return (CallbackAidl) iin;
            }
            return new CallbackAidlProxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_deliverSuccess: {
                    data.enforceInterface(DESCRIPTOR);
                    ModuleResponse _arg0;
                    // A leading 0 means the sender passed null; any other value means a
                    // ModuleResponse follows, matching what the proxy writes.
                    if (0 != data.readInt()) {
                        _arg0 = ModuleResponse.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    this.deliverSuccess(_arg0);
                    // Marks the reply as successful so the proxy's readException returns normally.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_deliverFail: {
                    data.enforceInterface(DESCRIPTOR);
                    ModuleResponse _arg0;
                    if (0 != data.readInt()) {
                        _arg0 = ModuleResponse.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    this.deliverFail(_arg0);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Call codes read by both stub and proxy: success is the first user code and fail the
         * next, and both ends must use the same values.
         */
        static final int TRANSACTION_deliverSuccess = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_deliverFail = IBinder.FIRST_CALL_TRANSACTION + 1;

        private static class CallbackAidlProxy implements CallbackAidl {
            public IBinder mRemote;

            public CallbackAidlProxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void deliverSuccess(ModuleResponse r) throws RemoteException {
                // Both parcels come from the pool and go back to it in the finally block, even
                // when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Null travels as a single 0; otherwise 1 is followed by the response's own
                    // parcel data.
                    if (r != null) {
                        _data.writeInt(1);
                        r.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Flags of 0 make this a blocking call; readException then rethrows any
                    // exception the remote side recorded in the reply.
                    mRemote.transact(CallbackAidlStub.TRANSACTION_deliverSuccess, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void deliverFail(ModuleResponse r) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (r != null) {
                        _data.writeInt(1);
                        r.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(CallbackAidlStub.TRANSACTION_deliverFail, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
