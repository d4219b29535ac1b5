/*
 * Serves the OAID AIDL interface from an OaidService. Non-null callbacks are registered or
 * unregistered on the service's callback list, and null ones are ignored. Each id getter first
 * calls dispatchPending, then reads the matching id from the helper's cachedInfo, returning ""
 * while nothing is cached.
 */
package app.ids.oaid;

import org.velreren.video.util.oaid.OaidService;

public class OaidStub extends OaidAidlInterface.OaidAidlStub {
    public final OaidService service;

    public OaidStub(OaidService service) {
        this.service = service;
    }

    @Override
    public void registerCallback(OpenDeviceIdCallback callback) {
        if (callback != null) OaidService.getCallbacks(service).register(callback);
    }

    @Override
    public void unregisterCallback(OpenDeviceIdCallback callback) {
        if (callback != null) OaidService.getCallbacks(service).unregister(callback);
    }

    @Override
    public String getVaid() {
        OaidService.dispatchPending(service);
        DeviceIdInfo cached = OaidService.getHelper(service).cachedInfo;
        return cached != null ? cached.vaid : "";
    }

    @Override
    public String getAaid() {
        OaidService.dispatchPending(service);
        DeviceIdInfo cached = OaidService.getHelper(service).cachedInfo;
        return cached != null ? cached.aaid : "";
    }

    @Override
    public String getOaid() {
        OaidService.dispatchPending(service);
        DeviceIdInfo cached = OaidService.getHelper(service).cachedInfo;
        return cached != null ? cached.oaid : "";
    }
}
