/*
 * Reports whether the owning activity is both not paused and at the top of its task. Each of the
 * two flags is read twice, once for the debug log and once for the returned boolean, which is true
 * only when the activity is unpaused and isTaskTop holds.
 */
package app.bulletin.detail;

import app.common.util.AppUtilsKt;
import app.log.debug.DebugLog;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class VisibilityCheck extends Lambda implements Function0 {

   public final BaseXInteractionActivity owner;

   @Override
   public Object invoke() {
      DebugLog.debug("baseX", new StringBuilder("isActivityPause: ").append(this.owner.getPaused()).append(", isTaskTop: ").append(AppUtilsKt.isTaskTop(this.owner)).toString());
      return !this.owner.getPaused() && AppUtilsKt.isTaskTop(this.owner);
   }

   public VisibilityCheck(BaseXInteractionViewController controller, BaseXInteractionActivity owner) {
      super(0);
      this.owner = owner;
   }
}
