package app.player.callbacks;

import com.iqiyi.flag.player.SimplePlayerActivity;

import app.passport.helper.PassportUtilsKt;
import app.player.coroutines.PlayerVideoInfo;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class VideoInfoLauncher extends Lambda implements Function1 {
  public final SimplePlayerActivity activity;

  /**
   * Starts PlayerStartTask for the given video info and returns the launch result as this lambda's
   * result.
   */
  @Override public Object invoke(Object videoInfo) {
    PlayerVideoInfo info = (PlayerVideoInfo) videoInfo;
    // A null videoInfo never returns normally from this branch.
    if(info == null) {
      Intrinsics.a("videoInfo");
      throw null;
    } else {
      return PassportUtilsKt.launchCoroutine(PassportUtilsKt.getUiContext(), null, new PlayerStartTask(this, info, null), 2);
    }
  }

  public VideoInfoLauncher(SimplePlayerActivity activity) {
    super(1);
    this.activity = activity;
  }
}
