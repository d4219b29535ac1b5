package cable.bridge;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.pm.ProviderInfo;

import app.device.model.PooledParcelable;
import app.module.ipc.CommunicationManager;
import app.module.ipc.ModuleRequest;
import com.iqiyi.cable.CableProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.velreren.video.module.icommunication.ICommunication;
import org.velreren.video.module.icommunication.ModuleManager;
import org.velreren.video.module.icommunication.ipc.HostService;
import start.AppSession;

/**
 * Module calls across processes as another process of the app makes them: a Cable proxy reaches the
 * main process's passport module through the manifest's CableProvider (content://pkg.cable/bridge, BridgeStub), and a
 * process that is not the host binds HostService and asks the module through its HostBinder. Action 120 answers
 * the captcha image URL.
 */
@RunWith(RobolectricTestRunner.class)
public class CrossProcessModuleTest {
    @Test
    public void moduleAnswersThroughTheProviderAndTheHostService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String pkg = app.getPackageName();
        ProviderInfo provider = app.getPackageManager().resolveContentProvider(pkg + ".cable", 0);
        assertTrue(provider != null && CableProvider.class.getName().equals(provider.name));
        app.getPackageManager().getServiceInfo(new android.content.ComponentName(app, HostService.class), 0);
        // A device makes the manifest's providers as the process starts (CableProvider.onCreate runs Cable.init);
        // Robolectric makes them on first use, so the test does it as the start would.
        app.getContentResolver().acquireContentProviderClient(pkg + ".cable").close();

        ICommunication<PooledParcelable> passport = org.velreren.video.module.v2.ModuleManager
                .getRemoteModuleByCable("passport", ICommunication.class, pkg);
        String url = (String) passport.getDataFromModule(PooledParcelable.obtain(120));
        assertTrue(url, url.contains("vcode.action"));
        assertSame(BridgeStub.getInstance(), ModuleInvocationHandler.binderCache.get(pkg));

        System.setProperty("robolectric.bindRealServices", "true");
        ModuleManager.getInstance().init(app, pkg + ":remote", false, 5, true);
        AppSession.idle();
        CommunicationManager host = CommunicationManager.SingletonHolder.instance;
        assertTrue(host.isConnected());
        Object answer = host.getDataFromModule(new ModuleRequest<>(PooledParcelable.obtain(120), "passport")).serializable;
        assertTrue(String.valueOf(answer), String.valueOf(answer).contains("vcode.action"));
    }
}
