package app.goal.info;

import com.iqiyi.flag.goal.GoalInfoActivity;

import g.Unit;
import g.g.a.Function0;
import g.g.b.Lambda;

/**
 * Replays the action click with the button state captured when the click happened.
 */
public final class SetJoinAuditAction extends Lambda implements Function0 {
    public final JoinAuditClickListener owner;
    public final Integer $joinAudit;

    public SetJoinAuditAction(JoinAuditClickListener joinAuditClickListener, Integer num) {
        super(0);
        this.owner = joinAuditClickListener;
        this.$joinAudit = num;
    }

    @Override
    public Object invoke() {
        GoalInfoActivity.access$handleActionClick(this.owner.activity, this.$joinAudit);
        return Unit.a;
    }
}
