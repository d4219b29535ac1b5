/*
 * Gson type token for the definition list parsed from the raw config file.
 */
package syderix.core.client;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import syderix.experiment.model.InputExperimentItem;

public final class ConfigItemListType extends TypeToken<List<? extends InputExperimentItem>> {
}
