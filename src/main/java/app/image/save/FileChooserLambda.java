/*
 * Kotlin one-argument function handed to requestPermission as one of its callbacks. Invoking it
 * ignores its argument and opens the chooser on the held client with the stored callback and
 * chooser parameters.
 */
package app.image.save;

import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class FileChooserLambda extends Lambda implements Function1 {
   public final FileChooserChromeClient chromeClient;
   public final ValueCallback callback;
   public final WebChromeClient.FileChooserParams params;

   @Override
   public Object invoke(Object it) {
      this.chromeClient.openFileChooser(this.callback, this.params);
      return Unit.INSTANCE;
   }

   public FileChooserLambda(FileChooserChromeClient chromeClient, ValueCallback callback, WebChromeClient.FileChooserParams params) {
      super(1);
      this.chromeClient = chromeClient;
      this.callback = callback;
      this.params = params;
   }
}
