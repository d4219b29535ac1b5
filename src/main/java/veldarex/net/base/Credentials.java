package veldarex.net.base;

/** The STS key pair and session token that BOS and S3 requests are signed with. */
public class Credentials {
    public final String accessKey;
    public final String secretKey;
    public final String sessionToken;

    public Credentials(String accessKey, String secretKey, String sessionToken) {
        this.accessKey = accessKey;
        this.secretKey = secretKey;
        this.sessionToken = sessionToken;
    }
}
