/*
 * Opens a one-item report menu next to a goal's view. It stores the goal on the fragment, builds a
 * menu whose item runs ReportClickAction, and positions the popup from the view's screen location.
 * The popup is shifted left by the px200 size and placed below the view, unless that would reach
 * the bottom margin, in which case it sits above the view.
 */
package app.goals.paging;

import android.view.View;
import android.widget.PopupWindow;

import com.iqiyi.flag.R;
import com.iqiyi.flag.data.model.MenuItem;
import com.iqiyi.flag.data.model.PopularGoal;

import android.support.v4.app.FragmentActivity;
import flag.app.AppContext;
import app.flag.ui.MenuPopupWindow;
import app.passport.helper.PassportUtilsKt;
import app.device.DeliverUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.List;

public final class ShowReportPopupAction extends Lambda implements Function2 {
    public ShowReportPopupAction(PopularFragment fragment) {
        super(2);
        this.fragment = fragment;
    }
    
    @Override
    public Object invoke(Object o, Object o1) {
        View view = (View) o;
        PopularGoal goal = (PopularGoal) o1;
        if (view == null) kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "view");
        if (goal == null) kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "goal");
        {
            PopularFragment.setReportGoal(fragment, goal);
            String string = fragment.getString(R.string.feed_report_bottom);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.feed_report_bottom)");
            MenuItem item = new MenuItem(string, R.drawable.ic_popup_report, new ReportClickAction(this));
            FragmentActivity activity = fragment.getActivity();
            // The fragment must be attached to an activity; without one a NullPointerException is
            // thrown and no popup appears.
            if (activity == null) {
                kotlin.jvm.internal.Intrinsics.throwNpe();
                throw null;
            }
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(activity, "activity!!");
            List list = kotlin.collections.CollectionsKt.listOf(item);
            PopupWindow window = new MenuPopupWindow(activity, list);
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            // Place the popup above the view when it would not fit below it on screen
            int top = location[1], middle = top + view.getHeight(), bottom = middle + AppContext.instance.getResources().getDimensionPixelSize(R.dimen.px128) >= PassportUtilsKt.getScreenSize(AppContext.instance).y - AppContext.instance.getResources().getDimensionPixelSize(R.dimen.px97) ? location[1] - AppContext.instance.getResources().getDimensionPixelSize(R.dimen.px128) : middle;
            window.showAtLocation(view, 0, location[0] - AppContext.instance.getResources().getDimensionPixelSize(R.dimen.px200), bottom);
            return Unit.INSTANCE;
        }
    }
    
    public final PopularFragment fragment;
}
