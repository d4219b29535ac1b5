package app.image.save;



import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * The other callback handed to requestPermission. It shows the storage rationale text in a dialog
 * on the client's activity; the argument is ignored.
 */
public final class StoragePermissionLambda extends Lambda implements Function1 {
   public final FileChooserChromeClient chromeClient;
   public final String $storageRationale;

   @Override
   public Object invoke(Object it) {
      this.chromeClient.activity.showRationaleDialog(this.$storageRationale, null);
      return Unit.INSTANCE;
   }

   public StoragePermissionLambda(FileChooserChromeClient chromeClient, String storageRationale) {
      super(1);
      this.chromeClient = chromeClient;
      this.$storageRationale = storageRationale;
   }
}
