/*
 * Turns any HTTP status outside 2xx into a thrown ServiceException, while 2xx responses make
 * shouldRetry return false. A non-empty error body is read whole and parsed as a JSON BosFailure
 * that supplies the message, error code and request id. Without one, the HTTP status message and a
 * request-id header or stored metadata fill in. The status code then picks the error type.
 */
package app.net.client.response;

import com.google.gson.Gson;
import com.velreren.veldarex.net.model.BosFailure;

import veldarex.net.base.BceServiceException;
import veldarex.net.base.ObjectResult;
import veldarex.net.base.ResponseHandler;
import app.net.client.error.ServiceException;
import app.publish.log.BosFailureTypeToken;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;

public final class ErrorResponseHandler implements ResponseHandler {

    @Override
    public boolean shouldRetry(@NotNull Response httpResponse, @NotNull ObjectResult response) {
        try {
            // Integer division groups statuses by class: 204 / 100 = 2 matches 200 / 100, while
            // 404 gives 4.
            int code = httpResponse.code() / 100;
            if (code == HttpURLConnection.HTTP_OK / 100) {
                return false;
            }

            ServiceException se = null;
            ResponseBody body = httpResponse.body();
            InputStream stream = body != null ? body.byteStream() : null;
            if (stream != null) {
                try {
                StringBuffer sb = new StringBuffer();
                BufferedReader reader = new BufferedReader(new InputStreamReader(stream));

                while (true) {
                    String temp = reader.readLine();
                    if (temp == null) {
                        break;
                    }
                    sb.append(temp);
                }

                BosFailure failure;
                if (sb.length() == 0) {
                    failure = null;
                } else {
                    // Malformed JSON makes Gson throw, and that exception escapes instead of a
                    // ServiceException.
                    failure = new Gson().fromJson(sb.toString(), new BosFailureTypeToken().getType());
                }
                if (failure != null) {
                    se = new ServiceException(failure.getMessage());
                    se.errorCode = failure.getCode();
                    se.requestId = failure.getRequestId();
                } else {
                    se = new ServiceException(httpResponse.message());
                    se.errorCode = null;
                    se.requestId = httpResponse.header("x-bce-request-id");
                }

                } finally {
                    stream.close();
                }
            }

            // Reached only when there was no body stream, so the request id comes from the
            // response metadata instead of the header.
            if (se == null) {
                se = new ServiceException(httpResponse.message());
                se.requestId = response.getMetadata().requestId;
            }

            se.statusCode = httpResponse.code();
            // A 5xx status marks a service-side error; anything else here, such as 404 or an
            // unfollowed 302, is a client error.
            if (se.statusCode >= HttpURLConnection.HTTP_INTERNAL_ERROR) {
                se.errorType = BceServiceException.ErrorType.Service;
            } else {
                se.errorType = BceServiceException.ErrorType.Client;
            }

            // Non-2xx statuses never return normally; the catch below rethrows this exception
            // unchanged.
            throw se;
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
