/*
 * Captures OssUploadParams as a Gson TypeToken so deserialization keeps its full type.
 */
package app.upload.net;

import com.google.gson.reflect.TypeToken;
import com.velreren.veldarex.net.model.OssUploadParams;

public final class OssUploadParamsType extends TypeToken<OssUploadParams> {
}
