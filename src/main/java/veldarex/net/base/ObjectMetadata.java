/*
 * Carries object headers (content type, length, MD5, ETag, request id and transfer encoding) as
 * public fields that response parsing can fill after construction.
 */
package veldarex.net.base;

import java.util.Date;

import org.jetbrains.annotations.Nullable;

public final class ObjectMetadata {
    @Nullable
    public String contentType;
    public long contentLength;
    @Nullable
    public String contentMd5;
    @Nullable
    public String eTag;
    /** The store's request id (x-bce-request-id / x-amz-request-id), set by the response header parsers. */
    @Nullable
    public String requestId;
    /** The Transfer-Encoding header, set by the response header parsers. */
    @Nullable
    public String transferEncoding;

    /**
     * mask中置位的参数改用默认值
     */
    public ObjectMetadata(String cacheControl, Long expirationTime, String contentType, String contentDisposition,
                          String contentEncoding, String contentMd5, String location, long contentLength, String host,
                          String expirationTimeRuleId, String contentRange, Date date, String eTag, Long instanceLength,
                          Date lastModified, Date expirationDate, String serverSideEncryption, String redirectLocation,
                          int mask) {

        // Only four of the arguments are kept, and each has a mask bit that replaces it with a
        // default; for example, mask 0x84 leaves contentType null and contentLength -1, while
        // contentMd5 and eTag keep their arguments.
        this.contentType = (mask & 0x4) != 0 ? null : contentType;
        this.contentMd5 = (mask & 0x20) != 0 ? null : contentMd5;
        this.contentLength = (mask & 0x80) != 0 ? -1L : contentLength;
        this.eTag = (mask & 0x1000) != 0 ? null : eTag;
    }
}
