/*
 * Zero-argument function passed to dispatchUrl by UrlOverrideClient. Invoking it finishes the
 * client's web activity and returns Unit.
 */
package app.image.save;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FinishLambda extends Lambda implements Function0 {
   public final UrlOverrideClient this$0;

   public FinishLambda(UrlOverrideClient client) {
      super(0);
      this.this$0 = client;
   }

   @Override
   public Object invoke() {
      this.this$0.activity.finish();
      return Unit.INSTANCE;
   }
}
