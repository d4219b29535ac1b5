/*
 * Builds and shows a one-item popup menu anchored on the profile's menu icon. The single item
 * carries the report label and icon and runs a ReportMenuAction when chosen.
 */
package app.flag.goallist;

import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import app.eventbus.ViewIds;
import app.flag.ui.MenuPopupWindow;
import com.iqiyi.flag.R;
import com.iqiyi.flag.data.model.MenuItem;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.List;

public final class ReportMenuFactory extends Lambda implements Function0 {
    public final ProfileFragment owner;

    public ReportMenuFactory(ProfileFragment profileFragment) {
        super(0);
        this.owner = profileFragment;
    }

    @Override
    public Object invoke() {
        String string = this.owner.getString(R.string.feed_report_bottom);
        Intrinsics.checkExpressionValueIsNotNull(string, "getString(R.string.feed_report_bottom)");
        // The action receives this factory, so it reaches the ProfileFragment through owner.owner.
        List<MenuItem> menuItems = CollectionsKt.listOf(new MenuItem(string, R.drawable.ic_popup_report, new ReportMenuAction(this)));
        FragmentActivity activity = this.owner.getActivity();
        // A detached fragment has no activity to build the popup with, so this throws rather than
        // showing nothing.
        if (activity == null) {
            Intrinsics.throwNpe();
        }
        Intrinsics.checkExpressionValueIsNotNull(activity, "activity!!");
        MenuPopupWindow showAtAnchor = new MenuPopupWindow(activity, menuItems);
        // getView is used directly and is null before the view is created or after it is
        // destroyed, so the menu must be opened only while the view exists.
        ImageView iv_menu = (ImageView) this.owner.getView().findViewById(ViewIds.iv_menu);
        Intrinsics.checkExpressionValueIsNotNull(iv_menu, "iv_menu");
        // The false argument is the default.
        showAtAnchor.showAtAnchor(iv_menu, false);
        return Unit.INSTANCE;
    }
}
