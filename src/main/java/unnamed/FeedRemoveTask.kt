/*
 * Runs one of three feed-card menu actions as a no-argument callback. The page value picks the
 * branch, and context is cast to FeedMenuBuilder, whose fragment and feed each branch reads.
 */
package unnamed

import app.discover.feed.FeedCardFragment
import app.discover.feed.FeedMenuBuilder
import app.discover.feed.RecommendFeedListViewController
import kotlin.jvm.internal.Lambda

/**
 * page 0 bans the feed author, 1 removes the feed, 2 reports it; any other value throws.
 */
class FeedRemoveTask(val page: Int, val context: Any) :
    Lambda<Unit>(0), () -> Unit {

    override operator fun invoke() {
        when (page) {
            0 -> {
                val feedMenu = context as FeedMenuBuilder
                // A ban only happens when the view model is a RecommendFeedListViewController;
                // otherwise this branch does nothing. A feed with no user profile passes -1 as the
                // uid.
                if (feedMenu.fragment.viewModel is RecommendFeedListViewController) {
                    (feedMenu.fragment.viewModel as RecommendFeedListViewController).banUser(
                        feedMenu.feed.userProfile?.uid ?: -1L
                    )
                }
            }
            1 -> {
                val feedMenu = context as FeedMenuBuilder

                // Stays -1 when there is no controller or feed list
                var removeIndex = -1
                feedMenu.fragment.viewModel?.feeds?.let { feeds ->
                    for ((index, feed) in feeds.withIndex()) {
                        // Only the first card with the same feedId is taken. For example, ids [5,
                        // 7, 9] with feed 7 give removeIndex 1.
                        if (feed.feedId == feedMenu.feed.feedId) {
                            removeIndex = index
                            break
                        }
                    }
                }

                if (removeIndex >= 0) {
                    // The list is shrunk before the adapter is told, so the adapter sees the new
                    // size at the same index.
                    feedMenu.fragment.viewModel?.feeds?.removeAt(removeIndex)
                    feedMenu.fragment.adapter?.notifyItemRemoved(removeIndex)
                }
                // This runs even when no card was removed.
                FeedCardFragment.loadIfEmpty(feedMenu.fragment)
            }
            2 -> {
                val menu = context as FeedMenuBuilder
                // A null feedId is reported as -1.
                menu.fragment.showReportDialog(menu.feed.feedId ?: -1L)
            }
            else -> throw NullPointerException()
        }
    }
}
