/*
 * Copies response headers into the result's ObjectMetadata: the request id from x-amz-request-id,
 * Transfer-Encoding and the ETag. Absent headers store null, since OkHttp's header method returns
 * null for them. The Date header is only checked, and the handler never asks for a retry.
 */
package e.q.e.e.client.response;

import app.publish.log.UrlBuilder;

import kotlin.jvm.internal.Intrinsics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

import veldarex.net.base.ObjectMetadata;
import veldarex.net.base.ObjectResult;
import veldarex.net.base.ResponseHandler;

public final class MetadataResponseHandler implements ResponseHandler {
    @Override
    public boolean shouldRetry(@NotNull Response httpResponse, @NotNull ObjectResult response) {
        Intrinsics.checkParameterIsNotNull(httpResponse, "httpResponse");
        Intrinsics.checkParameterIsNotNull(response, "response");
        ObjectMetadata metadata = response.getMetadata();
        // A missing header stores null here, overwriting any request id already in the metadata.
        metadata.requestId = httpResponse.header("x-amz-request-id");
        String timestamp = httpResponse.header("Date");
        // The parsed date is not stored; a malformed value is only logged
        if (timestamp != null && timestamp.length() != 0) {
            // The pattern expects an RFC 1123 style value with English day and month names, read
            // in the GMT time zone.
            SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.ENGLISH);
            dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));

            try {
                dateFormat.parse(timestamp);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        metadata.transferEncoding = httpResponse.header("Transfer-Encoding");
        httpResponse.header("Server");
        // The ETag passes through UrlBuilder.trimQuotes before being stored as eTag, where the
        // repos read it.
        metadata.eTag = UrlBuilder.trimQuotes(httpResponse.header("ETag"));

        return false;
    }

    public MetadataResponseHandler() {
    }
}
