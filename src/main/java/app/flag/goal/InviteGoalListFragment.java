/*
 * Shows approved goals as a list with one header row in front: adapter position 0 is the header,
 * and position n shows goal n-1 of the view model's items. getItemCount, getItemViewType, getItem
 * and onCreateViewHolder all rely on this offset, so a change to one must be matched in the
 * others. Binding fills a GoalViewHolder with text, avatar URLs, a Glide-loaded cover and a card
 * background taken from a color list shuffled once per fragment instance. Clicking a goal sends a
 * pingback, then opens the share dialog or shows an audit message.
 */
package app.flag.goal;

import android.view.View;
import android.view.ViewGroup;

import app.bus.marker.BusSubscriber;
import app.ui.job.FormatUtilsKt;
import flag.app.AppContext;
import app.flag.misc.ImageUrlUtil;
import app.pingback.EventPingback;
import app.ui.base.BaseActivity;
import app.ui.base.BaseListFragment;

import com.iqiyi.flag.R;
import com.iqiyi.flag.data.model.Goal2;
import com.iqiyi.flag.data.model.PageStats;
import com.iqiyi.flag.data.model.UserSketch;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.common.util.AppUtilsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;


public final class InviteGoalListFragment extends BaseListFragment
    implements BusSubscriber
{

    /**
     * Created lazily by findCachedView; it maps a view id to the view found and is emptied when
     * the view is destroyed.
     */
    public HashMap cachedViews;
    @NotNull
    public final Class<ApprovedGoalsSource> goalClass = ApprovedGoalsSource.class;
    /**
     * Built once in the constructor and shuffled, so card colors differ between fragment instances
     * but stay stable for the life of one instance.
     */
    public final List<Integer> colors;
    @Nullable
    public Integer itemSpacingPx;

    public InviteGoalListFragment()
    {
        int[] colorArray = AppContext.instance.getResources().getIntArray(R.array.colorGoalBackgroundArray);
        Intrinsics.checkExpressionValueIsNotNull(colorArray, "AppContext.resources.get\u2026colorGoalBackgroundArray)");
        List list = kotlin.collections.CollectionsKt.toMutableList((Iterable)kotlin.collections.ArraysKt.asList(colorArray));
        // toMutableList gives a copy that can be shuffled in place.
        Collections.shuffle(list);
        colors = list;
        // The spacing is 20dp converted to pixels once; getItemSpacing returns this value.
        itemSpacingPx = FormatUtilsKt.dip2Pix(Integer.valueOf(20));
    }

    @Override
    public int getItemCount()
    {
        // The extra 1 is the header row, so an empty goal list still shows the header.
        return getViewModel().items.size() + 1;
    }

    @Override
    public void onBindItem(BaseListFragment.BaseViewHolder holder, Object item, int i)
    {
        BaseViewHolder viewHolder = (BaseViewHolder)holder;
        Goal2 goal = (Goal2)item;
        if (viewHolder == null)
        {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "holder");
            throw null;
        }
        // Position 0 binds a null item, and a GoalViewHolder check follows, so the header row is
        // never filled here.
        if (goal != null)
        {
            if (!(viewHolder instanceof GoalViewHolder))
            {
                viewHolder = null;
            }
            if (viewHolder != null)
            {
                GoalViewHolder goalHolder = (GoalViewHolder)viewHolder;
                goalHolder.nameView.setText(goal.getName());
                goalHolder.joinedCountView.setText(String.valueOf(goal.getMemberAmount()));
                Iterable members = goal.getMembers();
                // When the goal has no member list, the avatar view is left as it was.
                if (members != null)
                {
                    Collection iconUrls = new ArrayList<>();
                    // Members without an icon are dropped, and each remaining icon URL is
                    // rewritten for the 300x300 size before the list goes to the avatar view.
                    for (UserSketch sketch : (Iterable<UserSketch>)members)
                    {
                        String icon = sketch.getIcon();
                        String iconUrl;
                        if (icon != null)
                        {
                            iconUrl = AppUtilsKt.scaleText(icon, ImageUrlUtil.ImageSize.W300_H300);
                        } else
                        {
                            iconUrl = null;
                        }
                        if (iconUrl != null)
                        {
                            iconUrls.add(iconUrl);
                        }
                    }
                    List list = kotlin.collections.CollectionsKt.toList(iconUrls);
                    if (list != null)
                    {
                        goalHolder.avatarsView.setUrlList(list);
                    }
                }
                View itemView = goalHolder.itemView;
                Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
                com.bumptech.glide.Glide.with(itemView.getContext()).load(goal.getCoverUrl()).into(goalHolder.coverView);
                List<Integer> colors = this.colors;
                // The color index uses the adapter position, not the goal index: with 5 colors,
                // position 1 gets colors[1] and position 6 wraps back to colors[1].
                int color = ((Number)colors.get(i % colors.size())).intValue();
                // A new drawable is made on each bind, since a recycled holder can be rebound with
                // a different color.
                goalHolder.backgroundLayout.setBackground(new GoalBackgroundDrawable(color));
            }
        }
    }

    // Position 0 is the header, so goals start at position 1
    @Override
    public Object getItem(int i)
    {
        List items = getViewModel().items;
        Goal2 goal = null;
        // For i <= 0 the list is dropped and null is returned; otherwise i - 1 skips the header,
        // so position 1 gives goal 0.
        if ((i > 0 ? 1 : 0) == 0)
        {
            items = null;
        }
        return items != null ? (Goal2)items.get(i - 1) : goal;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        HashMap map = this.cachedViews;
        if (map != null)
        {
            map.clear();
        }
    }

    @Override
    public void onItemClick(View view, Object item, int i, int j)
    {
        Goal2 goal = (Goal2)item;
        String rpage = null;
        if (view == null)
        {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "view");
            throw null;
        }
        if (goal != null)
        {
            // The pingback goes out for every clicked goal before the audit check; rpage stays
            // null when there is no callback activity or no page stats.
            EventPingback pingback = EventPingback.obtain();
            BaseActivity activity = getCallbackActivity();
            if (activity != null)
            {
                PageStats stats = activity.getPageStats();
                if (stats != null)
                {
                    rpage = stats.getRpage();
                }
            }
            pingback.rpage = rpage;
            pingback.block3 = "flaglist_blk";
            pingback.rseat = "flag_click";
            pingback.rParam = String.valueOf(goal.getGoalSeId());
            pingback.send();
            // Only audit state 1 opens the share dialog; any other state shows the audit toast
            // instead.
            if (goal.getAuditState() == 1)
            {
                BaseActivity baseActivity = getCallbackActivity();
                if (baseActivity != null)
                {
                    new GoalShareHelper(baseActivity, baseActivity.getPageStats().getRpage(), goal, null, null).shareDialog.show();
                }
            } else
            {
                showToastRes(R.string.goal_audit);
            }
        }
    }

    @Override
    public BaseListFragment.BaseViewHolder onCreateViewHolder(ViewGroup viewgroup, int i)
    {
        if (viewgroup == null)
        {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "parent");
            throw null;
        }
        // Type 1 is a goal card; the other type, which getItemViewType returns as 0 only for
        // position 0, gets the header holder.
        return i == 1 ? new GoalViewHolder(viewgroup) : new GoalHeaderViewHolder(viewgroup);
    }

    @Override
    @Nullable
    public Integer getItemSpacing()
    {
        return itemSpacingPx;
    }

    /**
     * Returns the view with the given id under the fragment's root, keeping each lookup in
     * cachedViews.
     */
    public View findCachedView(int i)
    {
        // Nothing is cached while getView() returns null. An id that is not found is stored as null
        // and searched again on the next call.
        if (cachedViews == null)
        {
            cachedViews = new HashMap<>();
        }
        View view = (View)cachedViews.get(i);
        if (view == null)
        {
            View root = getView();
            if (root == null)
            {
                return null;
            }
            view = root.findViewById(i);
            cachedViews.put(i, view);
        }
        return view;
    }

    @Override
    @Nullable
    public Integer getItemViewType(int i)
    {
        // Trace: for i = 0, type stays 0 and 0 is returned (header); for any other i, type is
        // nulled and 1 is returned (goal card).
        Integer type = 0;
        type.intValue();
        int defaultType = 1;
        if ((i == 0 ? 1 : 0) == 0)
        {
            type = null;
        }
        return type != null ? type.intValue() : defaultType;
    }

    @Override
    @NotNull
    public Class<ApprovedGoalsSource> getModelClass()
    {
        return goalClass;
    }

    @Override
    public void clearViewCache()
    {
        HashMap map = this.cachedViews;
        if (map != null)
        {
            map.clear();
        }
    }
}
