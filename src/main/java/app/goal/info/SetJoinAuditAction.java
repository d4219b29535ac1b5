/*
 * Deferred form of JoinAuditClickListener's click. When invoked as the refresh callback, it passes
 * the join state captured at click time to onActionButtonClick on the owner's activity.
 */
package app.goal.info;

import com.iqiyi.flag.goal.GoalInfoActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SetJoinAuditAction extends Lambda implements Function0 {
    public final JoinAuditClickListener owner;
    /**
     * Null when no goal was loaded at the time of the click.
     */
    public final Integer $joinAudit;

    public SetJoinAuditAction(JoinAuditClickListener joinAuditClickListener, Integer num) {
        super(0);
        this.owner = joinAuditClickListener;
        this.$joinAudit = num;
    }

    @Override
    public Object invoke() {
        this.owner.activity.onActionButtonClick(this.$joinAudit);
        return Unit.INSTANCE;
    }
}
