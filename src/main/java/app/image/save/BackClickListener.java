/*
 * Forwards a view click to the held web activity's onBackPressed, so the view acts like the system
 * back key.
 */
package app.image.save;

import android.view.View;

import com.iqiyi.flag.web.WebViewActivity;

public final class BackClickListener implements View.OnClickListener {
   public final WebViewActivity $activity;

   public BackClickListener(WebViewActivity activity) {
      this.$activity = activity;
   }

   @Override
   public final void onClick(View view) {
      $activity.onBackPressed();
   }
}
