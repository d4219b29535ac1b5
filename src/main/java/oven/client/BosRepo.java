/*
 * Sends object-storage requests for a bucket: a single-shot object upload, plus the multipart
 * steps of initiate, upload part, list parts and complete. Every operation builds its request
 * through buildRequest, either directly or through buildRequest$default. buildRequest forms the
 * URL as endpoint/v1/bucket/object, adds query parameters and common headers, and the request then
 * runs through BosClient.executor.prepare with the caller's config. The multipart calls are tied
 * together only by the uploadId string the caller passes in. completeMultipartUpload needs the
 * eTag and part number that each uploadPart sets on its response. The class holds no state beyond
 * the INSTANCE singleton, so endpoint, credentials and user agent all come from the config
 * argument.
 */
package oven.client;

import com.velreren.veldarex.net.model.CompleteMultipartUploadResponse;
import com.velreren.veldarex.net.model.InitiateMultipartUploadResponse;
import com.velreren.veldarex.net.model.ListPartsResponse;
import com.velreren.veldarex.net.model.PartETag;
import com.velreren.veldarex.net.model.PutObjectResponse;
import com.velreren.veldarex.net.model.UploadPartResponse;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.internal.http.HttpMethod;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.upload.bos.BosTargetBucket;
import veldarex.net.base.Credentials;
import veldarex.net.base.RepeatableStream;
import app.net.client.BosClient;
import bce.client.config.DefaultClientConfig;
import app.net.client.error.ClientException;
import bce.http.transfer.InternalRequest;
import bce.http.transfer.Md5InputStream;
import bce.http.transfer.ProgressListener;
import bce.http.transfer.Protocol;
import bce.http.transfer.RequestBodyWrapper;
import app.publish.log.DateFormatter;
import app.publish.log.FileUtils;
import app.publish.log.HashUtil;
import app.publish.log.HttpUtils;
import app.publish.log.PublishLog;

public final class BosRepo {
    /**
     * Single shared instance; every call carries its own config and target, so calls do not affect
     * one another.
     */
    public static final BosRepo INSTANCE = new BosRepo();

    /**
     * Finishes a multipart upload by POSTing the collected part list as a UTF-8 JSON body with
     * uploadId as a query parameter. Returns the parsed response with the bucket name copied from
     * targetBucket. Parts are written to the JSON array in the order of the partETags list.
     */
    @NotNull
    public final CompleteMultipartUploadResponse completeMultipartUpload(@NotNull String appKey,
                                                                         @NotNull BosTargetBucket targetBucket,
                                                                         @NotNull String objectKey,
                                                                         @NotNull DefaultClientConfig config,
                                                                         @NotNull String uploadId,
                                                                         @NotNull List<PartETag> partETags) throws IOException, JSONException {
        // The outer catch rethrows anything, checked or not, unchanged.
        try {
            // Each null check passes null to Kotlin's Intrinsics.checkParameterIsNotNull, which
            // throws an exception naming the parameter, so the throw null after it is never
            // reached.
            if (appKey == null) {
                kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(null, "appKey");
                throw null;
            }
            if (targetBucket == null) {
                kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(null, "targetBucket");
                throw null;
            }
            if (objectKey == null) {
                kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(null, "objectKey");
                throw null;
            }
            if (config == null) {
                kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(null, "config");
                throw null;
            }
            if (uploadId == null) {
                kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(null, "uploadId");
                throw null;
            }
            if (partETags == null) {
                kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(null, "partETags");
                throw null;
            }
            // This map becomes the query string; buildRequest adds every entry as a request
            // parameter.
            HashMap<String, String> map = new HashMap();
            map.put("uploadId", uploadId);

            PublishLog logger = PublishLog.INSTANCE;
            String msg = "completeMultipartUpload, uploadId: " + uploadId;
            logger.info(appKey, "BosRepo", msg);
            byte[] bytes;
            try {
                // keeps the catch below legal for javac
                if (false) {
                    throw (UnsupportedEncodingException) null;
                }
                // Each PartETag becomes an object holding eTag and partNumber, for example two
                // parts give {"parts":[{...1},{...2}]}. An empty list still sends {"parts":[]}.
                JSONArray array = new JSONArray();
                JSONObject jObj = new JSONObject();
                for (PartETag value : partETags) {
                    JSONObject jo = new JSONObject();
                    jo.put("eTag", value.getETag());
                    jo.put("partNumber", value.getPartNumber());
                    array.put(jo);
                }
                jObj.put("parts", array);
                String jStr = jObj.toString();
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(jStr, "jObj.toString()");
                // Encoding first lets Content-Length count bytes rather than characters, so a
                // two-byte UTF-8 character adds 2 to the length.
                Charset charset = Charset.forName("UTF-8");
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(charset, "Charset.forName(\"UTF-8\")");
                bytes = jStr.getBytes(charset);
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(bytes, "(this as java.lang.String).getBytes(charset)");
            } catch (UnsupportedEncodingException e) {
                throw new ClientException("Fail to get UTF-8 bytes: " + e.getMessage(), e);
            }
            // Mask 64 makes buildRequest$default pass a null content type, so the JSON default
            // header applies; the encoded byte count becomes Content-Length.
            InternalRequest boto = buildRequest$default(this, config, targetBucket, objectKey, "POST", (long) bytes.length, map, null, 64);
            // The body is attached after building, because buildRequest only sets the URL,
            // parameters and headers.
            boto.content = RepeatableStream.fromBytes(bytes);
            CompleteMultipartUploadResponse rsp = (CompleteMultipartUploadResponse) BosClient.execute(BosClient.executor.prepare(boto, config), CompleteMultipartUploadResponse.class, null, 2);
            // The parsed response gets its bucket name from the argument, not from the reply.
            rsp.setBucketName(targetBucket.bucketName);
            return rsp;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Builds a request without sending it. It resolves the endpoint to a URI, appends v1, the
     * bucket name and the object name as path components, and copies each map entry into a query
     * parameter. It then adds the headers every call in this class needs. A null contentType falls
     * back to application/json with UTF-8. The length argument is used only when the HTTP method
     * may carry a body.
     */
    public final InternalRequest buildRequest(DefaultClientConfig config,
                                              BosTargetBucket bucket,
                                              String objectName,
                                              String method,
                                              long length,
                                              HashMap<String, String> pojo,
                                              String contentType) {
        try {
            Protocol protocol = config.protocol;
            String value = config.endpoint;
            boolean valueIsUnSet = true;
            if (!(value == null || value.length() == 0)) {
                valueIsUnSet = false;
            }
            if (!(valueIsUnSet) && kotlin.text.StringsKt.indexOf(value, "://", 0, false) < 0) {
                String protocolName = protocol.scheme;
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(protocolName, "protocol.toString()");
                String scheme = protocolName.toLowerCase();
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(scheme, "(this as java.lang.String).toLowerCase()");
                value = scheme + "://" + value;
            } else if (value == null) {
                value = "";
            }
            URI host = new URI(value);
            // The Date header records when the request was built, not when it is sent.
            Date now = new Date();
            URI url = HttpUtils.INSTANCE.appendPathComponents(host, "v1", bucket.bucketName, objectName);
            InternalRequest request = new InternalRequest(url);
            Credentials credentials = config.credentials;
            request.credentials = credentials;
            request.contentType = method;
            // Parameters are added in the map's iteration order, which a HashMap does not fix.
            Set<Map.Entry<String, String>> entries = pojo.entrySet();
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(entries, "parameters.entries");
            for (Map.Entry<String, String> entry : entries) {
                String key = entry.getKey();
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(key, "it.key");
                String value2 = entry.getValue();
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(value2, "it.value");
                request.addParameter(key, value2);
            }
            request.addHeader("Content-Type", contentType != null ? contentType : "application/json; charset=utf-8");
            request.addHeader("Date", DateFormatter.formatRfc1123(now));
            request.addHeader("User-Agent", config.userAgent);
            request.addHeader("Accept-Encoding", "identity");
            request.addHeader("Host", HttpUtils.INSTANCE.getHostWithPort(host));
            // The security-token header is always added; its value is empty when the config has no
            // credentials or the credentials carry no session token.
            Credentials sessionCredentials = config.credentials;
            String token;
            if (sessionCredentials != null) {
                token = sessionCredentials.sessionToken;
                if (token == null) {
                    token = "";
                }
            } else {
                token = "";
            }
            request.addHeader("x-bce-security-token", token);
            // OkHttp's HttpMethod rules decide whether Content-Length is sent. POST and PUT carry
            // the given length, including 0 for initiateMultipartUpload, while GET permits no
            // body, so listParts sends no Content-Length.
            boolean requiresRequestBody = HttpMethod.requiresRequestBody(method);
            boolean hasRequestBody = true;

            if (!requiresRequestBody && !HttpMethod.permitsRequestBody(method)) {
                hasRequestBody = false;
            }
            if (hasRequestBody) {
                request.addHeader("Content-Length", String.valueOf(length));
            }
            return request;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Lets callers leave out the content type. When bit 64 of mask is set, contentType is replaced
     * by null before delegating; other bits have no effect. Each call to it in this class passes
     * 64.
     */
    public static InternalRequest buildRequest$default(BosRepo repo, DefaultClientConfig config, BosTargetBucket bucket, String objectName, String method, long length, HashMap params, String contentType, int mask) {
        if ((mask & 64) != 0) {
            contentType = null;
        }
        return repo.buildRequest(config, bucket, objectName, method, length, params, contentType);
    }

    /**
     * Starts a multipart upload with a bodyless POST (Content-Length 0) that carries the query
     * parameter uploads with an empty value. Returns the parsed response unchanged.
     */
    @NotNull
    public final InitiateMultipartUploadResponse initiateMultipartUpload(@NotNull String appKey, @NotNull BosTargetBucket targetBucket, @NotNull String objectKey, @NotNull DefaultClientConfig config) {
        // A null config reaches the last branch and throws there; a non-null config performs the
        // request.
        if (appKey == null) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(null, "appKey");
            throw null;
        } else if (targetBucket == null) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(null, "targetBucket");
            throw null;
        } else if (objectKey == null) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(null, "objectKey");
            throw null;
        } else if (config != null) {
            HashMap map = new HashMap();
            map.put("uploads", "");
            PublishLog.INSTANCE.info(appKey, "BosRepo", "initiateMultipartUpload");
            InternalRequest httpRequest = buildRequest$default(this, config, targetBucket, objectKey, "POST", 0L, map, null, 64);
            return (InitiateMultipartUploadResponse) BosClient.execute(BosClient.executor.prepare(httpRequest, config), InitiateMultipartUploadResponse.class, null, 2);
        } else {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(null, "config");
            throw null;
        }
    }

    /**
     * Lists the parts stored under uploadId with a GET that asks for at most 1000 parts. Only this
     * single request is made, so no later pages are fetched here.
     */
    @NotNull
    public final ListPartsResponse listParts(@NotNull String appKey,
                                             @NotNull BosTargetBucket targetBucket,
                                             @NotNull String objectKey,
                                             @NotNull DefaultClientConfig config,
                                             @NotNull String uploadId) {
        if (appKey == null) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(null, "appKey");
            throw null;
        } else if (targetBucket == null) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(null, "targetBucket");
            throw null;
        } else if (objectKey == null) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(null, "objectKey");
            throw null;
        } else if (config == null) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(null, "config");
            throw null;
        } else if (uploadId != null) {
            HashMap map = new HashMap();
            map.put("uploadId", uploadId);
            map.put("maxParts", "1000");
            PublishLog.INSTANCE.info(appKey, "BosRepo", "listParts, uploadId: " + uploadId);
            InternalRequest httpRequest = buildRequest$default(this, config, targetBucket, objectKey, "GET", 0L, map, null, 64);
            return (ListPartsResponse) BosClient.execute(BosClient.executor.prepare(httpRequest, config), ListPartsResponse.class, null, 2);
        } else {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(null, "uploadId");
            throw null;
        }
    }

    /**
     * Uploads a whole file in one PUT with no query parameters. The content type comes from
     * FileUtils.getMimeType and Content-Length from file.length(). The listener is given to
     * execute for progress. A missing eTag in the response metadata is stored as an empty string.
     */
    @NotNull
    public final PutObjectResponse putObject(@NotNull String appKey,
                                             @NotNull BosTargetBucket targetBucket,
                                             @NotNull String objectKey,
                                             @NotNull DefaultClientConfig config,
                                             @NotNull File file,
                                             @NotNull ProgressListener listener) throws IOException {
        if (appKey == null) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(null, "appKey");
            throw null;
        }
        if (targetBucket == null) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(null, "targetBucket");
            throw null;
        }
        if (objectKey == null) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(null, "objectKey");
            throw null;
        }
        if (config == null) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(null, "config");
            throw null;
        }
        if (file == null) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(null, "file");
            throw null;
        }
        if (listener == null) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(null, "callback");
            throw null;
        }
        PublishLog logger = PublishLog.INSTANCE;
        String msg = "putObject, file length: " + file.length();
        logger.info(appKey, "BosRepo", msg);
        HashMap<String, String> map = new HashMap<>();
        String mimeType = FileUtils.getMimeType(file);
        InternalRequest request = buildRequest(config, targetBucket, objectKey, "PUT", file.length(), map, mimeType);
        // The whole file is held in one byte array, so memory use grows with the file size.
        byte[] rawInput = kotlin.io.FilesKt.readBytes(file);
        request.content = RepeatableStream.fromBytes(rawInput);
        PutObjectResponse output = BosClient.executor.prepare(request, config).execute(PutObjectResponse.class, listener);
        String eTag = output.getMetadata().eTag;
        if (eTag == null) {
            eTag = "";
        }
        output.setETag(eTag);
        return output;
    }

    /**
     * Uploads one part with a PUT that carries partNumber and uploadId, passing the stream through
     * an MD5 wrapper. The digest is then compared with the hex eTag the server returns. On a
     * match, the response gets its eTag and part number for a later completeMultipartUpload; on a
     * mismatch, a ClientException is thrown. The length argument only sets Content-Length.
     */
    @NotNull
    public final UploadPartResponse uploadPart(@NotNull String appKey, @NotNull BosTargetBucket targetBucket, @NotNull String objectKey, @NotNull DefaultClientConfig config, @NotNull String uploadId, @NotNull InputStream inputStream, long length, int partNumber, @NotNull ProgressListener listener) {
        if (appKey == null) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(null, "appKey");
            throw null;
        } else if (targetBucket == null) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(null, "targetBucket");
            throw null;
        } else if (objectKey == null) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(null, "objectKey");
            throw null;
        } else if (config == null) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(null, "config");
            throw null;
        } else if (uploadId == null) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(null, "uploadId");
            throw null;
        } else if (inputStream == null) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(null, "inputStream");
            throw null;
        } else if (listener != null) {
            byte[] hash;
            HashMap map = new HashMap();
            map.put("partNumber", String.valueOf(partNumber));
            map.put("uploadId", uploadId);
            PublishLog.INSTANCE.info(appKey, "BosRepo", "uploadPart " + partNumber + ", uploadId: " + uploadId);
            InternalRequest request = buildRequest$default(this, config, targetBucket, objectKey, "PUT", length, map, null, 64);
            // The body reads through this wrapper, so its digest reflects the bytes the request
            // consumed.
            Md5InputStream input = new Md5InputStream(inputStream);
            request.content = new RequestBodyWrapper(input);
            UploadPartResponse output = BosClient.executor.prepare(request, config).execute(UploadPartResponse.class, listener);
            // The digest is taken only after execute returns, once the body has been sent.
            byte[] md5 = input.digest.digest();
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(md5, "this.digest.digest()");
            try {
                // A 32-character hex eTag decodes to 16 bytes, the size of an MD5 digest. A null
                // eTag leaves hash null, which never equals the digest and so leads to the
                // exception below. A decode failure is rethrown as ClientException.
                String ostr = output.getMetadata().eTag;
                if (ostr != null) {
                    char[] toCharArray = ostr.toCharArray();
                    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(toCharArray, "(this as java.lang.String).toCharArray()");
                    hash = HashUtil.decodeHex(toCharArray);
                } else {
                    hash = null;
                }
            } catch (Exception e) {
                throw new ClientException("Unable to verify integrity of data upload: " + e.getMessage(), e);
            }
            if (Arrays.equals(md5, hash)) {
                String eTag = output.getMetadata().eTag;
                if (eTag == null) {
                    eTag = "";
                }
                output.setETag(eTag);
                output.setPartNumber(partNumber);
                PublishLog.INSTANCE.info(appKey, "BosRepo", "uploadPart " + partNumber + " success");
                return output;
            }
            throw new ClientException("Unable to verify integrity of data upload.  Client calculated content hash didn't match hash calculated by Baidu BOS. You may need to delete the data stored in Baidu BOS.");
        } else {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(null, "callback");
            throw null;
        }
    }

    // rethrows checked exceptions unchanged without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
