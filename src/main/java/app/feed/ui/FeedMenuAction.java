/*
 * Builds and shows a popup menu with one entry for a feed, anchored to the tapped view. Ownership
 * is decided by comparing the feed author's uid with the uid of the profile LoginManager holds.
 * The author gets a delete entry and everyone else gets a report entry. Each entry is wired to a
 * FeedCollectAction with code 0 or 1 that holds this action.
 */
package app.feed.ui;

import android.view.View;

import app.pelvibex.LoginManager;
import app.flag.ui.MenuPopupWindow;
import com.iqiyi.flag.R;
import com.iqiyi.flag.data.model.Feed;
import com.iqiyi.flag.data.model.MenuItem;
import com.iqiyi.flag.data.model.UserModel;

import java.util.List;

import unnamed.FeedCollectAction;

public final class FeedMenuAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final BaseProfileFeedFragment owner;
    public final Feed feed;
    public final View anchorView;

    public FeedMenuAction(BaseProfileFeedFragment baseProfileFeedFragment, Feed feed2, View view) {
        super(0);
        this.owner = baseProfileFeedFragment;
        this.feed = feed2;
        this.anchorView = view;
    }

    @Override
    public Object invoke() {
        boolean z;
        Long l;
        // The author uid is boxed to a Long so that a feed without a user profile yields null
        // instead of failing.
        UserModel userProfile2 = this.feed.getUserProfile();
        if (userProfile2 != null) {
            l = Long.valueOf(userProfile2.getUid());
        } else {
            l = null;
        }
        LoginManager loginManager = LoginManager.INSTANCE;
        UserModel userProfile3 = loginManager.getUserProfile();
        // A missing profile on either side means the user is not treated as the owner.
        if (l != null && kotlin.jvm.internal.Intrinsics.areEqual(l, userProfile3 != null ? Long.valueOf(userProfile3.getUid()) : null)) {
            z = true;
        } else {
            z = false;
        }
        String c = this.owner.getString(R.string.feed_delete);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(c, "getString(R.string.feed_delete)");
        MenuItem menuItem = new MenuItem(c, R.drawable.ic_popup_delete, new FeedCollectAction(0, this));
        String c2 = this.owner.getString(R.string.feed_report);
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(c2, "getString(R.string.feed_report)");
        MenuItem menuItem2 = new MenuItem(c2, R.drawable.ic_popup_report, new FeedCollectAction(1, this));
        // The list always holds exactly one item: delete when z is true, report otherwise. For
        // example, author uid 42 with logged-in uid 42 gives delete. Author uid 42 with no
        // logged-in profile compares 42 against null and gives report.
        List list = kotlin.collections.CollectionsKt.listOf(new MenuItem[]{!z ? menuItem2 : menuItem});
        // A null activity, as when the fragment is detached, ends in throwNpe before any popup is
        // created.
        android.support.v4.app.FragmentActivity activity = this.owner.getActivity();
        if (activity == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
            throw null;
        }
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
        new MenuPopupWindow(activity, list).showAtAnchor(this.anchorView, false);
        return kotlin.Unit.INSTANCE;
    }
}
