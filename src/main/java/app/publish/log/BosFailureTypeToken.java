/*
 * Captures BosFailure as a generic type so Gson can deserialize JSON into it.
 */
package app.publish.log;

import com.google.gson.reflect.TypeToken;
import com.velreren.veldarex.net.model.BosFailure;

public final class BosFailureTypeToken extends TypeToken<BosFailure> {
}
