/*
 * Click handler for a scan screen. Action 0 starts the flow that needs read access to external
 * storage, action 1 goes back and logs a "back_click" pingback, and other codes throw.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import app.pingback.EventPingback;
import app.common.util.AppUtilsKt;
import com.iqiyi.flag.home.scan.ScanActivity;

public final class ScanClickListener implements View.OnClickListener {
   public final int action;
   public final Object activity;

   public ScanClickListener(int action, Object activity) {
      this.action = action;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      int action = this.action;
      if (action != 0) {
         if (action == 1) {
            ((ScanActivity)this.activity).onBackPressed();
            EventPingback pingback = EventPingback.obtain();
            pingback.rpage = "scan_page";
            pingback.block3 = "default_blk";
            pingback.rseat = "back_click";

            AppUtilsKt.applyActivityHash(pingback, (ScanActivity)this.activity);
            pingback.send();
         } else {
            throw null;
         }
      } else if (Build.VERSION.SDK_INT >= 23) {
         ScanActivity scanActivity = (ScanActivity)this.activity;
         scanActivity.checkPermissionThen("android.permission.READ_EXTERNAL_STORAGE", scanActivity.getOnPermissionGranted());
      } else {
         ((ScanActivity)this.activity).getOnPermissionGranted().invoke();
      }

   }
}
