package app.goal.publish;


import android.arch.lifecycle.MutableLiveData;
import com.iqiyi.flag.data.model.Music;
import com.iqiyi.jvideoedit.data.VideoEditModel;

import java.util.ArrayList;
import java.util.List;

import app.bus.BusObject;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Shared publish state: the chosen music and video, the edit mode, progress, and the video list.
 */
public final class MediaPreviewViewState extends BusObject {
    @Nullable
    public Music selectedMusic;
    @Nullable
    public VideoEditModel selectedVideo;
    public int mode;
    @NotNull
    public MutableLiveData<Integer> progressData = new MutableLiveData<>();
    @NotNull
    public List<VideoEditModel> videoList = new ArrayList<>();
    public boolean hasChanged;

    /**
     * Mode 2 previews the picture list; any other mode previews one video. An unset mode stays at
     * 0, so this is false.
     */
    public final boolean isPictureMode() {
        return mode == 2;
    }
}
