/*
 * Captures CompleteMultipartUploadResponse as a type that Gson can deserialize JSON responses
 * into.
 */
package app.publish.log;

import com.google.gson.reflect.TypeToken;
import com.velreren.veldarex.net.model.CompleteMultipartUploadResponse;

public final class CompleteMultipartTypeToken extends TypeToken<CompleteMultipartUploadResponse> {
}
