/*
 * Binder interface that runs a method of a module in the serving process for another process.
 * Callers get a proxy from asInterface, which sends an IpcInvocation under transaction code 1 for
 * invoke or 2 for invokeAsync and reads back an optional IpcResult. The stub hands code 1 to the
 * abstract invoke, runs code 2 itself by reflection with an IpcCallback for the answer, and passes
 * code 3 to BridgeStub.invokeAsyncCallback. Codes 2 and 3 cast the stub to BridgeStub, so any
 * other subclass gets a ClassCastException there.
 */
package cable.bridge;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import cable.log.CableLog;
import support.bridge.BridgeInitializer;
import support.bridge.CallbackDelegate;

import java.lang.reflect.Method;

/**
 * ipc 服务
 */
public interface IpcService extends IInterface {

    IpcResult invoke(IpcInvocation ipcInvocation) throws RemoteException;

    IpcResult invokeAsync(IpcInvocation ipcInvocation) throws RemoteException;

    public abstract static class IpcServiceStub extends Binder implements IpcService {

        private static class IpcServiceProxy implements IpcService {
            public IBinder remote;

            public IpcServiceProxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public IpcResult invoke(IpcInvocation ipcInvocation) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.iqiyi.cable.IPCable");
                    // A leading 1 or 0 flags whether an invocation follows, which lets a null
                    // invocation be sent.
                    if (ipcInvocation != null) {
                        _data.writeInt(1);
                        ipcInvocation.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    this.remote.transact(1, _data, _reply, 0);
                    _reply.readException();
                    // The reply holds a 1 or 0 presence flag before the result, mirroring what
                    // onTransact writes.
                    return _reply.readInt() != 0 ? IpcResult.creator.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public IpcResult invokeAsync(IpcInvocation ipcInvocation) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.iqiyi.cable.IPCable");
                    if (ipcInvocation != null) {
                        _data.writeInt(1);
                        ipcInvocation.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Same wire form as invoke; only the transaction code differs.
                    this.remote.transact(2, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt() != 0 ? IpcResult.creator.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        public IpcServiceStub() {
            attachInterface(this, "com.iqiyi.cable.IPCable");
        }

        public static IpcService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.iqiyi.cable.IPCable");
            // Same-process callers get the stub itself and skip parcelling altogether.
            return (queryLocalInterface == null || !(queryLocalInterface instanceof IpcService)) ? new IpcServiceProxy(iBinder) : (IpcService) queryLocalInterface;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            IpcResult _result2;
            IpcInvocation _arg0 = null;
            if (code == 1) {
                data.enforceInterface("com.iqiyi.cable.IPCable");
                IpcInvocation ipcInvocation = data.readInt() != 0 ? IpcInvocation.CREATOR.createFromParcel(data) : null;
                _result2 = invoke(ipcInvocation);
                reply.writeNoException();
                if (_result2 != null) {
                    reply.writeInt(1);
                    // Writing only the value matches IpcResult.writeToParcel, so the proxy can
                    // read it back with IpcResult.creator.
                    _result2.writeValue(reply, _result2.value);
                } else {
                    reply.writeInt(0);
                }
                return true;
            } else if (code != 2) {
                if (code == 3) {
                    data.enforceInterface("com.iqiyi.cable.IPCable");
                    // Unlike codes 1 and 2, nothing is written to reply here; the decoded
                    // invocation, or null when the flag is 0, goes to
                    // BridgeStub.invokeAsyncCallback.
                    if (data.readInt() != 0) {
                        _arg0 = IpcInvocation.CREATOR.createFromParcel(data);
                    }
                    ((BridgeStub) this).invokeAsyncCallback(_arg0);
                    return true;
                } else if (code != INTERFACE_TRANSACTION) {
                    return super.onTransact(code, data, reply, flags);
                } else {
                    reply.writeString("com.iqiyi.cable.IPCable");
                    return true;
                }
            } else {
                data.enforceInterface("com.iqiyi.cable.IPCable");
                IpcInvocation ipcInvocation2 = data.readInt() != 0 ? IpcInvocation.CREATOR.createFromParcel(data) : null;
                BridgeStub service = (BridgeStub) this;
                _result2 = null;
                // Only invocations carrying a callback binder are run; without one the call is
                // logged and the reply carries the 0 flag.
                if (ipcInvocation2.binder != null) {
                    IpcCallback callback = IpcCallback.IpcCallbackStub.asInterface(ipcInvocation2.binder);
                    // When validate rejects the call no method runs, and the callback receives a
                    // null result below.
                    if (service.validate(ipcInvocation2)) {
                        String className = ipcInvocation2.className;
                        String methodName = ipcInvocation2.methodName;
                        // Example: className a.B and methodName run give the key a.B.run, which is
                        // passed to the ReplyCallback.
                        String methodKey = className + "." + methodName;
                        Object[] args = ipcInvocation2.args;
                        Class<?>[] paramTypes = ipcInvocation2.paramTypes;
                        // the last argument carries the callback id and is replaced by a callback object
                        int callbackId = (Integer) args[args.length - 1];
                        try {
                            Object target = service.obtainModule(className);
                            // getMethod finds only public methods, inherited ones included, whose
                            // parameter types match exactly.
                            Method method = target.getClass().getMethod(methodName, paramTypes);
                            // The swap comes after the lookup, so paramTypes still gives the
                            // declared type of that last slot; with three args, index 2 is
                            // replaced.
                            args[args.length - 1] = new ReplyCallback(service, callback, callbackId, methodKey);
                            // If the declared last parameter is not ResultCallback itself and an
                            // AsyncHandler is configured, the ReplyCallback is wrapped in a
                            // CallbackDelegate; the handler must also be a BridgeInitializer or
                            // the cast throws.
                            if (paramTypes[args.length - 1] != ResultCallback.class) {
                                ModuleConfig.AsyncHandler converter = ModuleConfig.getAsyncHandler();
                                if (converter != null) {
                                    ResultCallback asyncCallback = (ResultCallback) args[args.length - 1];
                                    int last = args.length - 1;
                                    args[last] = new CallbackDelegate((BridgeInitializer) converter, asyncCallback);
                                }
                            }
                            // A void method gives null here, yet a result object is still created,
                            // so the null-result branch below is skipped.
                            Object value = method.invoke(target, args);
                            _result2 = IpcResult.newInstance(value);
                        } catch (Exception e) {
                            CableLog.logError("Bridge", "invokeAsync err %s", e);
                        }
                    }
                    // A null result means the method did not complete, so the callback receives
                    // null to report it.
                    if (_result2 == null) {
                        callback.onResult(null);
                    }
                } else {
                    CableLog.logError("Bridge", "isNotAsyncInvocation %s", ipcInvocation2);
                }
                reply.writeNoException();
                // The method's direct return value is also sent back in the reply, behind the
                // usual presence flag.
                if (_result2 != null) {
                    reply.writeInt(1);
                    _result2.writeValue(reply, _result2.value);
                } else {
                    reply.writeInt(0);
                }
                return true;
            }
        }

    }
}
