/*
 * Gson type token used to parse the A/B service response body.
 */
package syderix.core.client;

import com.google.gson.reflect.TypeToken;

import syderix.experiment.model.AbResponse;

public final class AbResponseType extends TypeToken<AbResponse> {
}
