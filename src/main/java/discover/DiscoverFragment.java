/*
 * Hosts the discover tab. It inflates its layout, adjusts the toolbar margin, and adds a
 * FeedCardFragment backed by the RecommendFeedListViewController taken from the MainViewModel. Bus
 * events tagged with that same controller update a refresh counter that fades in and out, and
 * toggle a toolbar shadow. Views are found through an id-keyed cache that onDestroyView empties.
 */
package discover;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.bus.marker.BusSubscriber;
import app.eventbus.ViewIds;
import app.ui.base.BaseFragment;
import app.flag.state.BooleanTag;
import app.flag.state.IntTag;
import app.discover.feed.FeedCardFragment;
import app.discover.feed.RecommendFeedListViewController;
import app.passport.helper.PassportUtilsKt;
import app.common.util.AppUtilsKt;

import com.iqiyi.flag.R;
import com.iqiyi.flag.main.MainViewModel;
import com.iqiyi.pizza.arch.viewcontroller.ViewControllerOwner;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Job;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 发现页面
 */
public final class DiscoverFragment extends BaseFragment implements BusSubscriber {
  /**
   * The view model is stored in a field instead of fragment arguments. onViewCreated adds the feed
   * list only when this field is set.
   */
  @NotNull
  public static final DiscoverFragment newInstance(@NotNull MainViewModel viewModel) {
    Intrinsics.checkParameterIsNotNull(viewModel, "viewModel");

    final DiscoverFragment fragment = new DiscoverFragment();
    fragment.viewModel = viewModel;
    return fragment;
  }

  /**
   * Set in onViewCreated. Both event handlers compare an event's tag to it by reference, to ignore
   * events from other controllers.
   */
  @Nullable
  public RecommendFeedListViewController feedListModel;
  @Nullable
  public MainViewModel viewModel;

  /**
   * Holds the latest fade job for the refresh counter, so a new event does not start a second fade
   * while one is still active.
   */
  @Nullable
  public Job refreshJob;

  @Subscribe(threadMode = ThreadMode.MAIN)
  public final void handleFeedListRefreshEvent(@NotNull IntTag event) {
    Intrinsics.checkParameterIsNotNull(event, "event");

    // This is an identity check, not equals, so only the exact controller instance this fragment
    // added counts.
    if (event.tag != this.feedListModel) {
      return;
    }

    final TextView tv_discover_refresh_count = (TextView) _$_findCachedViewById(ViewIds.tv_discover_refresh_count);
    Intrinsics.checkExpressionValueIsNotNull(tv_discover_refresh_count, "tv_discover_refresh_count");
    // The text updates on every matching event, even during a fade. Two events close together show
    // the later count inside the single running fade.
    tv_discover_refresh_count.setText(getString(R.string.discover_refresh_count, event.index));

    final Job job = refreshJob;
    if (job != null && job.isActive()) return;

    final TextView tv_discover_refresh_count1 = (TextView) _$_findCachedViewById(ViewIds.tv_discover_refresh_count);
    Intrinsics.checkExpressionValueIsNotNull(tv_discover_refresh_count1, "tv_discover_refresh_count");
    refreshJob = AppUtilsKt.fadeInFadeOut(tv_discover_refresh_count1, 3000L, null);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public final void handleFeedListScrollToTopEvent(@NotNull BooleanTag event) {
    Intrinsics.checkParameterIsNotNull(event, "event");

    if (event.tag != this.feedListModel) {
      return;
    }

    final View v_discover_toolbar_shadow = _$_findCachedViewById(ViewIds.v_discover_toolbar_shadow);
    Intrinsics.checkExpressionValueIsNotNull(v_discover_toolbar_shadow, "v_discover_toolbar_shadow");
    PassportUtilsKt.setVisibleOrGone(v_discover_toolbar_shadow, !event.flag);
  }

  @Override
  @Nullable
  public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    Intrinsics.checkParameterIsNotNull(inflater, "inflater");

    return inflater.inflate(R.layout.fragment_discover, container, false);
  }

  @Override
  public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
    Intrinsics.checkParameterIsNotNull(view, "view");

    final Toolbar tb_discover = (Toolbar) _$_findCachedViewById(ViewIds.tb_discover);
    Intrinsics.checkExpressionValueIsNotNull(tb_discover, "tb_discover");
    PassportUtilsKt.changeBaselineViewTopMargin(requireContext(), tb_discover);

    final ViewControllerOwner owner = viewModel;
    if (owner != null) {
      // Without a fragment manager, the feed list is not added and feedListModel stays unset.
      final FragmentManager fragmentManager = getFragmentManager();
      if (fragmentManager != null) {
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        Intrinsics.checkExpressionValueIsNotNull(transaction, "beginTransaction()");

        // The controller is fetched first, so the same instance is handed to FeedCardFragment and
        // kept for tag matching.
        this.feedListModel = owner.getController(RecommendFeedListViewController.class);
        transaction.add(R.id.fl_feed_list_container, FeedCardFragment.Companion.newInstance(this.feedListModel), null);
        transaction.commit();
      }
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clearing the cache drops views from the destroyed hierarchy, so later lookups search the new
    // one.
    clearViewCache();
  }

  public HashMap _$_findViewCache;

  /**
   * 清除缓存的子 view
   */
  @Override
  public void clearViewCache() {
    if (this._$_findViewCache != null) {
      this._$_findViewCache.clear();
    }
  }

  /**
   * Finds a view by id and caches it; returns null while the fragment has no view.
   */
  public View _$_findCachedViewById(int id) {
    if (_$_findViewCache == null)
      _$_findViewCache = new HashMap();
    // A null stored under an id counts as a miss, so an id absent from the layout is searched
    // again on each call.
    View view = (View) _$_findViewCache.get(Integer.valueOf(id));
    if (view == null) {
      View pView = getView();
      if (pView == null) {
        return null;
      }
      view = pView.findViewById(id);
      _$_findViewCache.put(Integer.valueOf(id), view);
    }
    return view;
  }
}
