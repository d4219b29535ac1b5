package app.schema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import localserver.collector.CollectorServer;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The pingback schema: at the app's start the pingback manager has SchemaManager ask the schema server
 * for the product's event list (p1, the app's platform id); the full answer is cached in files/pb_schema_<p1>
 * as schema version "2", which the next load accepts.
 */
@RunWith(RobolectricTestRunner.class)
public class SchemaManagerTest {
    private static CollectorServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = CollectorServer.start(0);
        server.schema("2_22_661", "{\"v\":\"7\",\"e\":[{\"t\":\"20\",\"url\":\"/act\",\"nf\":[{\"k\":\"rseat\"}]}]}");
        System.setProperty("flag.schema.url", server.baseUrl());
    }

    @AfterClass
    public static void stop() {
        System.clearProperty("flag.schema.url");
        server.stop();
    }

    @Test
    public void startDownloadsAndCachesTheSchema() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        File cache = new File(application.getFilesDir(), "pb_schema_2_22_661");
        for (int i = 0; i < 1000 && !cache.exists(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        List<CollectorServer.Received> asked = server.received("/openapi/v2/frontend/listEvent");
        assertEquals(1, asked.size());
        Thread.sleep(200); // the file is written as it is read
        Schema cached = SchemaManager.parseSchema(new String(Files.readAllBytes(cache.toPath()), "UTF-8"));
        assertEquals("7", cached.version);
        assertEquals("2", cached.schemaVersion);
        assertTrue(cached.rules.get("20").filters.containsKey("rseat"));
    }
}
