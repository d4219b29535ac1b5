/*
 * Zero-argument function that, on each invoke, fetches the activity's WebViewModel and returns its
 * FlagBridge controller. The cast throws ClassCastException if getViewModel returns another type.
 */
package app.image.save;

import com.iqiyi.flag.web.WebViewActivity;
import com.iqiyi.flag.web.WebViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelLambda extends Lambda implements Function0 {
   public final WebViewActivity $activity;

   public ViewModelLambda(WebViewActivity activity) {
      super(0);
      this.$activity = activity;
   }

   @Override
   public Object invoke() {
      WebViewModel viewModel = (WebViewModel)this.$activity.getViewModel();
      return (FlagBridge)viewModel.getController(FlagBridge.class);
   }
}
