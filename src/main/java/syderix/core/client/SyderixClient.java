/*
 * Loads A/B experiment definitions, fetches the service's decision for each one and stores both in
 * ExperimentStore. A subclass supplies the device id and a userInit hook. The client reads its
 * settings from statics: ClientConfig for the resource id and callback, and SdkSettings for the
 * version and phone type. setContext and ClientConfig.setConfigResId must be called before init,
 * or init throws. Definitions come from a SyderixPrefs cache or from the raw JSON resource, and
 * their param names go in the request.
 */
package syderix.core.client;

import android.content.Context;
import android.content.res.Resources;
import android.util.MalformedJsonException;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import app.passport.helper.PassportHelper;
import app.syderix.core.callback.SyderixCallback;
import app.syderix.http.HttpUtilsKt;
import app.syderix.prefs.SyderixPrefs;

import kotlin.collections.CollectionsKt;
import kotlin.io.TextStreamsKt;
import kotlin.text.StringsKt;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import syderix.core.cache.DeviceIdStore;
import syderix.core.cache.ExperimentStore;
import syderix.core.settings.SdkSettings;
import syderix.experiment.model.AbResponse;
import syderix.experiment.model.AbResultDto;
import syderix.experiment.model.Experiment;
import syderix.experiment.model.InputExperimentItem;

public abstract class SyderixClient {
    /**
     * Used only to open the raw config resource. It must be set before init.
     */
    @Nullable
    public Context context;

    @Nullable
    public SyderixCallback callback;

    /**
     * Runs inside innerInit after the device id is stored and before any configuration check, so
     * it runs even when init then throws.
     */
    public abstract void userInit();

    /**
     * Called once per init. The value is stored in DeviceIdStore and sent as the device_id request
     * argument.
     */
    public abstract @NotNull String getDeviceId();


    private void innerInit() {
        // Must happen before getExperimentDecisions, which reads the id back from DeviceIdStore.
        DeviceIdStore.setDeviceId(getDeviceId());
        userInit();
    }

    public final void init() {
        this.innerInit();
        if (this.context == null) {
            throw new RuntimeException("Application context not configured");
        } else {
            Integer resId = ClientConfig.getConfigResId();
            if (resId == null) {
                throw new RuntimeException("SyderixClient experiments config file resource not configures");
            } else {
                // Null only when reading the raw resource hit an IOException. In that case
                // ExperimentStore is not touched.
                List<InputExperimentItem> experimentItems = this.readExperimentItems();
                SyderixCallback callback;
                if (experimentItems != null) {
                    List<String> params = new ArrayList<>();
                    Iterator<InputExperimentItem> itemIterator = experimentItems.iterator();

                    while(itemIterator.hasNext()) {
                        InputExperimentItem e = itemIterator.next();
                        params.add(e.param);
                    }

                    List<Experiment> experiments = this.getExperimentDecisions(params);
                    boolean noDecisions;
                    // A failed request (null) and an empty result are handled the same way.
                    if (experiments != null && !experiments.isEmpty()) {
                        noDecisions = false;
                    } else {
                        noDecisions = true;
                    }

                    if (!noDecisions) {
                        ExperimentStore.saveExperiments(experimentItems, experiments);
                        // Set only on this branch. After a failed or empty fetch,
                        // ClientInitializer.initialize(false) still runs init again.
                        ClientInitializer.initialized = true;
                        callback = this.getCallback();
                        if (callback == null) {
                            return;
                        }
                    } else {
                        // An empty list makes ExperimentStore fall back to the results persisted
                        // by an earlier successful run.
                        ExperimentStore.saveExperiments(experimentItems, new ArrayList<Experiment>());
                        callback = this.getCallback();
                        if (callback == null) {
                            return;
                        }
                    }
                } else {
                    callback = this.getCallback();
                    if (callback == null) {
                        return;
                    }
                }
            }
        }
    }



    private List<InputExperimentItem> readExperimentItems() {
        // Example: with cachedVersion 3, a stored version of 3 and a non-empty cached definition,
        // prefs are used. A stored version of 2 reads the resource instead and then records 3.
        if (SyderixPrefs.INSTANCE.getEXPERIMENT_UPDATE_VERSION() == SdkSettings.cachedVersion && SyderixPrefs.INSTANCE.getEXPERIMENTS_DEFINITION().length() > 0) {
            return readExperimentItemsFromPrefs();
        } else {
            List<InputExperimentItem> experimentItems = readExperimentItemsFromConfigFile();
            if (experimentItems != null) {
                SyderixPrefs prefs = SyderixPrefs.INSTANCE;
                String json = new Gson().toJson(experimentItems);
                prefs.setEXPERIMENTS_DEFINITION(json);
                // Records the version, so the next init with the same cachedVersion reads prefs
                // instead of the resource.
                prefs.setEXPERIMENT_UPDATE_VERSION(SdkSettings.cachedVersion);
            }
            return experimentItems;
        }
    }

    private List<InputExperimentItem> readExperimentItemsFromConfigFile() {
        InputStream stream = null;
        InputStreamReader reader = null;

        try {
            try {
                Context appContext = this.context;
                Resources resources = appContext.getResources();
                Integer resId = ClientConfig.getConfigResId();

                // openRawResource throws Resources.NotFoundException for an unknown id. That is
                // neither an IOException nor a JsonSyntaxException, so it is rethrown unchanged.
                stream = resources.openRawResource(resId);
                reader = new InputStreamReader(stream);

                Iterable lines = TextStreamsKt.readLines(reader);
                Collection filtered = new ArrayList();
                Iterator lineIterator = lines.iterator();

                // lines starting with "#" are comments and are skipped
                while (lineIterator.hasNext()) {
                    String line = (String) lineIterator.next();
                    if (!StringsKt.startsWith(line, "#", false)) {
                        filtered.add(line);
                    }
                }

                // Kept lines are joined with no separator, so JSON spread over several lines
                // becomes one string. A limit of -1 means nothing is truncated.
                String jsonListString = CollectionsKt.joinToString((Iterable) filtered, "", "", "", -1, "...", null);
                return (List) (new Gson()).fromJson(jsonListString, new ConfigItemListType().getType());
            } catch (Exception e) {
                if (e instanceof IOException) {
                    e.printStackTrace();
                    return null;
                }
                if (e instanceof JsonSyntaxException) {
                    // MalformedJsonException is a checked IOException subclass. The outer catch
                    // passes it on through sneakyThrow.
                    throw new MalformedJsonException("Input config file is malformed");
                }
                throw e;
            } finally {
                // The stream and the reader are each closed when opened. An IOException from close
                // also reaches the outer catch.
                if (stream != null) {
                    stream.close();
                }

                if (reader != null) {
                    reader.close();
                }

            }
        } catch (Throwable throwable) {
            // Rethrows a failure from the catch blocks or from close unchanged. The return value
            // is never used, because sneakyThrow always throws.
            throw SyderixClient.<RuntimeException>sneakyThrow(throwable);
        }

    }

    private List<InputExperimentItem> readExperimentItemsFromPrefs() {
        // Parses the definitions cached by readExperimentItems. It is only called when that string
        // is non-empty.
        return (List)(new Gson()).fromJson(SyderixPrefs.INSTANCE.getEXPERIMENTS_DEFINITION(), (new PrefsItemListType()).getType());
    }

    /**
     * Posts the param names as a JSON array body. Returns null on an IOException, a null body, a
     * body that is not valid JSON or any code other than A00000.
     */
    private List<Experiment> getExperimentDecisions(List<String> paramList) {
        HashMap<String, String> arguments = new HashMap<>();
        arguments.put("app_version", SdkSettings.appVersion);
        String deviceId = DeviceIdStore.getDeviceId();
        // A null device id is sent as an empty value, giving "device_id=".
        arguments.put("device_id", deviceId == null ? "" : deviceId);
        arguments.put("phone_type", SdkSettings.phoneType);
        // Builds a query string such as app_version=2.1&device_id=abc&phone_type=x. The pair order
        // follows HashMap iteration, not insertion.
        Collection<String> pairs = new ArrayList<>(arguments.size());
        for (Map.Entry<String, String> entry : arguments.entrySet()) {
            pairs.add(entry.getKey() + "=" + entry.getValue());
        }
        String args = CollectionsKt.joinToString(pairs, "&", "", "", -1, "...", null);
        String params = (new Gson()).toJson(paramList);

        try {
            String responseJson = HttpUtilsKt.readFromUrlPost(
                    // The setting flag.ab.url (a local stand-in A/B service) takes the place of the host.
                    System.getProperty("flag.ab.url", "https://ab-service.example") + "/v1/libra/experiment_result_by_params", args, null, params);
            if (responseJson != null) {
                Object parsed = (new Gson()).fromJson(responseJson, (new AbResponseType()).getType());
                AbResponse response = (AbResponse) parsed;
                // For any other code init receives null, which it treats like an empty decision
                // list.
                if ("A00000".equals(response.code)) {
                    ArrayList<Experiment> decisions = new ArrayList<>();
                    Iterator decisionIterator = response.data.iterator();

                    while (decisionIterator.hasNext()) {
                        AbResultDto decisionItem = (AbResultDto) decisionIterator.next();
                        // Each result item is converted in response order. The list passes to
                        // ExperimentStore, which keys it by param.
                        decisions.add(PassportHelper.toExperiment(decisionItem));
                    }

                    return decisions;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        return null;
    }


    @Nullable
    public final Context getContext() {
        return this.context;
    }

    public final void setContext(@Nullable Context context) {
        this.context = context;
    }

    @Nullable
    public final SyderixCallback getCallback() {
        return ClientConfig.getCallback();
    }

    public final void setCallback(@Nullable SyderixCallback callback) {
        this.callback = callback;
    }

    // rethrows any throwable, checked or not, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased, so the throwable passes through without wrapping.
        // Callers write throw sneakyThrow(...) to satisfy the compiler.
        throw (T) thrown;
    }
}
