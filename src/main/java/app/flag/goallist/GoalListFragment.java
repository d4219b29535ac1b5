/*
 * Shows a paged list of a user's goals held in a ProfileViewModel taken from the
 * ViewControllerOwner passed to newInstance. onViewCreated builds the adapter on the view model's
 * goal list and wires load-more and retry. It also observes four LiveData streams, then either
 * shows a login guide or starts the first load. Event bus handlers reload the list or patch one
 * row when publish, refresh or goal-update events arrive, and they skip events whose payload is
 * this fragment or its view model. Views are found through a per-id cache, which is cleared when
 * the view is destroyed.
 */
package app.flag.goallist;

import android.arch.lifecycle.LiveData;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.support.v4.app.FragmentActivity;
import app.bus.marker.BusSubscriber;
import app.pelvibex.LoginManager;
import app.common.util.AppUtilsKt;
import app.eventbus.ViewIds;
import app.flag.state.ActionState;
import app.flag.state.PublishState;
import app.passport.helper.PassportUtilsKt;
import app.pingback.EventPingback;
import app.profile.viewmodel.ProfileViewModel;
import app.ui.base.BaseFragment;
import com.iqiyi.flag.R;
import com.iqiyi.flag.app.view.LoadingView;
import com.iqiyi.flag.app.view.LoginGuideView;
import com.iqiyi.flag.data.local.db.entities.PublishEntity;
import com.iqiyi.flag.data.model.Goal2;
import com.iqiyi.flag.data.model.Status;
import com.iqiyi.flag.data.model.UserModel;
import com.iqiyi.pizza.arch.viewcontroller.ViewControllerOwner;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class GoalListFragment extends BaseFragment implements BusSubscriber {
    /**
     * Created in onViewCreated and null before then; handleGoalUpdateEvent checks it for null
     * before notifying.
     */
    public GoalListAdapter adapter;
    /**
     * Set once in newInstance by comparing the logged-in uid with userId; when both are null, it
     * comes out true.
     */
    public boolean isOwner;
    /**
     * Boxed flag: only an exact true shows the login guide in onViewCreated, so null acts like
     * false.
     */
    public Boolean showLoginGuide = Boolean.valueOf(false);
    /**
     * Sent as rpage in pingbacks; the adapter receives "" in its place when it is null.
     */
    public String source;
    /**
     * Owner that getViewModel asks again whenever viewModel is null.
     */
    public ViewControllerOwner vco;
    public ProfileViewModel viewModel;
    /**
     * Maps view ids to found views; findCachedView creates it on first use.
     */
    public HashMap viewCache;

    /**
     * Drives the LoadingView from the goals resource Status. A null status or a missing view model
     * does nothing, and each branch tolerates a missing LoadingView.
     */
    public final void updateStatus(Status status) {
        if (status != null) {
            ProfileViewModel viewModel = getViewModel();
            if (viewModel != null) {
                switch (status) {
                    case LOADING:
                        // The spinner shows only while no goals are loaded, so loading a later
                        // page keeps the rows already shown visible.
                        if (viewModel.goals.isEmpty()) {
                            LoadingView loadingView = (LoadingView) findCachedView(ViewIds.lv_profile_flag);
                            if (loadingView != null) {
                                loadingView.showLoading();
                                return;
                            }
                            return;
                        }
                        return;
                    case ERROR:
                        // Likewise, the error state replaces the list only when it is empty; an
                        // error with rows loaded changes nothing here.
                        if (viewModel.goals.isEmpty()) {
                            LoadingView loadingView2 = (LoadingView) findCachedView(ViewIds.lv_profile_flag);
                            if (loadingView2 != null) {
                                loadingView2.showErrorStatus(null, 0);
                                return;
                            }
                            return;
                        }
                        return;
                    case SUCCESS:
                        // SUCCESS always hides loading first, then shows the blank-content text if
                        // the list is still empty after the load.
                        LoadingView loadingView3 = (LoadingView) findCachedView(ViewIds.lv_profile_flag);
                        if (loadingView3 != null) {
                            loadingView3.hideLoading();
                        }
                        if (viewModel.goals.isEmpty()) {
                            LoadingView loadingView4 = (LoadingView) findCachedView(ViewIds.lv_profile_flag);
                            if (loadingView4 != null) {
                                String blankText = getString(R.string.common_blank_content);
                                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(blankText, "getString(R.string.common_blank_content)");
                                loadingView4.showEmptyStatus(blankText, 0, null);
                                return;
                            }
                            return;
                        }
                        return;
                    // Any Status other than these three throws NoWhenBranchMatchedException.
                    default:
                        throw new NoWhenBranchMatchedException();
                }
            }
        }
    }

    /**
     * rpage is the fragment's source, and block3 is always "default_blk".
     */
    public final void sendPingback(String rseat, String rParam) {
        EventPingback obtain = EventPingback.obtain();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(obtain, "EventPingback.obtain()");
        AppUtilsKt.applyActivityHash(obtain, getActivity());
        obtain.rpage = this.source;
        obtain.block3 = "default_blk";
        obtain.rseat = rseat;
        obtain.rParam = rParam;
        obtain.send();
    }

    /**
     * Only bit 2 is read: it nulls rParam. rseat is always passed as given.
     */
    public static void sendPingback$default(GoalListFragment goalListFragment, String rseat, String rParam, int i) {
        if ((i & 2) != 0) {
            rParam = null;
        }
        goalListFragment.sendPingback(rseat, rParam);
    }

    /**
     * Main-thread handler for a feed publish. It ignores events whose payload is this fragment and
     * events not marked checked. It reloads only when the published entity has a goal id above
     * zero. Example: an entity with goalId 0 returns without reloading, while goalId 42 calls
     * reload(null), which keeps the current userId.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void handleFeedPublishSuccessEvent(@NotNull PublishState.PublishStateWithFlag publishStateWithFlag) {
        PublishState.PublishStateWithFlag publishStateWithFlag2 = publishStateWithFlag;
        if (publishStateWithFlag2 != null) {
            if (kotlin.jvm.internal.Intrinsics.areEqual(publishStateWithFlag.getPayload(), this)) {
                return;
            }
            if (publishStateWithFlag2.getChecked()) {
                PublishEntity publishEntity = publishStateWithFlag2.getEntity();
                Long goalId = publishEntity != null ? Long.valueOf(publishEntity.getGoalId()) : null;
                // The null test on goalId covers a missing entity; the comparison with zero then
                // reads the entity a second time.
                if (goalId != null && publishStateWithFlag2.getEntity().getGoalId() > 0) {
                    ProfileViewModel viewModel = getViewModel();
                    if (viewModel != null && viewModel.goals != null) {
                        Iterator<Goal2> it = viewModel.goals.iterator();
                        // scans for the published goal, then reloads the list whether or not it was found
                        while (it.hasNext() && it.next().getGoalSeId() != publishStateWithFlag2.getEntity().getGoalId()) {
                        }
                        reload(null);
                    }
                    return;
                }
                return;
            }
            return;
        }
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "event");
        throw null;
    }

    /**
     * Main-thread handler that reloads the list for every ActionStateKindB event, except one whose
     * payload is this fragment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void handleGoalRefreshEvent(@NotNull ActionState.ActionStateKindB actionStateKindB) {
        if (actionStateKindB != null) {
            if (kotlin.jvm.internal.Intrinsics.areEqual(actionStateKindB.getPayload(), this)) {
                return;
            }
            reload(null);
            return;
        }
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "event");
        throw null;
    }

    /**
     * Patches one row in place when a goal's details change. No thread mode is given, so with the
     * event bus default it runs on the posting thread. It returns null when there is no view model
     * and Unit otherwise, and it skips events whose payload is the view model itself.
     */
    @Subscribe
    @Nullable
    public final Unit handleGoalUpdateEvent(@NotNull ActionState.GoalActionState goalActionState) {
        if (goalActionState != null) {
            ProfileViewModel viewModel = getViewModel();
            Unit unit = null;
            if (viewModel != null) {
                if (!kotlin.jvm.internal.Intrinsics.areEqual(goalActionState.getPayload(), viewModel)) {
                    // Linear search for the goal whose goalSeId equals the event's startTime,
                    // giving its index or -1. Example: ids [5, 9, 12] with startTime 9 give index
                    // 1, and startTime 7 gives -1, so no row changes.
                    Iterator<Goal2> it = viewModel.goals.iterator();
                    int i = 0;
                    while (true) {
                        if (!it.hasNext()) {
                            i = -1;
                            break;
                        } else if (it.next().getGoalSeId() == goalActionState.getStartTime()) {
                            break;
                        } else {
                            i++;
                        }
                    }
                    if (i >= 0) {
                        // Six fields from the event's goal param are set on the Goal2 in the view
                        // model's list, and then only row i is redrawn.
                        Goal2 goal2 = viewModel.goals.get(i);
                        goal2.setName(goalActionState.getGoalParam().getName());
                        goal2.setDescription(goalActionState.getGoalParam().getDescription());
                        goal2.setCoverUrl(goalActionState.getGoalParam().getCoverUrl());
                        goal2.setCoverFileId(goalActionState.getGoalParam().getCoverFileId());
                        goal2.setJoinAudit(goalActionState.getGoalParam().getJoinAudit());
                        goal2.setMaxGoalMemberAmount(goalActionState.getGoalParam().getMaxGoalMemberAmount());
                        GoalListAdapter adapter = this.adapter;
                        if (adapter != null) {
                            adapter.notifyItemChanged(i);
                        }
                    }
                }
                unit = Unit.INSTANCE;
            }
            return unit;
        }
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "event");
        throw null;
    }

    /**
     * Starts a load with loadGoals(true), where load-more passes false, and then triggers the
     * refresh layout's auto refresh. A non-null id first replaces the view model's userId; null
     * keeps the current one. With no view model, nothing happens.
     */
    public final void refreshGoals(Long l) {
        ProfileViewModel viewModel = getViewModel();
        if (viewModel != null) {
            if (l != null) {
                viewModel.userId = l;
            }
            viewModel.loadGoals(true);
            SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) findCachedView(ViewIds.srl_profile_flag);
            if (smartRefreshLayout != null) {
                smartRefreshLayout.autoRefresh();
            }
        }
    }

    /**
     * Bit 1 of the mask nulls the id, so GoalRetryListener's call with mask 1 always keeps the
     * current userId.
     */
    public static void refreshGoals$default(GoalListFragment goalListFragment, Long l, int i) {
        if ((i & 1) != 0) {
            l = null;
        }
        goalListFragment.refreshGoals(l);
    }

    /**
     * Builds the fragment and stores everything before it is attached: the owner, the view model
     * fetched from it, userId written into that view model, the login-guide flag and the pingback
     * source. With no one logged in and a null userId, both sides of the isOwner comparison are
     * null, so isOwner is true. A null owner makes the null-check helper throw.
     */
    @NotNull
    public static final GoalListFragment newInstance(@NotNull ViewControllerOwner viewControllerOwner, boolean showLoginGuide, @Nullable Long userId, @Nullable String source) {
        ViewControllerOwner viewControllerOwner2 = viewControllerOwner;
        if (viewControllerOwner2 != null) {
            GoalListFragment goalListFragment = new GoalListFragment();
            goalListFragment.vco = viewControllerOwner2;
            goalListFragment.viewModel = (ProfileViewModel) viewControllerOwner2.getController(ProfileViewModel.class);
            ProfileViewModel viewModel = goalListFragment.getViewModel();
            if (viewModel != null) {
                viewModel.userId = userId;
            }
            goalListFragment.showLoginGuide = Boolean.valueOf(showLoginGuide);
            goalListFragment.source = source;
            UserModel userProfile = LoginManager.INSTANCE.getUserProfile();
            goalListFragment.isOwner = kotlin.jvm.internal.Intrinsics.areEqual(userProfile != null ? Long.valueOf(userProfile.getUid()) : null, userId);
            return goalListFragment;
        }
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "viewModel");
        throw null;
    }

    /**
     * Inflates the layout without attaching it to the container. With no container it returns
     * null, so the fragment has no view and onViewCreated is not called.
     */
    @Override
    @Nullable
    public View onCreateView(@NotNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        if (layoutInflater != null) {
            View view = null;
            if (viewGroup != null) {
                view = PassportUtilsKt.inflateLayoutDefault(viewGroup, R.layout.fragment_goal_list, false);
            }
            return view;
        }
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "inflater");
        throw null;
    }

    /**
     * The adapter, listeners and observers are all set up before the first load starts at the end,
     * so that load's results reach observers already registered.
     */
    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle bundle) {
        if (view != null) {
            ProfileViewModel viewModel = getViewModel();
            // Without a view model, the adapter gets a new empty list that nothing here fills.
            List<Goal2> goals = viewModel != null ? viewModel.goals : null;
            if (goals == null) {
                goals = new ArrayList<>();
            }
            boolean z = this.isOwner;
            String str = this.source;
            if (str == null) {
                str = "";
            }
            this.adapter = new GoalListAdapter(goals, z, str, new GoalItemBinder(this));
            Context context = getContext();
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            // 1 is LinearLayoutManager's vertical orientation.
            linearLayoutManager.setOrientation(1);
            RecyclerView recyclerView = (RecyclerView) findCachedView(ViewIds.rv_flag_list);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(recyclerView, "rv_flag_list");
            recyclerView.setLayoutManager(linearLayoutManager);
            RecyclerView recyclerView2 = (RecyclerView) findCachedView(ViewIds.rv_flag_list);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(recyclerView2, "rv_flag_list");
            recyclerView2.setAdapter(this.adapter);
            ((SmartRefreshLayout) findCachedView(ViewIds.srl_profile_flag)).setOnLoadMoreListener(new GoalRefreshListener(this));
            ((LoadingView) findCachedView(ViewIds.lv_profile_flag)).setLoadingListener(new GoalRetryListener(this));
            // Each observer is bound to the view's lifecycle owner, so it stops with the view and
            // a rebuilt view registers new ones. If the fragment has no activity, each
            // registration throws a NullPointerException.
            ProfileViewModel viewModel2 = getViewModel();
            if (viewModel2 != null) {
                LiveData liveData = viewModel2.goalsResource;
                if (liveData != null) {
                    FlagsObserver flagsObserver = new FlagsObserver(this);
                    FragmentActivity activity = getActivity();
                    if (activity != null) {
                        liveData.observe(getViewLifecycleOwner(), flagsObserver);
                    } else {
                        kotlin.jvm.internal.Intrinsics.throwNpe();
                        throw null;
                    }
                }
            }
            ProfileViewModel viewModel3 = getViewModel();
            if (viewModel3 != null) {
                LiveData liveData2 = viewModel3.profileResource;
                if (liveData2 != null) {
                    DeleteGoalObserver deleteGoalObserver = new DeleteGoalObserver(this);
                    FragmentActivity activity2 = getActivity();
                    if (activity2 != null) {
                        liveData2.observe(getViewLifecycleOwner(), deleteGoalObserver);
                    } else {
                        kotlin.jvm.internal.Intrinsics.throwNpe();
                        throw null;
                    }
                }
            }
            ProfileViewModel viewModel4 = getViewModel();
            if (viewModel4 != null) {
                LiveData liveData3 = viewModel4.goalsError;
                if (liveData3 != null) {
                    ToastObserver toastObserver = new ToastObserver(this);
                    FragmentActivity activity3 = getActivity();
                    if (activity3 != null) {
                        liveData3.observe(getViewLifecycleOwner(), toastObserver);
                    } else {
                        kotlin.jvm.internal.Intrinsics.throwNpe();
                        throw null;
                    }
                }
            }
            ProfileViewModel viewModel5 = getViewModel();
            if (viewModel5 != null) {
                LiveData liveData4 = viewModel5.flagResource;
                if (liveData4 != null) {
                    GoalEncourageObserver encourageObserver = new GoalEncourageObserver(this);
                    FragmentActivity activity4 = getActivity();
                    if (activity4 != null) {
                        liveData4.observe(getViewLifecycleOwner(), encourageObserver);
                    } else {
                        kotlin.jvm.internal.Intrinsics.throwNpe();
                        throw null;
                    }
                }
            }
            // The guide appears only for a logged-out user when showLoginGuide is exactly true,
            // and in that case no load starts here. Every other case loads through
            // refreshGoals(null), which keeps the userId set in newInstance.
            if (!LoginManager.INSTANCE.isLoggedIn() && kotlin.jvm.internal.Intrinsics.areEqual(this.showLoginGuide, Boolean.valueOf(true))) {
                LoginGuideView loginGuideView = (LoginGuideView) findCachedView(ViewIds.lgv_my_goal_list);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(loginGuideView, "lgv_my_goal_list");
                PassportUtilsKt.setVisibleOrGone(loginGuideView, true);
            } else {
                refreshGoals(null);
            }
            return;
        }
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "view");
        throw null;
    }

    /**
     * viewModelOf, sourceOf and isOwnerOf are the static accessors that the listener and action
     * classes in this package call to reach the fragment's state.
     */
    public static final ProfileViewModel viewModelOf(GoalListFragment goalListFragment) {
        return goalListFragment.getViewModel();
    }

    /**
     * Shows the toast for string resource id i through showToastRes; it updates no row.
     */
    public static final void notifyItem(GoalListFragment goalListFragment, int i) {
        goalListFragment.showToastRes(i);
    }

    public static final void updateStatusOf(GoalListFragment goalListFragment, Status status) {
        goalListFragment.updateStatus(status);
    }

    public static final GoalListAdapter adapterOf(GoalListFragment goalListFragment) {
        return goalListFragment.adapter;
    }

    public static final String sourceOf(GoalListFragment goalListFragment) {
        return goalListFragment.source;
    }

    public static final boolean isOwnerOf(GoalListFragment goalListFragment) {
        return goalListFragment.isOwner;
    }

    /**
     * Returns the stored view model. If that is null, it asks vco, and it returns null when both
     * are missing. The second lookup is not stored back, so every call made while viewModel is
     * null asks vco again.
     */
    public final ProfileViewModel getViewModel() {
        ProfileViewModel profileViewModel = this.viewModel;
        if (profileViewModel == null) {
            ViewControllerOwner viewControllerOwner = this.vco;
            if (viewControllerOwner != null) {
                profileViewModel = (ProfileViewModel) viewControllerOwner.getController(ProfileViewModel.class);
            } else {
                profileViewModel = null;
            }
        }
        return profileViewModel;
    }

    /**
     * Same as refreshGoals; the event handlers pass null, so the current userId stays.
     */
    public final void reload(@Nullable Long l) {
        refreshGoals(l);
    }

    /**
     * Bit 1 of the mask nulls the id before delegating to reload.
     */
    public static void reload$default(GoalListFragment goalListFragment, Long l, int i) {
        if ((i & 1) != 0) {
            l = null;
        }
        goalListFragment.reload(l);
    }

    /**
     * Returns the view for id i and caches each lookup, since those lookups point into the current
     * view. Before the view exists it returns null without caching. A lookup that finds nothing
     * stores null, which reads back as a miss, so that id is searched again on the next call.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean z) {
        super.setUserVisibleHint(z);
    }

    /**
     * Clears the cache after the base teardown, so a recreated view is searched afresh instead of
     * returning views from the destroyed one.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }
}
