/*
 * Gson type token for the definition list cached as JSON in SyderixPrefs.
 */
package syderix.core.client;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import syderix.experiment.model.InputExperimentItem;

public final class PrefsItemListType extends TypeToken<List<? extends InputExperimentItem>> {
}
