/*
 * Pages message history from MessageRepository, twenty items at a time, for the message type held
 * in currentPage. currentPage must be set to a positive value before fetchPage can load anything.
 */
package app.flag.badge;

import app.pelvibex.MessageRepository;
import app.ui.base.PagedViewModel;
import com.iqiyi.flag.data.model.HistoryMessage;
import com.iqiyi.flag.data.remote.JError;
import kotlin.coroutines.Continuation;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MessageListPaging extends PagedViewModel<HistoryMessage> {
    /**
     * Starts at -1, which fetchPage rejects like any other value below 1.
     */
    public int currentPage = -1;
    public final int pageSize = 20;

    public void setCurrentPage(int i) {
        this.currentPage = i;
    }

    @Override
    public int getPageSize() {
        return this.pageSize;
    }

    @Override
    @Nullable
    public Object fetchPage(@Nullable Long l, int i, @NotNull Continuation continuation) {
        Integer page = Integer.valueOf(getCurrentPage());
        if (!(page.intValue() > 0)) {
            page = null;
        }
        Object result;
        if (page != null) {
            // A null l is sent as -1; the second argument and the continuation are passed straight
            // through.
            result = MessageRepository.INSTANCE.loadHistory(getCurrentPage(), i, l == null ? Long.valueOf(-1L) : l, continuation);
        } else {
            // no valid value has been set yet
            result = new JError<>(new IllegalArgumentException());
        }
        return result;
    }

    public int getCurrentPage() {
        return this.currentPage;
    }
}
