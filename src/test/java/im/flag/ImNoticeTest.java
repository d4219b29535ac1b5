package im.flag;

import static org.junit.Assert.assertEquals;

import com.iqiyi.hcim.entity.BaseNotice;
import com.iqiyi.hcim.entity.OnlineNotice;
import com.iqiyi.hcim.service.IMBinder;
import com.iqiyi.hcim.service.IMService;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import localserver.im.ImServer;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A custom and an online notice in the body that the client parses reach the app's notice handler (ImMessageCallback) with their text and device. */
@RunWith(RobolectricTestRunner.class)
public class ImNoticeTest {
    @BeforeClass
    public static void startServer() throws Exception {
        ImLoginTest.startServer();
    }

    @Test
    public void noticesReachTheAppsHandler() throws Exception {
        ImServer server = ImLoginTest.server;
        ImLoginTest.startImAndLogIn("10086");
        List<BaseNotice> got = new CopyOnWriteArrayList<>();
        IMBinder.ImNewFeatureCallback app = IMService.sImBinder.getImNewFeatureCallback();
        IMService.sImBinder.setImNewFeatureCallback((IMBinder.ImNewFeatureCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IMBinder.ImNewFeatureCallback.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onNoticeReceive")) got.add((BaseNotice) args[0]);
                    return method.invoke(app, args);
                }));

        server.notice("10086", 1, "hello");
        server.notice("10086", 2, "TV");
        ImLoginTest.waitFor(() -> got.size() == 2);
        assertEquals("{\"extra\":\"hello\"}", got.get(0).getBody());
        assertEquals("TV", ((OnlineNotice) got.get(1)).getDevice().deviceName);
    }
}
