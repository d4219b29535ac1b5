/*
 * Gson type token for a list of Experiment, used to parse persisted results.
 */
package syderix.core.cache;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import syderix.experiment.model.Experiment;

public final class ExperimentListType extends TypeToken<List<? extends Experiment>> {
}
