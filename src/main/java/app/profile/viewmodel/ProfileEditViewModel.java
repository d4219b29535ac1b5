/*
 * Backs profile editing. Each operation launches a coroutine and returns its Job at once:
 * fetchProfile and fetchProvinces use launchOnDispatcher, and saveProfile uses launchDefault.
 * nicknameResult and editableResult are the LiveData outputs, and getCurrentEditable returns the
 * same editableResult object rather than a copy.
 */
package app.profile.viewmodel;

import android.arch.lifecycle.MutableLiveData;

import app.bus.BusObject;
import app.bus.marker.BusSubscriber;
import app.passport.helper.PassportUtilsKt;
import com.google.gson.Gson;
import com.iqiyi.flag.data.model.ProfileEditable;
import com.iqiyi.flag.data.model.ProvinceDTO;

import java.util.List;

import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

import org.jetbrains.annotations.NotNull;

public final class ProfileEditViewModel extends BusObject implements BusSubscriber {

    @NotNull
    public final MutableLiveData<String> nicknameResult = new MutableLiveData<>();
    @NotNull
    public final MutableLiveData<ProfileEditable> editableResult = new MutableLiveData<>();

    @NotNull
    public final Job fetchProfile() {
        // ConstellationCacher is built without a reference to this view model, unlike the other
        // two workers.
        return PassportUtilsKt.launchOnDispatcher(CoroutineStart.DEFAULT, (scope, cont) -> new ConstellationCacher().invoke(cont));
    }

    @NotNull
    public final Job fetchProvinces() {
        // CitiesCacher gets this view model, so it can reach its fields and provincesToJson.
        return PassportUtilsKt.launchOnDispatcher(CoroutineStart.DEFAULT, (scope, cont) -> new CitiesCacher(this).invoke(cont));
    }

    @NotNull
    public final Job saveProfile(@NotNull ProfileEditable postEditable, @NotNull ProfileEditable editable) {
        // ProfileUpdater receives both the edited values and the current ones, and its invoke also
        // takes the coroutine scope, which the two fetch workers do not.
        return PassportUtilsKt.launchDefault(CoroutineStart.DEFAULT, (scope, cont) -> new ProfileUpdater(this, postEditable, editable).invoke(scope, cont));
    }

    public final String provincesToJson(@NotNull List<ProvinceDTO> provinces) {
        // A new Gson is made on every call; an empty list serializes to "[]".
        return new Gson().toJson(provinces);
    }

    @NotNull
    public final MutableLiveData<ProfileEditable> getCurrentEditable() {
        return editableResult;
    }
}
