/*
 * Uploads an image by path on a coroutine and exposes the results through a LiveData of Resource
 * values.
 */
package app.media.edit;

import android.arch.lifecycle.MutableLiveData;
import app.bus.BusObject;
import app.crop.model.LocalImage;
import app.passport.helper.PassportUtilsKt;
import com.iqiyi.flag.data.model.Resource;
import org.jetbrains.annotations.NotNull;

public final class ImagePathViewModel extends BusObject {
    @NotNull
    public final MutableLiveData<Resource<LocalImage>> resultLiveData = new MutableLiveData<>();

    public final void uploadImage(@NotNull String str) {
        // Each call launches its own coroutine with default start; repeated calls are not merged.
        PassportUtilsKt.launchOnDispatcher(kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, cont) -> new ImageUploadCoroutine(this, str).execute(scope, cont));
    }
}
