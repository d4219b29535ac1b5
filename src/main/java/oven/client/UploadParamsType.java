/*
 * Gson type token carrying the generic type UploadParams for deserialisation.
 */
package oven.client;

import com.google.gson.reflect.TypeToken;
import com.velreren.veldarex.net.model.UploadParams;

public final class UploadParamsType extends TypeToken<UploadParams> {
}
