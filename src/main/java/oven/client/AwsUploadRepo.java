/*
 * Sends S3-style object storage requests for an upload. It covers a single PUT for a whole file
 * and the multipart sequence: initiate, upload parts, list parts and complete. Each public
 * operation builds its request through buildRequest, which joins the bucket name and endpoint into
 * a virtual-host URI and adds query parameters and headers. It then hands the request and config
 * to S3HttpClient.executeWithRetry and returns the parsed response. The class holds no state
 * between calls, so listParts, uploadPart and completeMultipartUpload take the uploadId as a
 * parameter. completeMultipartUpload takes the list of PartETag values for the parts. uploadPart
 * also checks each part's MD5 against the ETag the server returns.
 */
package oven.client;

import e.q.e.e.client.S3HttpClient;
import e.q.e.e.client.buffer.SigningInputStream;
import e.q.e.e.client.exception.BaseClientException;
import veldarex.net.request.DefaultRequest;
import veldarex.net.request.UriRequest;
import veldarex.net.xml.MultipartXml;
import veldarex.net.base.Credentials;
import veldarex.net.base.RepeatableStream;
import bce.http.transfer.Md5InputStream;
import bce.http.transfer.ProgressListener;
import bce.http.transfer.Protocol;
import bce.http.transfer.RequestBodyWrapper;
import app.upload.aws.AwsTargetBucket;
import app.publish.log.FileUtils;
import app.publish.log.HashUtil;
import app.publish.log.HttpUtils;
import app.publish.log.PublishLog;
import com.velreren.veldarex.net.model.CompleteMultipartUploadResponse;
import com.velreren.veldarex.net.model.InitiateMultipartUploadResponse;
import com.velreren.veldarex.net.model.ListPartsResponse;
import com.velreren.veldarex.net.model.PartETag;
import com.velreren.veldarex.net.model.PutObjectResponse;
import com.velreren.veldarex.net.model.UploadPartResponse;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import okhttp3.internal.http.HttpMethod;
import org.jetbrains.annotations.NotNull;

public final class AwsUploadRepo {

    /**
     * Single shared instance, created once when the class initialises; the class has no other
     * fields.
     */
    public static final AwsUploadRepo instance;

    static {
        instance = new AwsUploadRepo();
    }

    @NotNull
    public final InitiateMultipartUploadResponse initiateMultipartUpload(
            @NotNull String tag,
            @NotNull AwsTargetBucket awsTargetBucket,
            @NotNull String key,
            @NotNull DefaultRequest cfg) {
        HashMap hashMap0 = new HashMap();
        // Only the bare "uploads" key is sent. With mask 0x40 the content type falls back to
        // application/octet-stream. Because POST permits a body and the request is not chunked,
        // buildRequest adds Content-Length: 0.
        hashMap0.put("uploads", "");

        PublishLog.INSTANCE.info(tag, "AwsRepo", "initiateMultipartUpload");

        UriRequest httpRequest0 = AwsUploadRepo.buildRequest$default(this, cfg, awsTargetBucket, key, "POST", 0L, hashMap0, null, false, 0x40);
        byte[] byte0 = new byte[0];
        // An empty body is attached so the POST carries zero bytes, matching the Content-Length of
        // 0 set in buildRequest.
        httpRequest0.content = new ByteArrayInputStream(byte0);

        S3HttpClient amazonHttpClient0 = S3HttpClient.Companion.create(httpRequest0, cfg);
        InitiateMultipartUploadResponse initiateMultipartUploadResponse0 = amazonHttpClient0.executeWithRetry(InitiateMultipartUploadResponse.class, null);
        return initiateMultipartUploadResponse0;
    }

    @NotNull
    public final ListPartsResponse listParts(
            @NotNull String tag,
            @NotNull AwsTargetBucket awsTargetBucket,
            @NotNull String key,
            @NotNull DefaultRequest cfg,
            @NotNull String uploadId) {
        HashMap hashMap0 = new HashMap();
        hashMap0.put("uploadId", uploadId);

        PublishLog.INSTANCE.info(tag, "AwsRepo", "listParts, uploadId: " + uploadId);

        // GET neither requires nor permits a body in okhttp's HttpMethod, so buildRequest adds no
        // Content-Length and no content is attached here.
        UriRequest httpRequest0 = AwsUploadRepo.buildRequest$default(this, cfg, awsTargetBucket, key, "GET", 0L, hashMap0, null, false, 0x40);
        S3HttpClient amazonHttpClient0 = S3HttpClient.Companion.create(httpRequest0, cfg);
        ListPartsResponse listPartsResponse0 = amazonHttpClient0.executeWithRetry(ListPartsResponse.class, null);
        return listPartsResponse0;
    }

    @NotNull
    public final PutObjectResponse putObject(
            @NotNull String tag,
            @NotNull AwsTargetBucket awsTargetBucket,
            @NotNull String key,
            @NotNull DefaultRequest cfg,
            @NotNull File file,
            @NotNull ProgressListener callback) {

        PublishLog.INSTANCE.info(tag, "AwsRepo", new StringBuilder("putObject, file length: ").append(file.length()).toString());

        HashMap hashMap0 = new HashMap();

        // A null MIME type falls back to application/octet-stream inside buildRequest.
        String mime = FileUtils.getMimeType(file);
        // In chunked mode buildRequest sends file.length() as x-amz-decoded-content-length.
        // Content-Length becomes the chunk-framed size that
        // SigningInputStream.calculateChunkedLength derives from it.
        UriRequest httpRequest0 = buildRequest(cfg, awsTargetBucket, key, "PUT", file.length(), hashMap0, mime, true);
        // The whole file is read into memory at once, so the file size is bounded by the available
        // heap.
        byte[] bytes = FilesKt.readBytes(file);
        RepeatableStream bomb = RepeatableStream.fromBytes(bytes);
        httpRequest0.content = bomb;

        S3HttpClient amazonHttpClient0 = S3HttpClient.Companion.create(httpRequest0, cfg);
        PutObjectResponse putObjectResponse0 = amazonHttpClient0.executeWithRetry(PutObjectResponse.class, callback);
        String string0 = putObjectResponse0.getMetadata().eTag;
        // A missing ETag in the response metadata is stored as an empty string, so the returned
        // response never carries a null ETag.
        String eTag = string0 == null ? "" : string0;
        putObjectResponse0.setETag(eTag);
        return putObjectResponse0;
    }

    @NotNull
    public final CompleteMultipartUploadResponse completeMultipartUpload(
            @NotNull String tag,
            @NotNull AwsTargetBucket awsTargetBucket,
            @NotNull String filePath,
            @NotNull DefaultRequest cfg,
            @NotNull String uploadId,
            @NotNull List<PartETag> partETags) {
        HashMap hashMap0 = new HashMap();
        hashMap0.put("uploadId", uploadId);

        PublishLog.INSTANCE.info(tag, "AwsRepo", "completeMultipartUpload, uploadId: " + uploadId);

        UriRequest httpRequest0;
        try {
            // The completion body is the XML built from the part ETags. Its byte count is the
            // exact Content-Length, since this request is not chunked.
            byte[] byte0 = MultipartXml.buildCompleteMultipartXml(partETags);
            httpRequest0 = buildRequest(
                    cfg,
                    awsTargetBucket,
                    filePath,
                    "POST",
                    byte0.length,
                    hashMap0,
                    "application/xml",
                    false);
            RepeatableStream bomb = RepeatableStream.fromBytes(byte0);
            httpRequest0.content = bomb;
        } catch (Exception exception0) {
            // the XML builder throws UnsupportedEncodingException without declaring it
            if (!(exception0 instanceof UnsupportedEncodingException)) {
                // Only UnsupportedEncodingException is wrapped in BaseClientException; any other
                // exception is rethrown unchanged.
                throw exception0;
            }
            throw new BaseClientException(
                    new StringBuilder("Fail to get UTF-8 bytes: ").append(exception0.getMessage()).toString(),
                    exception0);
        }
        S3HttpClient amazonHttpClient0 = S3HttpClient.Companion.create(httpRequest0, cfg);
        CompleteMultipartUploadResponse completeMultipartUploadResponse = amazonHttpClient0.executeWithRetry(CompleteMultipartUploadResponse.class, null);
        // The bucket name on the response is copied from the target bucket, not read from the
        // reply.
        completeMultipartUploadResponse.setBucketName(awsTargetBucket.bucketName);
        return completeMultipartUploadResponse;
    }

    @NotNull
    public final UploadPartResponse uploadPart(
            @NotNull String tag,
            @NotNull AwsTargetBucket awsTargetBucket,
            @NotNull String key,
            @NotNull DefaultRequest cfg,
            @NotNull String uploadId,
            @NotNull InputStream inputStream,
            long streamLength,
            int partNumber,
            @NotNull ProgressListener callback) {
        HashMap hashMap0 = new HashMap();
        hashMap0.put("partNumber", String.valueOf(partNumber));
        hashMap0.put("uploadId", uploadId);

        PublishLog.INSTANCE.info(tag, "AwsRepo", "uploadPart " + partNumber + ", uploadId: " + uploadId);

        String string = "PUT";
        // streamLength is sent as the decoded content length and determines the chunk-framed
        // Content-Length. The content type falls back to application/octet-stream through mask
        // 0x40.
        UriRequest toHttpRequest0 = buildRequest$default(this, cfg, awsTargetBucket, key, string, streamLength, hashMap0, null, true, 0x40);
        // Md5InputStream updates an MD5 digest as the client reads the body, so the part is hashed
        // without a second pass over the data.
        Md5InputStream md5InputStream0 = new Md5InputStream(inputStream);
        RequestBodyWrapper rbw = new RequestBodyWrapper(md5InputStream0);
        toHttpRequest0.content = rbw;

        S3HttpClient amazonHttpClient0 = S3HttpClient.Companion.create(toHttpRequest0, cfg);
        UploadPartResponse uploadPartResponse0 = amazonHttpClient0.executeWithRetry(UploadPartResponse.class, callback);

        // The digest is read only after executeWithRetry has consumed the stream; reading it
        // earlier would hash only part of the body.
        byte[] clientSideHash = md5InputStream0.digest.digest();
        byte[] serverSideHash = null;
        try {
            String string0 = uploadPartResponse0.getMetadata().eTag;
            if (string0 != null) {
                // The ETag is decoded as hex. For example, a 32-character hex ETag gives 16 bytes,
                // the size of the MD5 digest in clientSideHash. If decoding throws, the error is
                // rethrown as BaseClientException.
                serverSideHash = HashUtil.decodeHex(string0.toCharArray());
            }
        } catch (Exception exception0) {
            throw new BaseClientException("Unable to verify integrity of data upload: " + exception0.getMessage(), exception0);
        }
        // A null ETag leaves serverSideHash null, so Arrays.equals returns false and the part is
        // rejected as well.
        if (!Arrays.equals(clientSideHash, serverSideHash)) {
            throw new BaseClientException("Unable to verify integrity of data upload.  Client calculated content hash didn't match hash calculated by Amazon AWS. You may need to delete the data stored in Amazon AWS.");
        }

        String string1 = uploadPartResponse0.getMetadata().eTag;
        uploadPartResponse0.setETag(string1 == null ? "" : string1);
        // The part number is stored next to the ETag on the response, matching the pair a PartETag
        // holds for completion.
        uploadPartResponse0.setPartNumber(partNumber);
        PublishLog.INSTANCE.info(tag, "AwsRepo", "uploadPart " + partNumber + " success");

        return uploadPartResponse0;
    }

    /**
     * Assembles an unsent request for the object at path in the target bucket. contentLength is
     * the payload size, queries become URL parameters, and a null contentType means
     * application/octet-stream. chunkedEncoding switches to the streaming-signature headers.
     */
    public final UriRequest buildRequest(
            DefaultRequest cfg,
            AwsTargetBucket awsTargetBucket,
            String path,
            String method,
            long contentLength,
            HashMap<String, String> queries,
            String contentType,
            boolean chunkedEncoding) {
        try {
            String host;

            Protocol protocol = cfg.protocol;
            String endpoint = cfg.endpoint;
            String bucketName = awsTargetBucket.bucketName;
            // Three host forms follow: an endpoint without a scheme, an endpoint that has one, or
            // no endpoint at all.
            boolean empty = endpoint == null || endpoint.length() == 0;
            // an endpoint without a scheme gets the configured protocol in front
            if (!empty && StringsKt.indexOf(endpoint, "://", 0, false) < 0) {
                String protocolString = protocol.toString();
                String protocolStringLowerCase = protocolString.toLowerCase();

                host = protocolStringLowerCase + "://" + bucketName + "." + endpoint;
            } else if (!empty) {
                int schemeEnd = endpoint.indexOf("://") + 3;
                host = endpoint.substring(0, schemeEnd) + bucketName + "." + endpoint.substring(schemeEnd);
            } else {
                host = bucketName + "." + endpoint;
            }

            URI pureUri = new URI(host);
            // The object path is appended to the bucket URI by HttpUtils.appendPathComponents.
            URI uri = HttpUtils.INSTANCE.appendPathComponents(pureUri, path);
            // The setting flag.s3.url (a local stand-in store) takes the place of the bucket's host,
            // which the Host header keeps.
            String hostWithPort = HttpUtils.INSTANCE.getHostWithPort(uri);
            // Only the raw path is carried over from the built URI. Query parameters are added
            // afterwards through addParameter, so none are lost by this replacement.
            if (System.getProperty("flag.s3.url") != null) uri = URI.create(System.getProperty("flag.s3.url") + uri.getRawPath());

            UriRequest request0 = new UriRequest(uri);
            request0.credentials = cfg.credentials;
            request0.contentType = method;
            request0.chunked = chunkedEncoding;

            for (Map.Entry<String, String> entry : queries.entrySet()) {
                String key = entry.getKey();
                // A null key or value in queries fails these checks, and the exception leaves
                // through the catch and sneakyThrow below.
                Intrinsics.checkExpressionValueIsNotNull(key, "it.key");
                String value = entry.getValue();
                Intrinsics.checkExpressionValueIsNotNull(value, "it.value");
                request0.addParameter(key, value);
            }

            // Each call to buildRequest draws a new random UUID, so every built request gets its
            // own invocation id.
            String uuid = UUID.randomUUID().toString();
            Intrinsics.checkExpressionValueIsNotNull(uuid, "UUID.randomUUID().toString()");
            request0.addHeader("aws-sdk-invocation-id", uuid);
            String hv = contentType == null ? "application/octet-stream" : contentType;
            request0.addHeader("Content-Type", hv);
            request0.addHeader("User-Agent", cfg.userAgent);
            // Accept-Encoding identity asks the server not to compress the reply.
            request0.addHeader("Accept-Encoding", "identity");
            request0.addHeader("Host", hostWithPort);
            if (chunkedEncoding) {
                request0.addHeader("x-amz-content-sha256", "STREAMING-AWS4-HMAC-SHA256-PAYLOAD");
                request0.addHeader("x-amz-decoded-content-length", String.valueOf(contentLength));
                // Content-Length here is the framed length computed from the decoded payload
                // length, not the payload length itself.
                long chunkedContentLength = SigningInputStream.calculateChunkedLength(contentLength);
                request0.addHeader("Content-Length", String.valueOf(chunkedContentLength));
            }
            Credentials credentials = cfg.credentials;
            String token;
            // With no credentials or no session token the header is still sent, with an empty
            // value.
            if (credentials == null || (token = credentials.sessionToken) == null) {
                token = "";
            }
            request0.addHeader("x-amz-security-token", token);
            String str9 = method;
            // In okhttp's HttpMethod, POST, PUT, PATCH and similar methods require a body, and
            // every method except GET and HEAD permits one.
            boolean b = HttpMethod.requiresRequestBody(str9) || HttpMethod.permitsRequestBody(str9);
            // Chunked requests already carry the framed Content-Length, so the plain payload
            // length is not added as a second value.
            if (b && !request0.chunked) {
                request0.addHeader("Content-Length", String.valueOf(contentLength));
            }
            return request0;
        } catch (Throwable e) {
            // URISyntaxException reaches the caller undeclared
            throw sneakyThrow(e);
        }
    }

    /**
     * Bit 0x40 of mask forces contentType to null whatever hv holds. Every call in this class
     * passes 0x40 with a null hv, so those requests use application/octet-stream.
     */
    public static UriRequest buildRequest$default(
            AwsUploadRepo uploadRepo,
            DefaultRequest cfg,
            AwsTargetBucket awsTargetBucket,
            String path,
            String method,
            long contentLength,
            HashMap queries,
            String hv,
            boolean chunkedEncoding,
            int mask) {
        return uploadRepo.buildRequest(cfg, awsTargetBucket, path, method, contentLength, queries, (mask & 0x40) != 0 ? null : hv, chunkedEncoding);
    }

    // Rethrows any throwable without the compiler requiring it to be declared.
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
