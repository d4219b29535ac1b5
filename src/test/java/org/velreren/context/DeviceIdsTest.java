package org.velreren.context;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import app.ids.oaid.DeviceIdInfo;
import app.ids.oaid.OaidHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWifiInfo;

/** Device ids as the app reads them (EltaRio over app.router.system.DeviceUtil): Android id, Wi-Fi MAC, no IMEI without the phone permission, and the OAID an id service reports. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceIdsTest {

    @Test
    public void idsComeFromTheDeviceAndThePermissionsGateThem() {
        Application app = RuntimeEnvironment.getApplication();
        EltaRio.init(app);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        shadowOf(wifiInfo).setMacAddress("11:22:33:44:55:66");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifiInfo);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_WIFI_STATE);

        assertEquals(app, EltaRio.getAppContext());
        assertEquals("a1b2c3d4", EltaRio.getAndroidId(EltaRio.getAppContext()));
        assertEquals("11:22:33:44:55:66", EltaRio.getMacAddress(app));
        assertEquals("", EltaRio.getImei(app));
        assertEquals(true, EltaRio.isMainProcess(app));
    }

    @Test
    public void oaidFromTheIdServiceIsKept() {
        Application app = RuntimeEnvironment.getApplication();
        DeviceIdInfo info = new DeviceIdInfo();
        info.oaid = "oaid-1";
        OaidHelper.storeResult(new OaidHelper(app), app, info);
        assertEquals("oaid-1", OaidHelper.readCachedInfo(app).oaid);
    }
}
