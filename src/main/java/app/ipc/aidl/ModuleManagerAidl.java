/*
 * Binder interface for sending ModuleRequest objects to a module manager in another process,
 * either through query, which blocks and returns a ModuleResponse, or through dispatch, which is
 * one-way and returns nothing. The stub decodes each request and calls the implementing object's
 * method. The proxy encodes requests with the same token, null flag and parcel layout. When
 * asInterface finds a local implementation, calls skip the parcels entirely.
 */
package app.ipc.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import app.module.ipc.ModuleRequest;
import app.module.ipc.ModuleResponse;

public interface ModuleManagerAidl extends IInterface {
    ModuleResponse query(ModuleRequest request) throws RemoteException;

    void dispatch(ModuleRequest request) throws RemoteException;

    abstract class ModuleManagerAidlStub extends Binder implements ModuleManagerAidl {

        /**
         * Token written by the proxy and checked by enforceInterface on each call, so both
         * processes must use this exact string.
         */
        private static final String DESCRIPTOR = "org.velreren.video.module.icommunication.ipc.aidl.ModuleManagerAidl";

        public ModuleManagerAidlStub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local object when one in this process implements
         * ModuleManagerAidl, and otherwise a proxy over the binder.
         */
        public static ModuleManagerAidl asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && (iin instanceof ModuleManagerAidl)) {
                return (ModuleManagerAidl) iin;
            }
            return new ModuleManagerAidlProxy(obj);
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
                // The reply holds the no-exception marker, then 1 and the response or a single 0
                // for null; the proxy reads it back in that order.
                case TRANSACTION_query: {
                    data.enforceInterface(DESCRIPTOR);
                    ModuleRequest _arg0;
                    if (0 != data.readInt()) {
                        _arg0 = ModuleRequest.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    ModuleResponse _result = this.query(_arg0);
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        // PARCELABLE_WRITE_RETURN_VALUE tells the response it is being written as
                        // a method's return value.
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_dispatch: {
                    data.enforceInterface(DESCRIPTOR);
                    ModuleRequest _arg0;
                    if (0 != data.readInt()) {
                        _arg0 = ModuleRequest.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    // No reply is written: the proxy sends dispatch one-way with a null reply
                    // parcel, so nothing reads it.
                    this.dispatch(_arg0);
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * query uses the second user code and dispatch the first; stub and proxy read these same
         * constants, so the values only need to match on both ends.
         */
        static final int TRANSACTION_query = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_dispatch = IBinder.FIRST_CALL_TRANSACTION;

        private static class ModuleManagerAidlProxy implements ModuleManagerAidl {
            public IBinder mRemote;

            public ModuleManagerAidlProxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public ModuleResponse query(ModuleRequest request) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                ModuleResponse _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (request != null) {
                        _data.writeInt(1);
                        request.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Blocks until the remote query finishes; readException must come before the
                    // result flag because the exception header is written first.
                    mRemote.transact(ModuleManagerAidlStub.TRANSACTION_query, _data, _reply, 0);
                    _reply.readException();
                    if (0 != _reply.readInt()) {
                        _result = ModuleResponse.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void dispatch(ModuleRequest request) throws RemoteException {
                // Only a data parcel is obtained, since a one-way call gets no reply.
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (request != null) {
                        _data.writeInt(1);
                        request.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // FLAG_ONEWAY returns once the data is sent, so exceptions thrown by the
                    // remote dispatch never reach this caller.
                    mRemote.transact(ModuleManagerAidlStub.TRANSACTION_dispatch, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }
        }
    }
}
