/*
 * Builds and shows a three-entry popup menu for one feed card, anchored to the given view. Each
 * entry pairs a localized label and icon with a FeedRemoveTask that holds a numeric code and this
 * builder, so the task can reach the fragment, feed and anchor kept here. The fragment must be
 * attached to an activity when the builder is invoked.
 */
package app.discover.feed;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import app.flag.ui.MenuPopupWindow;

import com.iqiyi.flag.R;
import com.iqiyi.flag.data.model.Feed;
import com.iqiyi.flag.data.model.MenuItem;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import unnamed.FeedRemoveTask;

public final class FeedMenuBuilder extends Lambda<Unit> implements Function0<Unit> {
  public final FeedCardFragment fragment;
  public final Feed feed;
  public final View anchor;

  public FeedMenuBuilder(FeedCardFragment $outer, Feed $receiver, View $anchor) {
    super(0);
    this.fragment = $outer;
    this.feed = $receiver;
    this.anchor = $anchor;
  }

  @Override
  public Unit invoke() {
    String string = this.fragment.getString(R.string.feed_report);
    Intrinsics.checkExpressionValueIsNotNull(string, "getString(R.string.feed_report)");
    // Report (code 2) and not-interested (code 1) come first, and ban-user (code 0) is appended
    // when the list is built, giving that order in the list.
    MenuItem[] itemArr = new MenuItem[]{new MenuItem(string, R.drawable.ic_popup_report, new FeedRemoveTask(2, this)), new MenuItem(this.fragment.getString(R.string.feed_no_interst), R.drawable.ic_popup_dontlike, new FeedRemoveTask(1, this))};
    String string2 = this.fragment.getString(R.string.feed_ban_user);
    Intrinsics.checkExpressionValueIsNotNull(string2, "getString(R.string.feed_ban_user)");
    List listOf = CollectionsKt.listOf(itemArr[0], itemArr[1], new MenuItem(string2, R.drawable.ic_popup_filter, new FeedRemoveTask(0, this)));
    FragmentActivity activity = this.fragment.getActivity();
    // A detached fragment has no activity, so this throws NullPointerException instead of showing
    // the popup.
    if (activity == null) {
      Intrinsics.throwNpe();
    }
    Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
    new MenuPopupWindow(activity, listOf).showAtAnchor(this.anchor, true);
    return Unit.INSTANCE;
  }
}
