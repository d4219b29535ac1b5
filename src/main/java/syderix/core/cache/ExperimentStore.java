/*
 * Keeps experiment definitions and decisions in two static maps keyed by param, for process-wide
 * lookup. SyderixClient.init calls saveExperiments with the definitions it loaded and the
 * decisions it fetched. Fresh decisions are also written to SyderixPrefs as JSON. A later call
 * that has definitions but no results rebuilds the decisions from that stored JSON.
 */
package syderix.core.cache;

import com.google.gson.Gson;

import app.syderix.prefs.SyderixPrefs;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import syderix.experiment.model.Experiment;
import syderix.experiment.model.InputExperimentItem;

public final class ExperimentStore {
    public static final ExperimentStore INSTANCE = null;

    @NotNull
    public static final HashMap<String, InputExperimentItem> definitions = new HashMap();

    @NotNull
    public static final HashMap<String, Experiment> decisions = new HashMap();

    public static final void saveExperiments(@NotNull List<InputExperimentItem> definitionList, @NotNull List<Experiment> resultList) {
        Iterator iterator;
        Experiment result;
        // When the definition list is empty, neither map nor the stored results change, because
        // both blocks test this same condition.
        if (!definitionList.isEmpty()) {
            definitions.clear();
            iterator = ((Iterable)definitionList).iterator();

            while(iterator.hasNext()) {
                InputExperimentItem expService = (InputExperimentItem)iterator.next();
                definitions.put(expService.param, expService);
            }
        }

        if (!definitionList.isEmpty()) {
            decisions.clear();
            // Example: definitions [a, b], results [] and prefs holding [{param a}] leave
            // decisions as {a}. If prefs are empty as well, decisions stay empty after the clear.
            if (!resultList.isEmpty()) {
                iterator = ((Iterable)resultList).iterator();

                while(iterator.hasNext()) {
                    result = (Experiment)iterator.next();
                    decisions.put(result.param, result);
                }

                // The whole list is persisted so that a later call with empty results can restore
                // these decisions.
                SyderixPrefs.INSTANCE.setEXPERIMENTS_RESULTS(new Gson().toJson(resultList));
            } else if (SyderixPrefs.INSTANCE.getEXPERIMENTS_RESULTS().length() > 0) {
                // no fresh results: fall back to the ones saved earlier
                Object parsed = new Gson().fromJson(SyderixPrefs.INSTANCE.getEXPERIMENTS_RESULTS(), (new ExperimentListType()).getType());
                Iterable storedResults = (List)parsed;
                Iterator storedIterator = storedResults.iterator();

                while(storedIterator.hasNext()) {
                    Experiment stored = (Experiment)storedIterator.next();
                    decisions.put(stored.param, stored);
                }
            }
        }

    }
}
