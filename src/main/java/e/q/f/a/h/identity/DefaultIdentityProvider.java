/*
 * Default IdentityProvider that fetches ids from app helpers and looks up the passport module
 * through ModuleManager.
 */
package e.q.f.a.h.identity;

import android.content.Context;

import app.deviceid.DeviceIdManager;
import module.api.passport.PassportApi;
import org.velreren.context.EltaRio;
import org.velreren.video.module.v2.ModuleManager;

public class DefaultIdentityProvider implements IdentityProvider {

    public String getQiyiId(Context context) {
        // Ignores the context argument and passes EltaRio's application context instead.
        return app.device.ids.QiyiIdUtils.getQiyiId(EltaRio.getAppContext());
    }

    public String getDeviceIdentity(Context context) {
        return DeviceIdManager.getCloudId(context);
    }

    public final PassportApi getPassportModule() {
        return ModuleManager.getModule("passport", PassportApi.class);
    }
}
