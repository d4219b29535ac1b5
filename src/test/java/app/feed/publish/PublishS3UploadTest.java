package app.feed.publish;

import org.junit.BeforeClass;

/**
 * Through S3: the same publish, the video sent to the bucket's virtual host in aws-chunked parts, whose
 * signatures the store checks (flag.s3.url points the endpoint at it).
 */
public class PublishS3UploadTest extends PublishUploadTest {
    @BeforeClass
    public static void start() throws Exception {
        ossType = 2;
        PublishUploadTest.start();
    }
}
