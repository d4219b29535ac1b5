package app.image.save;

import com.iqiyi.flag.web.WebViewActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Opens owner.$message through the activity's view controller. The argument is ignored.
 */
public final class WebLoadLambda extends Lambda implements Function1 {
   public final WritePermissionCoroutine owner;

   @Override
   public Object invoke(Object it) {
      WebViewActivity.getViewController2(owner.parent.this$0).openUrl(owner.$message);
      return Unit.INSTANCE;
   }

   public WebLoadLambda(WritePermissionCoroutine owner) {
      super(1);
      this.owner = owner;
   }
}
