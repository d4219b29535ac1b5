/*
 * Reacts to a valueless signal by asking the activity's view controller for a pair of page type
 * and end info. It then updates the weakly held rank end holder: empty state for NO_DATA, end info
 * for PAGE_END, error state for LOAD_FAIL. When the reference or its holder is gone, nothing
 * happens.
 */
package app.bulletin.view;

import android.arch.lifecycle.Observer;

import e.k.f.B.feed.RankEndViewHolder;

import com.iqiyi.flag.bulletin.BulletinDetailActivity;
import com.iqiyi.flag.data.model.EmptyPageType;
import com.iqiyi.flag.data.model.RankPageEndInfo;

import java.lang.ref.WeakReference;

public final class EmptyPageObserver<T> implements Observer<Void> {

    public final BulletinDetailActivity activity;

    @Override
    public void onChanged(Void ignored) {
        EmptyPageType type = (EmptyPageType) ((kotlin.Pair) activity.getViewController().loadInitial()).getFirst();
        WeakReference reference;
        RankEndViewHolder holder;
        // Any other page type leaves the switch with no effect; a null type makes the switch
        // throw.
        switch (type) {
            case NO_DATA:
                reference = activity.getHolderReference();
                if (reference != null) {
                    holder = (RankEndViewHolder) reference.get();
                    if (holder != null) {
                        holder.showEmptyState();
                        return;
                    }
                }
                break;
            case PAGE_END:
                reference = activity.getHolderReference();
                if (reference != null) {
                    holder = (RankEndViewHolder) reference.get();
                    if (holder != null) {
                        // loadInitial is called a second time here, so the end info comes from a
                        // fresh call rather than the first result.
                        RankPageEndInfo endInfo = (RankPageEndInfo) ((kotlin.Pair) activity.getViewController().loadInitial()).getSecond();
                        holder.bindEndInfo(endInfo);
                        return;
                    }
                }
                break;
            case LOAD_FAIL:
                reference = activity.getHolderReference();
                if (reference != null) {
                    holder = (RankEndViewHolder) reference.get();
                    if (holder != null) {
                        holder.showErrorState();
                    }
                }
        }

    }

    public EmptyPageObserver(BulletinDetailActivity activity) {
        this.activity = activity;
    }
}
