package qyar.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import localserver.bsms.BsmsServer;
import localserver.collector.CollectorServer;
import localserver.proxy.ProxyServer;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import start.Servers;

/**
 * The proxy retry, from the camera screen: its AR session opens the face detector, whose
 * features go into the AR log's start report (qyar/log/ArLogger, allowRetry, 3 retries) to a host that this machine
 * can't resolve, as a hijacked one; the upload goes once more through the proxy that ProxyHostResolver fetches over
 * HTTPS from the schedule server (flag.proxy.host, the proxy stand-in), which forwards it to the collector. A preview
 * frame's detection asks the detector for its QoS (dt_getqos), whose times go into the QoS report, /qos, the same way.
 */
@RunWith(RobolectricTestRunner.class)
public class ArLoggerTest {
    private static CollectorServer collector;
    private static ProxyServer proxy;

    @BeforeClass
    public static void start() throws Exception {
        collector = CollectorServer.start(0);
        BsmsServer bsms = BsmsServer.start();
        Servers.trustBsms(bsms);
        proxy = ProxyServer.start(bsms.trustStore());
        proxy.hosts.put("log.example", "127.0.0.1:" + collector.port());
        System.setProperty("flag.proxy.host", proxy.hostPort());
    }

    @AfterClass
    public static void stop() {
        System.clearProperty("flag.proxy.host");
        proxy.stop();
        collector.stop();
    }

    @Test
    public void cameraReportGoesThroughTheProxy() throws Exception {
        android.hardware.Camera.CameraInfo front = new android.hardware.Camera.CameraInfo();
        front.facing = android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT;
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, front);
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        com.iqiyi.flag.media.capture.CameraActivity activity = org.robolectric.Robolectric.buildActivity(com.iqiyi.flag.media.capture.CameraActivity.class).setup().get();
        for (int i = 0; i < 300 && collector.received("/b").isEmpty(); i++) Thread.sleep(100);
        assertTrue(collector.received("/b").get(0).text().contains("facebase"));
        assertEquals("[http://127.0.0.1:" + collector.port() + "/b]", proxy.forwarded.toString());

        com.iqiyi.videoar.video_ar_sdk.ARSession session = com.iqiyi.jcapture.ARCameraPresenter.getSession(activity.getPresenter());
        android.hardware.Camera.Size size = session.cameraController.previewSize;
        org.robolectric.Shadows.shadowOf(session.cameraController.device).invokePreviewCallback(new byte[size.width * size.height * 3 / 2]);
        // the QoS report goes at the logger's next round, 10 s after its first (empty) one
        org.robolectric.shadows.ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.SECONDS);
        for (int i = 0; i < 300 && collector.received("/qos").isEmpty(); i++) Thread.sleep(100);
        assertTrue(collector.received("/qos").get(0).text().contains("\"fe\":\"facebase\""));
        assertEquals("http://127.0.0.1:" + collector.port() + "/qos", proxy.forwarded.get(1));
    }
}
