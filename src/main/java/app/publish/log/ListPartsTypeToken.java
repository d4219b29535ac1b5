/*
 * Captures ListPartsResponse as a type that Gson can deserialize JSON into.
 */
package app.publish.log;

import com.google.gson.reflect.TypeToken;
import com.velreren.veldarex.net.model.ListPartsResponse;

public final class ListPartsTypeToken extends TypeToken<ListPartsResponse> {
}
