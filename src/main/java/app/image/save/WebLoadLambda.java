package app.image.save;

import com.iqiyi.flag.web.WebViewActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Saves the page's base64 image through the activity's view controller. The argument is ignored.
 */
public final class WebLoadLambda extends Lambda<Unit> implements Function1<Object, Unit> {
   public final WebViewActivity activity;
   public final String message;

   @Override
   public Unit invoke(Object it) {
      WebViewActivity.getViewController(activity).saveBase64Image(message);
      return Unit.INSTANCE;
   }

   public WebLoadLambda(WebViewActivity activity, String message) {
      super(1);
      this.activity = activity;
      this.message = message;
   }
}
