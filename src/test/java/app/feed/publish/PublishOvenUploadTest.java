package app.feed.publish;

import org.junit.BeforeClass;

/** Through oven, the API server's default store: the same publish, the video sent to oven's /api/video. */
public class PublishOvenUploadTest extends PublishUploadTest {
    @BeforeClass
    public static void start() throws Exception {
        ossType = 1;
        PublishUploadTest.start();
    }
}
