/*
 * Copies fields parsed from a JSON response body into the multipart-upload result object passed
 * in. The body is read only when metadata shows a positive content length or chunked transfer
 * encoding. It is then decoded with Gson into the same model type as the result: an initiate
 * response takes the upload id, a complete response the bucket name and location, and a list-parts
 * response its parts. Other result types are left untouched, and the method returns true in every
 * non-throwing case, with errors rethrown unwrapped.
 */
package app.net.client.response;

import com.google.gson.Gson;
import com.velreren.veldarex.net.model.CompleteMultipartUploadResponse;
import com.velreren.veldarex.net.model.InitiateMultipartUploadResponse;
import com.velreren.veldarex.net.model.ListPartsResponse;

import veldarex.net.base.ObjectResult;
import veldarex.net.base.ResponseHandler;
import app.publish.log.CompleteMultipartTypeToken;
import app.publish.log.InitiateMultipartTypeToken;
import app.publish.log.ListPartsTypeToken;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;

public final class MultipartResponseHandler implements ResponseHandler {

    @Override
    public boolean shouldRetry(@NotNull Response httpResponse, @NotNull ObjectResult response) {
        try {
            InputStream stream = null;
            ResponseBody body = httpResponse.body();
            if (body != null) {
                stream = body.byteStream();
            }
            if (stream != null) {
                try {
                // Reads the contentLength and transferEncoding fields that ResponseHeaderParser
                // fills; with neither a positive length nor chunked encoding, the body is skipped.
                if (response.getMetadata().contentLength > 0L
                        || "chunked".equalsIgnoreCase(response.getMetadata().transferEncoding)) {
                    StringBuffer sb = new StringBuffer();
                    // Decoded with the platform default charset, since no charset is given.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(stream));

                    while (true) {
                        String temp = reader.readLine();
                        if (temp == null) {
                            break;
                        }
                        sb.append(temp);
                    }
                    stream.close();

                    String str = sb.toString();
                    if (response instanceof InitiateMultipartUploadResponse) {
                        // An empty or null JSON body makes Gson return null, so the getter call
                        // that follows throws.
                        InitiateMultipartUploadResponse responseContent = new Gson().fromJson(
                                str, new InitiateMultipartTypeToken().getType());
                        ((InitiateMultipartUploadResponse) response).setUploadId(responseContent.getUploadId());
                    } else if (response instanceof CompleteMultipartUploadResponse) {
                        CompleteMultipartUploadResponse responseContent = new Gson().fromJson(
                                str, new CompleteMultipartTypeToken().getType());
                        CompleteMultipartUploadResponse target = (CompleteMultipartUploadResponse) response;
                        target.setBucketName(responseContent.getBucketName());
                        target.setLocation(responseContent.getLocation());
                    } else if (response instanceof ListPartsResponse) {
                        ListPartsResponse responseContent = new Gson().fromJson(
                                str, new ListPartsTypeToken().getType());
                        ((ListPartsResponse) response).setParts(responseContent.getParts());
                    }
                }
                } finally {
                    stream.close();
                }
            }
            // Returned even when the body was skipped or the result type matched none of the
            // three.
            return true;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as IOException from reading the body) without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
