/*
 * Position callback that unboxes the reported position to a long and passes it, with the source
 * string given at construction, to the activity's stopPlayback.
 */
package app.player.callbacks;

import com.iqiyi.flag.player.SimplePlayerActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PlaybackSeekCallback extends Lambda implements Function1 {
  public final SimplePlayerActivity activity;
  public final String source;

  @Override public Object invoke(Object originalPosition) {
    long positionMs = ((Number) originalPosition).longValue();
    this.activity.stopPlayback(positionMs, this.source);
    return Unit.INSTANCE;
  }

  public PlaybackSeekCallback(SimplePlayerActivity activity, String source) {
    super(1);
    this.activity = activity;
    this.source = source;
  }
}
