/*
 * Starts local image picking through SelectLocalImageActivity.ImageLauncher each time the observed
 * event fires. The Void value carries nothing and is ignored.
 */
package app.flag.editflag;

import android.arch.lifecycle.Observer;

import com.iqiyi.flag.editflag.EditFlagActivity;
import com.iqiyi.flag.media.local.SelectLocalImageActivity;

public final class ImagePickerObserver<T> implements Observer<Void> {
  public final EditFlagActivity this$0;

  public ImagePickerObserver(EditFlagActivity $outer) {
    this.this$0 = $outer;
  }

  @Override
  public final void onChanged(Void v) {
    SelectLocalImageActivity.ImageLauncher.checkAndPickImage(this.this$0);
  }
}
