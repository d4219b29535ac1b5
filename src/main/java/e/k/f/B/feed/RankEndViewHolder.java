/*
 * View holder for the last page of a rank list. It shows today's date, up to five visitor avatars
 * with a visitor count, loop and back buttons, and a loading view that switches between loading,
 * empty and error states. The constructor wires the listeners, registers the holder with the pager
 * helper and starts in the loading state. bindEndInfo then reveals the end UI and fills the avatar
 * row only when the visitor count reaches 50. The users list is shared by reference with each
 * BindingAdapter built here, so clearing and refilling it is what the adapter sees.
 */
package e.k.f.B.feed;

import android.support.constraint.Group;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.iqiyi.flag.R;
import com.iqiyi.flag.app.view.LoadingView;
import com.iqiyi.flag.data.model.RankPageEndInfo;
import com.iqiyi.flag.data.model.UserModel;

import app.passport.helper.PassportUtilsKt;
import app.device.util2.AppLog;
import app.eventbus.ViewIds;
import app.bulletin.detail.InteractionListener;
import e.k.f.B.comment.PlayerCallback;
import app.ui.base.BindingAdapter;
import app.ui.grid.decoration.NegativeLeftDecoration;
import app.common.util.AppUtilsKt;

import kotlin.collections.CollectionsKt;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * View holder for the end page of the rank list.
 */
public final class RankEndViewHolder extends RecyclerView.ViewHolder {
    /**
     * Held weakly so this holder never keeps the listener alive; LoadingRetryListener reads it
     * through getFeedActionRef.
     */
    public final WeakReference<InteractionListener> feedActionRef;
    /**
     * Pager helper, also held weakly; the constructor uses it once to register this holder.
     */
    public final WeakReference<PlayerCallback> pagerHelperRef;
    /**
     * Backing list for the avatar adapter; bindEndInfo keeps at most five entries in it.
     */
    public final List<UserModel> users;

    /**
     * Null until a bind sees 50 or more visitors, and replaced by a new adapter on each such bind.
     */
    public BindingAdapter<UserModel> adapter;

    public RankEndViewHolder(@NotNull View itemView, @NotNull WeakReference<InteractionListener> feedActionRef, @NotNull WeakReference<PlayerCallback> pagerHelperRef) {
        super(itemView);

        this.feedActionRef = feedActionRef;
        this.pagerHelperRef = pagerHelperRef;
        users = new ArrayList<>();
        TextView tvToday = (TextView) itemView.findViewById(ViewIds.tv_today);
        // The date label is fixed at construction with a month-day pattern in the Chinese locale,
        // so a holder kept past midnight still shows the earlier day.
        tvToday.setText(new SimpleDateFormat("MM月dd日", Locale.CHINESE).format(new Date()));
        TextView tvUserVisitedCount = (TextView) itemView.findViewById(ViewIds.tv_user_visited_count);
        // The count text starts at 0 until bindEndInfo supplies the real number.
        tvUserVisitedCount.setText(itemView.getContext().getString(R.string.bulletin_user_visited_count, 0));

        // Adding listeners
        ((ImageView) itemView.findViewById(ViewIds.iv_loop_to_start)).setOnClickListener(new unnamed.WeakRefClickHandler(0, this));
        ((ImageView) itemView.findViewById(ViewIds.iv_back_to_square)).setOnClickListener(new unnamed.WeakRefClickHandler(1, this));
        ((LoadingView) itemView.findViewById(ViewIds.lv_empty)).setLoadingListener(new LoadingRetryListener(this));

        // Registration is skipped when the helper has already been collected, and the holder
        // passes itself inside a weak reference.
        PlayerCallback pagerHelper = pagerHelperRef.get();
        if (pagerHelper != null) {
            pagerHelper.setPlayerCallback(new WeakReference<>(this));
        }

        // Every new holder starts behind the loading indicator until bindEndInfo, showEmptyState
        // or showErrorState is called.
        showLoadingState();
    }

    /**
     * Reveals the end group and hides the loading view first, so the page appears even when info
     * is null. Example: a user list of 8 is cut to 5 entries; a count of 49 hides the avatar row
     * and count text, while 50 builds an adapter, a horizontal layout and the count label, then
     * shows both.
     */
    public final void bindEndInfo(@Nullable RankPageEndInfo info) {
        Group groupEndUi = (Group) this.itemView.findViewById(ViewIds.group_end_ui);
        PassportUtilsKt.setVisible(groupEndUi, true);
        ((LoadingView) this.itemView.findViewById(ViewIds.lv_empty)).hideLoading();
        if (info != null) {
            List<UserModel> userList = info.getUserList();
            if (userList != null) {
                this.users.clear();
                users.addAll(CollectionsKt.take(userList, 5));
                // The notify reaches only an adapter made by an earlier bind; on the first bind it
                // is still null, and the adapter created below reads the already filled list.
                RecyclerView.Adapter adapter = this.adapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }

        // A null info skips the list update above and goes to the hiding branch below.
        boolean hasInfo = info != null;

        if (hasInfo) {
            try {
                // Threshold: under 50 visitors the row and the count stay hidden, even if users
                // were just loaded.
                if (info.getUserCount() < 50) {
                    RecyclerView rvUserVisited = (RecyclerView) this.itemView.findViewById(ViewIds.rv_user_visited);
                    PassportUtilsKt.setVisible(rvUserVisited, false);
                    TextView tvUserVisitedCount = (TextView) this.itemView.findViewById(ViewIds.tv_user_visited_count);
                    PassportUtilsKt.setVisible(tvUserVisitedCount, false);
                } else {
                    this.adapter = new BindingAdapter<>(R.layout.item_square_user_icon, this.users, null, null, UserIconBinder.INSTANCE);
                    RecyclerView rvUserVisited = (RecyclerView) this.itemView.findViewById(ViewIds.rv_user_visited);
                    rvUserVisited.setAdapter(this.adapter);
                    // The drawing-order callback returns each index unchanged, keeping children in
                    // their natural order.
                    rvUserVisited.setChildDrawingOrderCallback(ChildDrawingOrder.INSTANCE);
                    LinearLayoutManager layout = new LinearLayoutManager(rvUserVisited.getContext());
                    // 0 is LinearLayoutManager.HORIZONTAL, which lays the avatars out in a row.
                    layout.setOrientation(0);
                    rvUserVisited.setLayoutManager(layout);
                    AppUtilsKt.addItemDecorationOnce(rvUserVisited, new NegativeLeftDecoration(rvUserVisited.getResources().getDimensionPixelSize(R.dimen.px18)));
                    TextView tvUserVisitedCount = (TextView) this.itemView.findViewById(ViewIds.tv_user_visited_count);
                    tvUserVisitedCount.setText(this.itemView.getContext().getString(R.string.bulletin_user_visited_count, info.getUserCount()));
                    rvUserVisited = (RecyclerView) this.itemView.findViewById(ViewIds.rv_user_visited);
                    PassportUtilsKt.setVisible(rvUserVisited, true);
                    tvUserVisitedCount = (TextView) this.itemView.findViewById(ViewIds.tv_user_visited_count);
                    PassportUtilsKt.setVisible(tvUserVisitedCount, true);
                }

            } catch (Throwable e) {
                // Any failure while setting up the row is logged and swallowed, so binding does
                // not throw.
                AppLog.warn(boolean.class, "yes", e);
            }
        }

        if (!hasInfo) {
            try {
                RecyclerView rvUserVisited = (RecyclerView) this.itemView.findViewById(ViewIds.rv_user_visited);
                PassportUtilsKt.setVisible(rvUserVisited, false);
                TextView tvUserVisitedCount = (TextView) this.itemView.findViewById(ViewIds.tv_user_visited_count);
                PassportUtilsKt.setVisible(tvUserVisitedCount, false);
            } catch (Throwable e) {
                AppLog.warn(boolean.class, "no", e);
            }
        }

    }

    /**
     * Static accessor for the weak listener reference, used by LoadingRetryListener.
     */
    public static final WeakReference getFeedActionRef(RankEndViewHolder holder) {
        return holder.feedActionRef;
    }

    /**
     * The error, empty and loading states all hide the end group, the avatar row and the count
     * first, then differ only in the mode set on the loading view.
     */
    public final void showErrorState() {
        Group groupEndUi = (Group) this.itemView.findViewById(ViewIds.group_end_ui);
        PassportUtilsKt.setVisible(groupEndUi, false);
        RecyclerView rvUserVisited = (RecyclerView) this.itemView.findViewById(ViewIds.rv_user_visited);
        PassportUtilsKt.setVisible(rvUserVisited, false);
        TextView tvUserVisitedCount = (TextView) this.itemView.findViewById(ViewIds.tv_user_visited_count);
        PassportUtilsKt.setVisible(tvUserVisitedCount, false);
        ((LoadingView) this.itemView.findViewById(ViewIds.lv_empty)).showErrorStatus(null, 0);
    }

    /**
     * The empty state passes null and 0 through to the loading view for its message and icon
     * arguments.
     */
    public final void showEmptyState() {
        Group groupEndUi = (Group) this.itemView.findViewById(ViewIds.group_end_ui);
        PassportUtilsKt.setVisible(groupEndUi, false);
        RecyclerView rvUserVisited = (RecyclerView) this.itemView.findViewById(ViewIds.rv_user_visited);
        PassportUtilsKt.setVisible(rvUserVisited, false);
        TextView tvUserVisitedCount = (TextView) this.itemView.findViewById(ViewIds.tv_user_visited_count);
        PassportUtilsKt.setVisible(tvUserVisitedCount, false);
        ((LoadingView) this.itemView.findViewById(ViewIds.lv_empty)).showEmptyStatus(null, 0, null);
    }

    /**
     * Also called from the constructor; a later bindEndInfo reverses it.
     */
    public final void showLoadingState() {
        Group groupEndUi = (Group) this.itemView.findViewById(ViewIds.group_end_ui);
        PassportUtilsKt.setVisible(groupEndUi, false);
        RecyclerView rvUserVisited = (RecyclerView) this.itemView.findViewById(ViewIds.rv_user_visited);
        PassportUtilsKt.setVisible(rvUserVisited, false);
        TextView tvUserVisitedCount = (TextView) this.itemView.findViewById(ViewIds.tv_user_visited_count);
        PassportUtilsKt.setVisible(tvUserVisitedCount, false);
        ((LoadingView) this.itemView.findViewById(ViewIds.lv_empty)).showLoading();
    }

}
