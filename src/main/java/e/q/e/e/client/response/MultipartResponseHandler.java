/*
 * Parses the XML body of a multipart-upload reply into the response object, choosing a SAX handler
 * by the response's runtime class. Initiate, complete and list-parts replies go to their matching
 * ElementHandler through MultipartXml.parseXml. Upload-part and put-object replies, and any other
 * class, are left unparsed, but the body stream is still closed.
 */
package e.q.e.e.client.response;

import com.velreren.veldarex.net.model.CompleteMultipartUploadResponse;
import com.velreren.veldarex.net.model.InitiateMultipartUploadResponse;
import com.velreren.veldarex.net.model.ListPartsResponse;
import com.velreren.veldarex.net.model.PutObjectResponse;
import com.velreren.veldarex.net.model.UploadPartResponse;

import kotlin.jvm.internal.Intrinsics;

import java.io.InputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;

import veldarex.net.base.ObjectResult;
import veldarex.net.base.ResponseHandler;
import veldarex.net.xml.MultipartXml;

public final class MultipartResponseHandler implements ResponseHandler {
    @Override
    public boolean shouldRetry(@NotNull Response httpResponse, @NotNull ObjectResult response) {
        try {
            Intrinsics.checkParameterIsNotNull(httpResponse, "httpResponse");
            Intrinsics.checkParameterIsNotNull(response, "response");

            ResponseBody body = httpResponse.body();
            InputStream content = body != null ? body.byteStream() : null;
            // A reply with no body skips parsing and still returns true.
            if (content != null) {
                try {
                ElementHandler handler;

                // Each handler writes into the same response object it was built with, so parsed
                // values appear on the caller's response.
                if (response instanceof InitiateMultipartUploadResponse) {
                    handler = new InitiateMultipartUploadHandler((InitiateMultipartUploadResponse) response);
                    MultipartXml.parseXml(content, handler);
                } else if (response instanceof UploadPartResponse) {
                    // no body to parse
                } else if (response instanceof CompleteMultipartUploadResponse) {
                    handler = new CompleteMultipartUploadHandler((CompleteMultipartUploadResponse) response);
                    MultipartXml.parseXml(content, handler);
                } else if (response instanceof ListPartsResponse) {
                    handler = new ListPartsHandler((ListPartsResponse) response);
                    MultipartXml.parseXml(content, handler);
                } else if (response instanceof PutObjectResponse) {
                    // no body to parse
                }

                } finally {
                    content.close();
                }
            }

            // true is returned whenever no exception occurs, whatever the response type.
            return true;
        } catch (Throwable thrown) {
            // Any Throwable from parsing or closing, checked or not, propagates unchanged through
            // sneakyThrow.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
