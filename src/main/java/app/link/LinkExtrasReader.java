/*
 * Reads link extras from an activity's launch intent and keeps only the link id; the activity is
 * held weakly, so this reader does not keep it alive.
 */
package app.link;

import android.app.Activity;

import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.NotNull;

public final class LinkExtrasReader {
  public final WeakReference<Activity> activityRef;
  public long linkId;

  public final void loadLinkExtras() {
    // If the activity has been collected, linkId keeps its earlier value, which stays -1 until a
    // load succeeds.
    Activity activity = this.activityRef.get();
    if (activity != null) {
      this.linkId = activity.getIntent().getLongExtra("com.iqiyi.flag.extra.LINK_ID", -1L);
      // The inner flag and link type are read but not kept
      activity.getIntent().getBooleanExtra("com.iqiyi.flag.extra.LINK_INNER", true);
      Integer.valueOf(activity.getIntent().getIntExtra("com.iqiyi.flag.extra.LINK_TYPE", 0));
    }
  }

  public final boolean hasLinkId() {
    // The default of -1 and a zero id both count as no id.
    return this.linkId > 0L;
  }

  public LinkExtrasReader(@NotNull Activity activity) {
    Intrinsics.checkParameterIsNotNull(activity, "activity");
    this.linkId = -1L;
    Integer.valueOf(0);
    this.activityRef = new WeakReference<>(activity);
  }
}
