/*
 * When the player reports the video size, launches a coroutine on the UI context that runs
 * playerStartTask for the activity with that size. It returns the launch result rather than Unit.
 */
package app.player.callbacks;

import com.iqiyi.flag.player.SimplePlayerActivity;

import app.passport.helper.PassportUtilsKt;
import ext.flag.video.player.core.VideoSize;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class VideoInfoLauncher extends Lambda implements Function1 {
  public final SimplePlayerActivity activity;

  @Override public Object invoke(Object videoInfo) {
    VideoSize info = (VideoSize) videoInfo;
    // A null video info fails at once through the Kotlin parameter check naming "videoInfo",
    // before any coroutine is launched.
    if(info == null) {
      Intrinsics.checkNotNullParameter(null, "videoInfo");
      throw null;
    } else {
      return PassportUtilsKt.launchCoroutine(PassportUtilsKt.getUiContext(), kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, cont) -> {
        PlayerStartTaskKt.playerStartTask(activity, info);
        return Unit.INSTANCE;
      });
    }
  }

  public VideoInfoLauncher(SimplePlayerActivity activity) {
    super(1);
    this.activity = activity;
  }
}
