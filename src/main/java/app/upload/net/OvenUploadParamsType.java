/*
 * Captures OvenUploadParams as a Gson TypeToken so deserialization keeps its full type.
 */
package app.upload.net;

import com.google.gson.reflect.TypeToken;
import com.velreren.veldarex.net.model.OvenUploadParams;

public final class OvenUploadParamsType extends TypeToken<OvenUploadParams> {
}
