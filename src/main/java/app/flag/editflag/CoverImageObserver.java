/*
 * Reloads the edit screen's cover image whenever a non-null integer arrives. The value itself is
 * ignored, and the url comes from the activity's view controller. Nothing happens when no
 * FlagCover is set.
 */
package app.flag.editflag;

import android.arch.lifecycle.Observer;
import android.widget.ImageView;

import app.eventbus.ViewIds;
import app.flag.misc.ImageUrlUtil;
import app.common.util.AppUtilsKt;

import com.iqiyi.flag.data.model.FlagCover;
import com.iqiyi.flag.editflag.EditFlagActivity;

import kotlin.jvm.internal.Intrinsics;

public final class CoverImageObserver<T> implements Observer<Integer> {
  public final EditFlagActivity this$0;

  public CoverImageObserver(EditFlagActivity $outer) {
    this.this$0 = $outer;
  }

  @Override
  public final void onChanged(Integer integer) {
    if (integer != null) {
      FlagCover flagCover = this.this$0.getViewController().getFlagCover();
      if (flagCover != null) {
        ImageView iv_edit_cover = (ImageView) this.this$0._$_findCachedViewById(ViewIds.iv_edit_cover);
        // The ImageView comes from the activity's view cache, so it must exist in the current
        // layout or this check throws.
        Intrinsics.checkExpressionValueIsNotNull(iv_edit_cover, "iv_edit_cover");
        AppUtilsKt.loadImage(iv_edit_cover, AppUtilsKt.scaleText(flagCover.getUrl(), ImageUrlUtil.ImageSize.W1053_H900));
      }
    }
  }
}
