package app.feed.publish;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Resuming: the connection drops on every try of the second part, so BosClient gives up and
 * UploadManager runs the upload again; it resumes from the upload id kept in publish_progress and the
 * first part is not sent again.
 */
public class PublishBosResumeTest extends PublishUploadTest {
    @Test
    @Override
    public void videoGoesUpToTheStore() throws Exception {
        bos.dropPart = 2;
        bos.drops = 4;
        super.videoGoesUpToTheStore();
        assertEquals(1, (int) bos.partPuts.get(1));
        assertEquals(5, (int) bos.partPuts.get(2));
    }
}
