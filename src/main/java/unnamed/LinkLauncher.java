/*
 * Zero-argument actions that open a url in one of three ways, chosen by the action code. Action 0
 * loads it into a WebView, action 1 opens it inside the app through AppLinkActivity, and action 2
 * hands it to whatever app handles a VIEW intent. target is a WebView for action 0 and an
 * UrlOverrideClient, whose activity supplies the context, for actions 1 and 2.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import app.image.save.UrlOverrideClient;
import app.device.util2.AppLog;
import com.iqiyi.flag.link.AppLinkActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LinkLauncher extends Lambda implements Function0 {
   public final int action;
   public final Object target;
   public final Object url;

   public LinkLauncher(int action, Object target, Object url) {
      super(0);
      this.action = action;
      this.target = target;
      this.url = url;
   }

   @Override
   public final Object invoke() {
      int action = this.action;
      if (action != 0) {
         if (action != 1) {
            if (action != 2) {
               throw null;
            } else {
               UrlOverrideClient client = (UrlOverrideClient)this.target;
               Object outcome;
               // startActivity can fail, for example with ActivityNotFoundException when no app
               // handles the url. Any failure is captured as a Result failure and logged as a
               // warning, and the call still returns Unit.
               try {
                  Intent intent = new Intent("android.intent.action.VIEW");
                  String link = (String)this.url;
                  intent.setData(Uri.parse(link));
                  UrlOverrideClient viewClient = (UrlOverrideClient)this.target;
                  viewClient.activity.startActivity(intent);
                  outcome = Unit.INSTANCE;
               } catch (Throwable thrown) {
                  outcome = kotlin.ResultKt.createFailure(thrown);
               }

               Throwable error = outcome instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) outcome).exception : null;
               if (error != null) {
                  AppLog.warn(UrlOverrideClient.class, "runSafe", error);
               }

               return Unit.INSTANCE;
            }
         } else {
            Context context = ((UrlOverrideClient)this.target).activity;
            String link = (String)this.url;
            // A null link throws NullPointerException, and AppLinkActivity is not started;
            // otherwise the boolean extra is set to true on the intent.
            if (link != null) {
               Intent intent = new Intent(context, AppLinkActivity.class);
               intent.setData(Uri.parse(link));
               intent.putExtra("com.iqiyi.flag.extra.LINK_INNER", true);
               context.startActivity(intent);
               return Unit.INSTANCE;
            } else {
               kotlin.jvm.internal.Intrinsics.throwNpe();
               throw null;
            }
         }
      } else {
         WebView webView = (WebView)this.target;
         // A null WebView makes this action do nothing, without raising an error.
         if (webView != null) {
            webView.loadUrl((String)this.url);
         }

         return Unit.INSTANCE;
      }
   }
}
