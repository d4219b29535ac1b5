/*
 * Describes one remote method call: target class name, method name, arguments, their parameter
 * types and an optional binder for replies. Instances come from a small shared pool through
 * newInstance and return to it through recycle. They are written to and rebuilt from a Parcel in a
 * fixed field order.
 */
package cable.bridge;

import android.support.v4.util.Pools;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * ipc 请求
 */
public class IpcInvocation extends CableParcel implements Parcelable {
    /**
     * Keeps at most 3 spare instances, and acquire and release may be called from any thread; a
     * release into a full pool drops the instance.
     */
    public static final Pools.Pool<IpcInvocation> POOL = new Pools.SynchronizedPool<>(3);
    public static final Parcelable.Creator<IpcInvocation> CREATOR = new IpcInvocationCreator();
    public Object[] args;
    public IBinder binder;
    public String className;
    public String methodName;
    public Class<?>[] paramTypes;

    /**
     * Clears every field so a pooled instance carries nothing into its next use; the caller must
     * not touch it afterwards, since newInstance may hand it out again.
     */
    public void recycle() {
        this.flags = 0;
        this.className = null;
        this.methodName = null;
        this.args = null;
        this.paramTypes = null;
        this.binder = null;
        POOL.release(this);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (this.binder != null) {
            this.flags |= 1;
        }
        writeValue(dest, this.args);
        dest.writeString(this.className);
        dest.writeString(this.methodName);
        // Parameter types go on the wire only when there is at least one argument, matching the
        // check in the Parcel constructor; for null or empty args nothing is written.
        if ((this.args == null || this.args.length <= 0) ? false : true) {
            dest.writeSerializable(this.paramTypes);
        }
        // Flag bit 1 marks that a strong binder follows as the last field.
        if ((this.flags & 1) != 0) {
            dest.writeStrongBinder(this.binder);
        }
    }

    public static IpcInvocation newInstance(String className, String methodName, Object[] args, Class<?>[] paramTypes, IBinder binder) {
        IpcInvocation spAddr = POOL.acquire();
        if (spAddr == null) {
            spAddr = new IpcInvocation();
        }
        spAddr.className = className;
        spAddr.methodName = methodName;
        spAddr.args = args;
        spAddr.paramTypes = paramTypes;
        spAddr.binder = binder;
        return spAddr;
    }

    public IpcInvocation(Parcel in) {
        boolean hasArgs = false;
        this.args = (Object[]) createFromParcel(in);
        this.className = in.readString();
        this.methodName = in.readString();
        if (this.args != null && this.args.length > 0) {
            hasArgs = true;
        }
        if (hasArgs) {
            this.paramTypes = (Class<?>[]) in.readSerializable();
        }
        if ((this.flags & 1) != 0) {
            this.binder = in.readStrongBinder();
        }
    }

    public IpcInvocation() {
    }

    public IBinder getBinder() {
        return this.binder;
    }

    public Class<?>[] getParamTypes() {
        return this.paramTypes;
    }

    public Object[] getArgs() {
        return this.args;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "IPCInvocation{mImplClassName='" + this.className + '\'' + ", mMethodName='" + this.methodName + '\'' + '}';
    }
}
