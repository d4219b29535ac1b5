/*
 * Handles the one-shot bind to the identifier service started in OaidHelper.loadOaidEntry. When
 * the binder arrives, it reads the open ID and issues a second transaction whose reply is
 * discarded. It then builds a DeviceIdInfo stamped with the current time and a signature and hands
 * it to OaidHelper.storeResult. Afterwards it unbinds itself, whether or not the remote calls
 * succeeded.
 */
package app.ids.oaid;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import opendevice.aidl.IdentifierService;

/**
 * Binds to the Huawei ID service and records the open device identifier
 * through the parent {@link OaidHelper}.
 */
public class HuaweiServiceConnection implements ServiceConnection {
    public final OaidHelper owner;

    public HuaweiServiceConnection(OaidHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // The cast to Proxy gives direct access to its remote binder for the raw transaction
        // below.
        IdentifierService.Stub.Proxy service = (IdentifierService.Stub.Proxy) IdentifierService.Stub.asInterface(binder);
        try {
            String openId = service.getOpenId();
            // Second call on the service; its reply is read and dropped.
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                service.remote.transact(2, data, reply, 0);
                // readException rethrows any exception the service wrote into the reply before the
                // int is read.
                reply.readException();
                reply.readInt();
            } finally {
                reply.recycle();
                data.recycle();
            }

            DeviceIdInfo info = new DeviceIdInfo();
            info.oaid = openId;
            info.timeStamp = System.currentTimeMillis();
            info.sdkSign = DeviceIdInfo.computeSign(owner.context);
            // Reached only when both transactions succeed; a RemoteException from either skips
            // storing entirely.
            OaidHelper.storeResult(owner, owner.context, info);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        Intent intent = new Intent("com.uodis.opendevice.OPENIDS_SERVICE");
        intent.setPackage("com.huawei.hwid");
        try {
            // Runs after success or failure alike, so the connection does not stay bound once it
            // has connected; unbind errors are only logged.
            owner.context.unbindService(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
