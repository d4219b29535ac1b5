package app.image.save;

import android.webkit.ValueCallback;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * The other callback handed to requestPermission. It shows the storage rationale text in a dialog
 * on the client's activity and answers the file input with no file; the argument is ignored.
 */
public final class StoragePermissionLambda extends Lambda implements Function1 {
   public final FileChooserChromeClient chromeClient;
   public final String $storageRationale;
   public final ValueCallback callback;

   @Override
   public Object invoke(Object it) {
      this.chromeClient.activity.showRationaleDialog(this.$storageRationale, null);
      this.callback.onReceiveValue(null);
      return Unit.INSTANCE;
   }

   public StoragePermissionLambda(FileChooserChromeClient chromeClient, String storageRationale, ValueCallback callback) {
      super(1);
      this.chromeClient = chromeClient;
      this.$storageRationale = storageRationale;
      this.callback = callback;
   }
}
