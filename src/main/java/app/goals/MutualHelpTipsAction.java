/*
 * Callback that receives a MutualHelpTips view and then does two things in order. It routes to a
 * link from the held main activity, and after that it posts a ResultStateKindB event for that
 * activity on the EventBus.
 */
package app.goals;

import android.content.Context;

import app.flag.state.ResultState;
import app.link.LinkParams;
import app.link.LinkRouterKt;

import com.iqiyi.flag.main.MainActivity;
import com.iqiyi.flag.message.MutualHelpTips;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import event.dispatch.EventBus;

public final class MutualHelpTipsAction extends Lambda implements Function1 {
    public final MainActivity $activity;

    public MutualHelpTipsAction(MainActivity activity) {
        super(1);
        this.$activity = activity;
    }

    @Override
    public Object invoke(Object o) {
        MutualHelpTips it = (MutualHelpTips) o;
        if (it == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null, "it");
            throw null;
        } else {
            // The link target comes only from the fixed values given to LinkParams; the tips view
            // passed in is checked for null and not otherwise read.
            LinkParams params = new LinkParams((String) null, 24, (String) null, 0);
            LinkRouterKt.routeLink(this.$activity, params);
            // The event is posted after routeLink returns, so subscribers see it only once routing
            // has been started.
            ResultState.ResultStateKindB event = new ResultState.ResultStateKindB(this.$activity);
            EventBus.getDefault().post(event);
            return Unit.INSTANCE;
        }
    }

}
