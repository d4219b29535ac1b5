/*
 * Binder interface through which a listener receives notifyChanged with the previous and the
 * current user info. Each nullable UserInfo2 is sent as an int flag, followed by its parcel
 * contents only when the flag is 1. asInterface and the stub dispatch work as in IUserTracker: a
 * local object is returned directly, and a remote binder is wrapped in a proxy.
 */
package e.k.r.tracker.ipc;

import app.device.model.UserInfo2;
public interface IUserTrackerCb extends android.os.IInterface {

    public static abstract class UserTrackerCbStub extends android.os.Binder implements IUserTrackerCb {

        private static final java.lang.String DESCRIPTOR = "com.iqiyi.passportsdk.internal.ipc.IUserTrackerCb";

        public UserTrackerCbStub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IUserTrackerCb asInterface(android.os.IBinder binder) {
            if (binder == null) {
                return null;
            }
            android.os.IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IUserTrackerCb))) {
                return ((IUserTrackerCb) iin);
            }
            return new UserTrackerCbProxy(binder);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_notifyChanged: {
                    data.enforceInterface(DESCRIPTOR);
                    UserInfo2 _arg0;
                    // A flag of 0 means null; otherwise the object is rebuilt through CREATOR. pre
                    // must be read before current, matching the order in which the proxy writes
                    // them.
                    if ((0 != data.readInt())) {
                        _arg0 = UserInfo2.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    UserInfo2 _arg1;
                    if ((0 != data.readInt())) {
                        _arg1 = UserInfo2.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    this.notifyChanged(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class UserTrackerCbProxy implements IUserTrackerCb {
            public android.os.IBinder remote;

            public UserTrackerCbProxy(android.os.IBinder remote) {
                this.remote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return remote;
            }

            @Override
            public void notifyChanged(UserInfo2 pre, UserInfo2 current) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The flag is written before the contents so that the stub knows whether to
                    // read a UserInfo2 at all.
                    if ((pre != null)) {
                        _data.writeInt(1);
                        pre.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if ((current != null)) {
                        _data.writeInt(1);
                        current.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Flags 0 make this a blocking call that waits for the other side's reply.
                    remote.transact(UserTrackerCbStub.TRANSACTION_notifyChanged, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Reuses FIRST_CALL_TRANSACTION, the same value as IUserTracker's register; the two do not
         * mix because each stub checks its own descriptor.
         */
        static final int TRANSACTION_notifyChanged = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    }

    void notifyChanged(UserInfo2 pre, UserInfo2 current) throws android.os.RemoteException;
}
