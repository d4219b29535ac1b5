/*
 * Deferred callback that applies an encouraged value chosen earlier. invoke looks up the
 * activity's view controller when it runs and passes it the stored flag, without toggling it
 * again.
 */
package app.goal.info;

import com.iqiyi.flag.goal.GoalInfoActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EncourageUpdateCallback extends Lambda implements Function0 {
    public final EncouragePresenter encouragePresenter;
    public final boolean encouraged;

    public EncourageUpdateCallback(EncouragePresenter encouragePresenter, boolean encouraged) {
        super(0);
        this.encouragePresenter = encouragePresenter;
        this.encouraged = encouraged;
    }

    @Override
    public Object invoke() {
        GoalInfoActivity.getViewController(encouragePresenter.activity).setEncouraged(encouraged);
        return Unit.INSTANCE;
    }
}
