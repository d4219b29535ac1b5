/*
 * Receives results from the OAID service for one OaidConnection. onResult merges the received
 * DeviceIdInfo into the helper's cachedInfo under the helper's monitor and sets hasResult. It then
 * has the connection unregister this callback and schedule its unbind. Unlike storeResult, it does
 * not save the result or notify OaidHelper.callback.
 */
package app.ids.oaid;

/**
 * Callback stub that receives the identifier result from the OAID service.
 */
public class OpenDeviceCallback extends OpenDeviceIdCallback.OpenDeviceIdCallbackStub {
    public final OaidHelper.OaidConnection owner;

    public OpenDeviceCallback(OaidHelper.OaidConnection owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(DeviceIdInfo info) {
        synchronized (this.owner.getOwner()) {
            if (this.owner.getOwner().cachedInfo == null) {
                this.owner.getOwner().cachedInfo = new DeviceIdInfo();
            }
            this.owner.getOwner().cachedInfo.merge(info);
            this.owner.getOwner().hasResult = true;
        }
        OaidHelper.OaidConnection.registerAndSchedule(this.owner);
    }
}
