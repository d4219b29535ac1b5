/*
 * Starts a file upload as a coroutine through launchDefault, running a ProfileSubmitter that holds
 * this view model, the url and the file id. The Job is returned at once. uploadResult is a
 * LiveData of a Resource that wraps a string pair, exposed for observers.
 */
package app.profile.viewmodel;

import android.arch.lifecycle.MutableLiveData;

import app.bus.BusObject;
import app.passport.helper.PassportUtilsKt;
import com.iqiyi.flag.data.model.Resource;

import kotlin.Pair;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

import org.jetbrains.annotations.NotNull;

public final class FileUploadViewModel extends BusObject {
    @NotNull
    public final MutableLiveData<Resource<Pair<String, String>>> uploadResult = new MutableLiveData<>();

    @NotNull
    public final Job uploadFile(@NotNull String url, @NotNull String fileId) {
        return PassportUtilsKt.launchDefault(CoroutineStart.DEFAULT, (scope, cont) -> new ProfileSubmitter(this, url, fileId).invoke(cont));
    }
}
