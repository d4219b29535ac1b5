package app.bulletin.detail;

import app.common.util.AppUtilsKt;
import app.flag.base.debug.DebugLog;
import app.support.text.builder.StringUtils;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Returns true only when the owner is not paused and its task is on top. Both values are logged
 * before they are combined.
 */
public final class VisibilityCheck extends Lambda implements Function0 {

   public final BaseXInteractionActivity owner;

   @Override
   public Object invoke() {
      DebugLog.debug("baseX", StringUtils.newBuilder("isActivityPause: ").append(BaseXInteractionActivity.isPaused(this.owner)).append(", isTaskTop: ").append(AppUtilsKt.isTaskTop(this.owner)).toString());
      return !BaseXInteractionActivity.isPaused(this.owner) && AppUtilsKt.isTaskTop(this.owner);
   }

   public VisibilityCheck(FeedInteractionController controller, BaseXInteractionActivity owner) {
      super(0);
      this.owner = owner;
   }
}
