/*
 * One-argument action that takes a list of views. It invokes the views provider, discarding its
 * result, then starts the activity's remove animation for those views with the stored helper bean.
 * A null list throws before either call.
 */
package app.dailytask;

import app.award.anim.AwardAnimBean;

import com.iqiyi.flag.dailytask.DailyTaskActivity;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class EnergyViewsAction extends Lambda implements Function1 {

    public final DailyTaskActivity activity;
    public final AwardAnimBean helperBean;
    public final Function0 viewsProvider;

    @Override
    public Object invoke(Object p1) {
        List views = (List) p1;
        if (views == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "views");
            throw null;
        } else {
            this.viewsProvider.invoke();
            this.activity.launchRemoveAnimation(views, this.helperBean);
            return Unit.INSTANCE;
        }
    }

    public EnergyViewsAction(DailyTaskActivity activity, Function0 viewsProvider, AwardAnimBean helperBean) {
        super(1);
        this.activity = activity;
        this.viewsProvider = viewsProvider;
        this.helperBean = helperBean;
    }
}
