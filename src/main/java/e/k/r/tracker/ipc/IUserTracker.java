/*
 * Binder interface with two calls, register and unregister, each of which passes a callback
 * binder. asInterface returns the local object when the binder lives in the same process, and
 * otherwise wraps the binder in a proxy. The proxy writes the interface token and the callback
 * binder, makes a blocking transact, and rethrows any remote exception. The stub checks the token,
 * turns the binder back into a callback, and dispatches to the abstract method.
 */
package e.k.r.tracker.ipc;

public interface IUserTracker extends android.os.IInterface {

    public static abstract class UserTrackerStub extends android.os.Binder implements IUserTracker {

        private static final java.lang.String DESCRIPTOR = "com.iqiyi.passportsdk.internal.ipc.IUserTracker";

        /**
         * The proxy and the stub must agree on these codes: register is FIRST_CALL_TRANSACTION
         * plus 0 and unregister is plus 1.
         */
        static final int TRANSACTION_register = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_unregister = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);

        public UserTrackerStub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder yields null, not a proxy.
         */
        public static IUserTracker asInterface(android.os.IBinder binder) {
            if (binder == null) {
                return null;
            }
            android.os.IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IUserTracker))) {
                return ((IUserTracker) iin);
            }
            return new UserTrackerProxy(binder);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            switch (code) {
                // Answers the framework's descriptor query with this interface's name.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_register: {
                    // enforceInterface throws if the caller's token does not match DESCRIPTOR, so
                    // a parcel meant for another interface is rejected.
                    data.enforceInterface(DESCRIPTOR);
                    IUserTrackerCb cb2 = IUserTrackerCb.UserTrackerCbStub.asInterface(data.readStrongBinder());
                    this.register(cb2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregister: {
                    data.enforceInterface(DESCRIPTOR);
                    IUserTrackerCb cb2 = IUserTrackerCb.UserTrackerCbStub.asInterface(data.readStrongBinder());
                    this.unregister(cb2);
                    reply.writeNoException();
                    return true;
                }
            }
            // Any other code falls through to the default Binder handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class UserTrackerProxy implements IUserTracker {
            public android.os.IBinder remote;

            public UserTrackerProxy(android.os.IBinder remote) {
                this.remote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return remote;
            }

            @Override
            public void register(IUserTrackerCb cb) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null callback is sent as a null binder, and the stub's asInterface then
                    // hands null to register.
                    _data.writeStrongBinder((((cb != null)) ? (cb.asBinder()) : (null)));
                    remote.transact(UserTrackerStub.TRANSACTION_register, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Recycling in finally returns both parcels to the pool even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unregister(IUserTrackerCb cb) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder((((cb != null)) ? (cb.asBinder()) : (null)));
                    remote.transact(UserTrackerStub.TRANSACTION_unregister, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    public void register(IUserTrackerCb cb) throws android.os.RemoteException;

    public void unregister(IUserTrackerCb cb) throws android.os.RemoteException;
}
