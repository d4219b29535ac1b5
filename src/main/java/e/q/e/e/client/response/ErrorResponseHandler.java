/*
 * Turns a non-2xx HTTP reply into a thrown ServiceException and reports no retry for a 2xx reply.
 * A present body is read as a string. An empty body yields an exception built from the status
 * message and the x-amz-request-id header. A non-empty body is parsed as XML for Error/Message,
 * Error/Code and Error/RequestId. The status code and an error type are set before the exception
 * is thrown.
 */
package e.q.e.e.client.response;

import e.q.e.e.client.exception.ServiceException;
import sdk.upload.core.net.client.xml.XmlUtils;
import app.publish.log.HttpUtils;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;
import org.w3c.dom.Document;

import veldarex.net.base.BceServiceException;
import veldarex.net.base.ObjectResult;
import veldarex.net.base.ResponseHandler;

public final class ErrorResponseHandler implements ResponseHandler {
    @Override
    public boolean shouldRetry(@NotNull Response httpResponse, @NotNull ObjectResult response) {
        try {
            Intrinsics.checkParameterIsNotNull(httpResponse, "httpResponse");
            Intrinsics.checkParameterIsNotNull(response, "response");

            // Integer division groups codes by hundreds: 204 / 100 is 2, so there is no error,
            // while 302 / 100 is 3 and takes the error path.
            if (httpResponse.code() / 100 == 2) {
                return false;
            } else {
                ServiceException ex = null;
                ResponseBody body = httpResponse.body();
                InputStream content = body != null ? body.byteStream() : null;
                if (content != null) {
                    try {
                    String errorResponseContent = HttpUtils.INSTANCE.readStreamAsString(content);
                    if (errorResponseContent.length() == 0) {
                        String message = httpResponse.message();
                        Intrinsics.checkExpressionValueIsNotNull(message, "httpResponse.message()");
                        ex = new ServiceException(message);
                        ex.errorCode = null;
                        ex.errorRequestId = httpResponse.header("x-amz-request-id");
                    } else {
                        // The string is re-encoded as UTF-8 bytes so XmlUtils.parse can read it as
                        // an input stream.
                        byte[] bytes = errorResponseContent.getBytes(Charsets.UTF_8);
                        Intrinsics.checkExpressionValueIsNotNull(bytes, "(this as java.lang.String).getBytes(charset)");

                        Document doc = XmlUtils.parse(new ByteArrayInputStream(bytes));
                        String errorMessage = XmlUtils.selectText("Error/Message", doc);
                        // A missing message or code becomes an empty string, while a missing
                        // request id stays as returned.
                        if (errorMessage == null) {
                            errorMessage = "";
                        }

                        String errorCode = XmlUtils.selectText("Error/Code", doc);
                        if (errorCode == null) {
                            errorCode = "";
                        }

                        String requestId = XmlUtils.selectText("Error/RequestId", doc);
                        ex = new ServiceException(errorMessage);
                        ex.errorCode = errorCode;
                        ex.errorRequestId = requestId;
                    }

                    } finally {
                        // The finally closes the body stream even when reading or parsing throws.
                        content.close();
                    }
                }

                // ex is still null only when the body has no stream, and the request id then falls
                // back to the one already stored in the result metadata.
                if (ex == null) {
                    String message = httpResponse.message();
                    Intrinsics.checkExpressionValueIsNotNull(message, "httpResponse.message()");
                    ex = new ServiceException(message);
                    ex.errorRequestId = response.getMetadata().requestId;
                }

                ex.statusCode = httpResponse.code();
                // Codes of 500 and above are Service errors and all lower ones are Client errors;
                // for example, 503 gives Service and 404 gives Client.
                BceServiceException.ErrorType errorType = ex.statusCode >= 500
                        ? BceServiceException.ErrorType.Service : BceServiceException.ErrorType.Client;
                if (errorType != null) {
                    ex.errorType = errorType;
                    throw ex;
                } else {
                    Intrinsics.checkParameterIsNotNull(errorType, "<set-?>");
                    throw null;
                }
            }
        } catch (Throwable thrown) {
            // Every Throwable, including the ServiceException thrown above and any checked
            // exception, leaves unchanged through sneakyThrow, which returns a type only so that
            // the throw statement compiles.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
