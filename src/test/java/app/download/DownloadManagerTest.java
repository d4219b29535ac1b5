package app.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import localserver.bos.BosServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A file downloaded from a local server with rising progress, as the music list does; a cancelled one aborts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DownloadManagerTest {
    @Test
    public void downloadsWithProgressAndCancels() throws Exception {
        BosServer server = BosServer.start(0);
        byte[] data = new byte[300_000];
        new Random(2).nextBytes(data);
        String url = server.baseUrl() + "/v1/flag/song.mp3";
        HttpURLConnection put = (HttpURLConnection) new URL(url).openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        try (OutputStream out = put.getOutputStream()) {
            out.write(data);
        }
        assertEquals(200, put.getResponseCode());

        String dir = RuntimeEnvironment.getApplication().getCacheDir() + "/music";
        List<String> events = new CopyOnWriteArrayList<>();
        DownloadManager.DownloadListener listener = new DownloadManager.DownloadListener() {
            public void onDownloadProgress(String fileName, int percent) {
                events.add(String.valueOf(percent));
                if (fileName.equals("b.mp3") && percent >= 10) DownloadManager.cancel(ids[0]);
            }
            public void onDownloadAbort(File file) { events.add("abort " + file.getName()); }
            public void onDownloadComplete(File file) { events.add("complete " + file.getName()); }
            public void onDownloadFailure(File file) { events.add("failure " + file.getName()); }
        };
        DownloadManager.download(url, dir, "a.mp3", 5000, listener);
        waitFor(events, "complete a.mp3");
        assertArrayEquals(data, Files.readAllBytes(new File(dir, "a.mp3").toPath()));
        // each percent once, 1 to 100, then the end
        assertTrue(events.toString(), events.size() == 101 && events.get(0).equals("1") && events.get(99).equals("100"));

        events.clear();
        ids[0] = DownloadManager.download(url, dir, "b.mp3", 5000, listener);
        waitFor(events, "abort b.mp3");
        assertTrue(new File(dir, "b.mp3").length() < data.length);
        server.stop();
    }

    private final long[] ids = new long[1];

    private static void waitFor(List<String> events, String last) throws InterruptedException {
        for (int i = 0; i < 200 && !events.contains(last); i++) Thread.sleep(25);
        assertEquals(events.toString(), last, events.get(events.size() - 1));
    }
}
