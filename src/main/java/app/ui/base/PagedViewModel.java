/*
 * Holds the paging state for a list: the cursor for the next fetch, a page size fixed at 6,
 * whether more pages exist, and the accumulated items. Subclasses implement fetchPage as a
 * suspending call. refresh resets the cursor and hasMore, publishes a loading state on
 * refreshLive, then launches refreshPage. loadMoreLive carries the load-more states.
 */
package app.ui.base;


import android.arch.lifecycle.MutableLiveData;
import com.iqiyi.flag.data.model.PagedInfo;
import com.iqiyi.flag.data.model.Resource;
import com.iqiyi.flag.data.remote.JResponse;
import com.iqiyi.flag.data.remote.PaginationResult;

import app.bus.BusObject;
import app.passport.helper.PassportUtilsKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineStart;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class PagedViewModel<Model> extends BusObject {
    @Nullable
    public Long cursor;
    public int currentPage;
    public final int pageSize;
    public boolean hasMore;
    @NotNull
    public final List<Model> items;
    @NotNull
    public final MutableLiveData<Resource<PagedInfo>> refreshLive;
    @NotNull
    public final MutableLiveData<Resource<PagedInfo>> loadMoreLive;

    public PagedViewModel() {
        pageSize = 6;
        hasMore = true;
        items = new ArrayList<>();
        refreshLive = new MutableLiveData<>();
        loadMoreLive = new MutableLiveData<>();
    }

    /**
     * Fetches one page of items starting at the given cursor.
     */
    @Nullable
    public abstract Object fetchPage(@Nullable Long cursor, int pageSize,
            @NotNull Continuation<? super JResponse<? extends PaginationResult<? extends Model>>> continuation);

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * Reset all the states of current view model and reload the data.
     */
    public void refresh() {
        cursor = null;
        hasMore = true;
        // The loading value is set before the coroutine starts, so observers see it first.
        // LiveData's setValue must be called on the main thread.
        refreshLive.setValue(Resource.Companion.loading(null));
        PassportUtilsKt.launchDefault(CoroutineStart.DEFAULT,
                (Function2) (scope, continuation) -> RefreshPageCoroutineKt.refreshPage(this, (Continuation) continuation));
    }
}
