/*
 * Bus object holding preview state: LiveData for whether the finish action is enabled and for the
 * selected start and end range, plus plain start and stop times and a title that starts empty.
 */
package app.preview.edit;

import android.arch.lifecycle.MutableLiveData;

import app.bus.BusObject;
import kotlin.Pair;
import org.jetbrains.annotations.NotNull;

public final class PreviewViewModel extends BusObject {
    @NotNull
    public MutableLiveData<Boolean> finishEnabled = new MutableLiveData<>();
    @NotNull
    public MutableLiveData<Pair<Integer, Integer>> selectionRange = new MutableLiveData<>();
    public int startTime;
    public int stopTime;
    @NotNull
    public String title = "";

    public final void setStartTime(int i) {
        this.startTime = i;
    }

    public final void setStopTime(int i) {
        this.stopTime = i;
    }
}
