/*
 * Holds the local media selection state and exposes it through LiveData fields. allMedia is the
 * list that the pager and the selection index into. toggleSelection keeps selectedPositions under
 * maxSelectCount, rebuilds selectedItems from them and posts a selectionEvents pair. The two async
 * loaders ignore calls while their Resource status is LOADING, and the suspend thumbnail loaders
 * launch a query coroutine that is given a SafeContinuation.
 */
package app.gallery.preview;

import android.database.Cursor;
import android.media.ExifInterface;
import android.provider.MediaStore;

import com.iqiyi.flag.data.model.Resource;
import com.iqiyi.flag.data.model.Status;
import com.iqiyi.jvideoedit.data.VideoEditModel;

import android.arch.lifecycle.MutableLiveData;

import app.bus.BusObject;
import app.common.util.AppUtilsKt;
import app.passport.helper.PassportUtilsKt;
import flag.app.AppContext;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.SafeContinuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineStart;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LocalMediaSelectViewModel extends BusObject {

    public int previewHeight;
    @NotNull
    public MutableLiveData<List<VideoEditModel>> mediaListResource = new MutableLiveData<>();
    /**
     * Status for loadMediaListAsync; while it is LOADING, further calls do nothing.
     */
    @NotNull
    public MutableLiveData<Resource<Integer>> thumbnailResource = new MutableLiveData<>();
    @NotNull
    public MutableLiveData<List<VideoEditModel>> thumbnailList = new MutableLiveData<>();

    @NotNull
    public MutableLiveData<Integer> selectedCount = new MutableLiveData<>();
    /**
     * Source list for the gallery pager's adapter and for refreshSelectedItems; selectedPositions
     * index into it.
     */
    @NotNull
    public List<VideoEditModel> allMedia = new ArrayList();
    @NotNull
    public List<VideoEditModel> displayMedia = new ArrayList<>();

    /**
     * -1 until setCurrentIndex is first called.
     */
    public int currentIndex = -1;
    /**
     * Indexes into allMedia in the order they were chosen; toggleSelection adds one only while
     * fewer than maxSelectCount are held.
     */
    @NotNull
    public List<Integer> selectedPositions = new ArrayList<>();
    /**
     * Final and refilled in place, so adapters built on this list keep seeing the current
     * selection.
     */
    @NotNull
    public final List<VideoEditModel> selectedItems = new ArrayList<>();

    /**
     * Pair of position and whether it is now selected, posted by toggleSelection.
     */
    @NotNull
    public MutableLiveData<Pair<Integer, Boolean>> selectionEvents = new MutableLiveData<>();
    @NotNull
    public MutableLiveData<Pair<Integer, Integer>> previewEvents = new MutableLiveData<>();
    @NotNull
    public MutableLiveData<Integer> messageEvents = new MutableLiveData<>();
    @NotNull
    public MutableLiveData<Integer> loadingState = new MutableLiveData<>();
    @NotNull
    public MutableLiveData<Integer> progressEvents = new MutableLiveData<>();
    /**
     * Pair of previous and new index, posted by setCurrentIndex.
     */
    @NotNull
    public MutableLiveData<Pair<Integer, Integer>> indexChangeEvents = new MutableLiveData<>();

    @NotNull
    public final MutableLiveData<Integer> getSelectedCountEvents() {
        return this.selectedCount;
    }

    public int previewWidth;
    /**
     * Status for loadThumbnailsAsync, used the same way as thumbnailResource.
     */
    @NotNull
    public MutableLiveData<Resource<Integer>> loadingResource = new MutableLiveData<>();
    public int maxSelectCount = 9;

    /**
     * Builds a path to fileName inside the app's "Thumbnail" cache directory: "a.jpg" gives that
     * directory's absolute path, the platform separator, then "a.jpg". Throws when
     * AppContext.instance is null.
     */
    public final String getExternalCacheThumbnailPath(@NotNull String fileName) {

        AppContext appContext = AppContext.instance;
        if (appContext == null) {
            Intrinsics.checkNotNullParameter(null, "$this$getExternalCacheThumbnailDir");
            throw null;
        }

        return AppUtilsKt.getCacheDirectory(appContext, "Thumbnail").getAbsolutePath() + File.separator + fileName;
    }

    public final void loadThumbnailsAsync(boolean isFromBegin) {
        Resource<Integer> resource = this.loadingResource.getValue();
        // A null resource, before any load, counts as not loading. The status is set to LOADING
        // before the launch, so a repeated call right after is ignored.
        if ((resource != null ? resource.getStatus() : null) != Status.LOADING) {
            this.loadingResource.setValue(new Resource<Integer>(Status.LOADING, null, "", ""));
            PassportUtilsKt.launchDefault(CoroutineStart.DEFAULT, (scope, cont) -> LoadImagesCoroutineKt.loadImagesCoroutine(this, isFromBegin, cont));
        }
        return;
    }

    public final boolean toggleSelection(int position) {
        if (this.selectedPositions.contains(position)) {

            // The Object cast picks remove(Object) and drops the value; remove(int) would drop by
            // index. For [4, 7], toggling 7 must remove the 7, not index 7.
            this.selectedPositions.remove((Object)position);
            this.refreshSelectedItems();
            this.selectionEvents.setValue(new Pair(position, false));
            return true;
        } else if (this.selectedPositions.size() < this.maxSelectCount) {
            this.selectedPositions.add(position);
            this.refreshSelectedItems();
            this.selectionEvents.setValue(new Pair(position, true));
            return true;
        }
        return false;
    }

    public final void setCurrentIndex(int newIndex) {
        int last = this.currentIndex;
        this.currentIndex = newIndex;
        // For example, moving from -1 to 3 posts Pair(-1, 3).
        this.indexChangeEvents.setValue(new Pair(last, this.currentIndex));
    }

    public final int getPreviewWidth() {
        return this.previewWidth;
    }

    public final int getPreviewHeight() {
        return this.previewHeight;
    }

    /**
     * Rebuilds selectedItems in selectedPositions order, skipping positions past the end of
     * allMedia. With allMedia of size 5 and positions [1, 6], only item 1 is kept.
     */
    public final void refreshSelectedItems() {
        this.selectedItems.clear();

        Iterator<Integer> iterator = this.selectedPositions.iterator();

        while(iterator.hasNext()) {

            int element = ((Number)iterator.next()).intValue();
            if (this.allMedia.size() > element) {
                this.selectedItems.add(this.allMedia.get(element));
            }
        }

    }

    public final void loadMediaListAsync(boolean isFromBegin) {
        Resource<Integer> resource = this.thumbnailResource.getValue();
        if ((resource != null ? resource.getStatus() : null) != Status.LOADING) {
            this.thumbnailResource.setValue(new Resource<Integer>(Status.LOADING, null, "", ""));
            PassportUtilsKt.launchDefault(CoroutineStart.DEFAULT, (scope, cont) -> ThumbnailListLoaderKt.loadThumbnailList(scope, this, isFromBegin, cont));
        }
    }

    /**
     * Maps the EXIF Orientation tag to degrees, with 3, 6 and 8 giving 180, 90 and 270. Null or
     * empty paths, a missing tag (read as 1), any other value and read errors all give 0.
     */
    public final int readExifRotation(String path) {

        boolean isEmpty;
        if (path != null && path.length() != 0) {
            isEmpty = false;
        } else {
            isEmpty = true;
        }
        if (isEmpty) {
            return 0;
        } else {

            int rotation = 0;
            try {
                ExifInterface exifInterface = new ExifInterface(path);
                int orientation = exifInterface.getAttributeInt("Orientation", 1);
                switch (orientation) {
                    case 3:
                        rotation = 180;
                        break;
                    case 6:
                        rotation = 90;
                        break;
                    case 8:
                        rotation = 270;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            return rotation;
        }
    }

    /**
     * Queries the external MediaStore video thumbnails table for videoId and returns the _data
     * path of the first row. Returns "" when no row matches or the column is null. The finally
     * block closes the cursor once one was obtained.
     */
    public final String queryVideoThumbnailPath(String videoId) {
        Cursor cursor = null;

        try {
            cursor = AppContext.instance.getContentResolver().query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI,
                                            new String[]{"_data", "video_id"},
                                            "video_id=?",
                                            new String[]{videoId},
                                            null);
            if (cursor.moveToFirst()) {

                String path = cursor.getString(cursor.getColumnIndex("_data"));
                if (path == null) {
                    path = "";
                }

                return path;
            }

            return "";
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }


    /**
     * Suspends the caller by launching a coroutine that runs a VideosQuery for page with the
     * SafeContinuation wrapping the caller's continuation. getOrThrow returns the result if that
     * continuation was already resumed, rethrows a resumed exception, or returns the suspension
     * marker so the caller resumes later.
     */
    @Nullable
    public final Object loadImageThumbnails(int page,  @NotNull Continuation<? super Resource<? extends Pair<Boolean, ? extends ArrayList<VideoEditModel>>>> continuation) {
        SafeContinuation coroutine = new SafeContinuation<>(IntrinsicsKt.intercepted(continuation));
        PassportUtilsKt.launchCoroutine(EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> {
            new VideosQuery(scope, coroutine, this, page).query();
            return Unit.INSTANCE;
        });
        Object result = coroutine.getOrThrow();

        return result;
    }

    @NotNull
    public final MutableLiveData<List<VideoEditModel>> getThumbnailEvents() {
        return this.thumbnailList;
    }

    /**
     * Same pattern as loadImageThumbnails, but the launched coroutine runs an ImagesQuery for
     * page.
     */
    @Nullable
    public final Object loadVideoThumbnails(int page,  @NotNull Continuation<? super Resource<? extends Pair<Boolean, ? extends ArrayList<VideoEditModel>>>> continuation) {
        SafeContinuation coroutine = new SafeContinuation<>(IntrinsicsKt.intercepted(continuation));
        PassportUtilsKt.launchCoroutine(EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> {
            new ImagesQuery(scope, coroutine, this, page).query();
            return Unit.INSTANCE;
        });
        Object result = coroutine.getOrThrow();

        return result;
    }

}
