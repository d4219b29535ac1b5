/*
 * Kotlin zero-argument function that builds a new LinkExtrasReader bound to the held web activity
 * on each invoke. The super(0) call passes the lambda's arity.
 */
package app.image.save;

import app.link.LinkExtrasReader;

import com.iqiyi.flag.web.WebViewActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ClientFactoryLambda extends Lambda implements Function0 {
   public final WebViewActivity $activity;

   @Override
   public Object invoke() {
      return new LinkExtrasReader(this.$activity);
   }

   public ClientFactoryLambda(WebViewActivity activity) {
      super(0);
      this.$activity = activity;
   }
}
