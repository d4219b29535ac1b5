/*
 * Binds one goal row in the related-goal list. Given the row view, the goal and its position, it
 * fills in the cover, name and day counts and draws the progress bar. It shows the selection mark
 * when the position equals the shared selected index. It then attaches a click listener that
 * carries this binder and the position.
 */
package app.goal.publish;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.iqiyi.flag.app.view.RoundImageView;
import com.iqiyi.flag.data.local.db.entities.Goal;
import com.iqiyi.flag.publish.RelatedGoalActivity;

import app.eventbus.ViewIds;
import app.common.util.AppUtilsKt;
import app.passport.helper.PassportUtilsKt;
import kotlin.jvm.functions.Function3;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public final class GoalItemBinder extends Lambda implements Function3 {
    public final RelatedGoalActivity activity;

    public GoalItemBinder(RelatedGoalActivity activity) {
        super(3);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object o, Object o1, Object o2) {
        View view = (View) o;
        Goal item = (Goal) o1;
        int position = ((Number) o2).intValue();
        // Selection is read from the view state that the click listener also updates, so rebinding
        // after a swap event moves the mark.
        boolean isChoosed = position == RelatedGoalActivity.getViewController(activity).selectedIndex;
        AppUtilsKt.loadImage((RoundImageView) view.findViewById(ViewIds.iv_goal_icon), item.getCoverUrl());
        ((TextView) view.findViewById(ViewIds.tv_goal_name)).setText(item.getName());
        ((TextView) view.findViewById(ViewIds.tv_goal_total_days)).setText("/" + item.getExpectedInsistingDays());
        ((TextView) view.findViewById(ViewIds.tv_goal_accomplished_days))
                .setText(String.valueOf(item.getCurrentInsistingDays()));
        // Skipped when the expected days are 0, which avoids a division by zero.
        if (item.getExpectedInsistingDays() != 0) {
            ProgressBar progressBar = (ProgressBar) view.findViewById(ViewIds.pb_accomplish_progress);
            // This is an integer percent, multiplied before dividing so it is not truncated to 0:
            // 3 of 21 days gives 300 / 21 = 14.
            progressBar.setProgress(item.getCurrentInsistingDays() * 100 / item.getExpectedInsistingDays());
        }
        PassportUtilsKt.setVisible(view.findViewById(ViewIds.v_selected), isChoosed);
        view.setOnClickListener(new GoalItemClickListener(this, position));
        return Unit.INSTANCE;
    }
}
