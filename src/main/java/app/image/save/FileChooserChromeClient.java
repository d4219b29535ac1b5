/*
 * Chrome client for the web activity that answers a page's file input with the system chooser and
 * fills the title bar from the page title. On API 23 and above, onShowFileChooser first asks for
 * external-storage write permission. It hands requestPermission two callbacks: one that opens the
 * chooser and one that shows a rationale. Below API 23 it opens the chooser at once. The pending
 * ValueCallback is stored on the activity for the result of startActivityForResult.
 */
package app.image.save;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import app.eventbus.ViewIds;


import com.iqiyi.flag.R;
import com.iqiyi.flag.web.WebViewActivity;

import org.jetbrains.annotations.Nullable;

public final class FileChooserChromeClient extends WebChromeClient {
   public final WebViewActivity activity;

   public final void openFileChooser(@Nullable ValueCallback<Uri[]> callback, @Nullable FileChooserParams params) {
      // Only one file request stays open. A callback left from an earlier request is answered with
      // null first, which tells WebView that request got no file.
      ValueCallback previousCallback = WebViewActivity.getFilePathCallback(this.activity);
      if (previousCallback != null) {
         previousCallback.onReceiveValue(null);
      }

      WebViewActivity.setFilePathCallback(this.activity, callback);
      Intent intent = new Intent("android.intent.action.GET_CONTENT");
      intent.addCategory("android.intent.category.OPENABLE");
      intent.setType("*/*");
      // Narrow the chooser to the first type the page accepts, if any.
      if (Build.VERSION.SDK_INT >= 21 && params != null) {
         String[] acceptTypes = params.getAcceptTypes();
         boolean noAcceptTypes = false;
         if (acceptTypes != null) {
            if (acceptTypes.length == 0 || TextUtils.isEmpty(acceptTypes[0])) {
               noAcceptTypes = true;
            }

            if (!noAcceptTypes) {
               intent.setType(params.getAcceptTypes()[0]);
            }
         }
      }

      this.activity.startActivityForResult(Intent.createChooser(intent, "File Chooser"), WebViewActivity.getFileChooserRequestCode(this.activity));
   }

   @Override
   public void onReceivedTitle(@Nullable WebView view, @Nullable String title) {
      // The page's title is shown only when the activity has no preset title and the given title
      // is not an http or https address. A preset title therefore always wins.
      CharSequence pageTitle = WebViewActivity.getPageTitle(this.activity);
      boolean noPageTitle;
      if (pageTitle != null && pageTitle.length() != 0) {
         noPageTitle = false;
      } else {
         noPageTitle = true;
      }

      if (noPageTitle) {
         if (!URLUtil.isNetworkUrl(title)) {
            TextView titleView = (TextView)this.activity.getCachedView(ViewIds.tv_h5_title);
            titleView.setText(title);
         }
      }
   }

   @Override
   public boolean onShowFileChooser(@Nullable WebView view, @Nullable ValueCallback<Uri[]> callback, @Nullable FileChooserParams params) {
      if (Build.VERSION.SDK_INT >= 23) {
         String storageRationale = this.activity.getString(R.string.permission_rationale_write_external_storage);
         WebViewActivity currentActivity = this.activity;
         currentActivity.requestPermission("android.permission.WRITE_EXTERNAL_STORAGE", storageRationale, new FileChooserLambda(this, callback, params), new StoragePermissionLambda(this, storageRationale, callback), null, null);
      } else {
         this.openFileChooser(callback, params);
      }

      // Returning true tells WebView that this client owns the request and will answer the
      // callback itself, including when permission is refused.
      return true;
   }

   public FileChooserChromeClient(WebViewActivity activity) {
      super();
      this.activity = activity;
   }
}
