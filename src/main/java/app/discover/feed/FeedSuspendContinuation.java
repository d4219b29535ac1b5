/*
 * Continuation for RecommendFeedListViewController.fetchFeedPage. When resumed, it stores the
 * result, sets the sign bit of label and calls fetchFeedPage again with itself, passing null and 0
 * for the other arguments.
 */
package app.discover.feed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FeedSuspendContinuation extends ContinuationImpl {
  public Object L$0;
  public Object L$1;
  public Object L$2;
  public int I$0;
  public int label;
  public Object result;
  public final RecommendFeedListViewController this$0;

  public FeedSuspendContinuation(RecommendFeedListViewController this$0, Continuation $completion) {
    super($completion);
    this.this$0 = this$0;
  }

  @Override
  @Nullable
  public final Object invokeSuspend(@NotNull Object $result) {
    this.result = $result;
    // OR-ing in the sign bit leaves the lower bits of label unchanged.
    this.label |= Integer.MIN_VALUE;
    return this.this$0.fetchFeedPage(null, 0, null, this);
  }
}
