/*
 * Click listener for one Task row of a DailyTaskAdapter2, holding the row's TaskViewHolder as
 * target and the Task as task. Each of the three variants first sends an EventPingback on
 * task_page in task_detail_blk, tagged with the clicked view's context and the task id. Variant 0
 * then opens the task's feed in FeedInfoActivity. Variant 1 opens TaskAlbumActivity for the
 * adapter's day. Variant 2 builds an award animation description and hands it to the adapter's
 * view controller.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.widget.ImageView;

import app.award.anim.AwardAnimBean;
import app.common.util.AppUtilsKt;
import app.dailytask.DailyTaskAdapter2;
import app.dailytask.DailyTaskViewController;
import app.eventbus.ViewIds;
import app.pingback.EventPingback;
import com.iqiyi.flag.dailytask.album.TaskAlbumActivity;
import com.iqiyi.flag.data.model.Day;
import com.iqiyi.flag.data.model.EnergyCan;
import com.iqiyi.flag.data.model.Task;
import com.iqiyi.flag.feed.FeedInfoActivity;
import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.WeakReference;

public final class TaskItemClickHandler implements View.OnClickListener {
    // Selects which of the merged listener bodies runs
    public final int variant;
    /**
     * The TaskViewHolder whose itemView and adapter supply the context, views, day and view
     * controller.
     */
    public final Object target;
    /**
     * The Task whose id, feed id, energy can and score are read.
     */
    public final Object task;

    @Override
    public final void onClick(View view) {
        Integer month;
        switch (this.variant) {
            case 0:
                EventPingback obtain = EventPingback.obtain();
                Intrinsics.checkExpressionValueIsNotNull(obtain, "EventPingback.obtain()");
                Intrinsics.checkExpressionValueIsNotNull(view, "it");
                AppUtilsKt.applyContextHash(obtain, view.getContext());
                obtain.rpage = "task_page";
                obtain.block3 = "task_detail_blk";
                obtain.rseat = "dyna_click";
                // String.valueOf on a null task id gives the text "null" here, whereas variant 2
                // sets rParam to null.
                obtain.rParam = String.valueOf(((Task) this.task).getTaskId());
                obtain.send();
                FeedInfoActivity.Companion navigator = FeedInfoActivity.Companion;
                View view2 = ((DailyTaskAdapter2.TaskViewHolder) this.target).itemView;
                Intrinsics.checkExpressionValueIsNotNull(view2, "itemView");
                Context context = view2.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context, "itemView.context");
                Long feedId = ((Task) this.task).getFeedId();
                // A task with no feed id opens the feed screen with id 0.
                navigator.startWithFeedId(context, feedId != null ? feedId.longValue() : 0L);
                return;
            case 1:
                EventPingback obtain2 = EventPingback.obtain();
                Intrinsics.checkExpressionValueIsNotNull(obtain2, "EventPingback.obtain()");
                Intrinsics.checkExpressionValueIsNotNull(view, "it");
                AppUtilsKt.applyContextHash(obtain2, view.getContext());
                obtain2.rpage = "task_page";
                obtain2.block3 = "task_detail_blk";
                obtain2.rseat = "moreinfo_btn";
                obtain2.rParam = String.valueOf(((Task) this.task).getTaskId());
                obtain2.send();
                TaskAlbumActivity.Companion taskAlbumLauncher = TaskAlbumActivity.Companion;
                View view3 = ((DailyTaskAdapter2.TaskViewHolder) this.target).itemView;
                Intrinsics.checkExpressionValueIsNotNull(view3, "itemView");
                Context context2 = view3.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context2, "itemView.context");
                Task task = (Task) this.task;
                Day day2 = ((DailyTaskAdapter2.TaskViewHolder) this.target).adapter.day;
                // Month and day each default to 1 when the adapter has no day or the field is
                // null; for example, a day with month 6 and no day value gives month 6, day 1.
                int monthValue = 1;
                if (day2 != null && (month = day2.getMonth()) != null) {
                    monthValue = month.intValue();
                }
                Day day3 = ((DailyTaskAdapter2.TaskViewHolder) this.target).adapter.day;
                int dayOfMonth = 1;
                Integer dayValue;
                if (!(day3 == null || (dayValue = day3.getDay()) == null)) {
                    dayOfMonth = dayValue.intValue();
                }
                taskAlbumLauncher.startWithTask(context2, task, monthValue, dayOfMonth);
                return;
            case 2:
                EventPingback obtain3 = EventPingback.obtain();
                Intrinsics.checkExpressionValueIsNotNull(obtain3, "EventPingback.obtain()");
                Intrinsics.checkExpressionValueIsNotNull(view, "it");
                AppUtilsKt.applyContextHash(obtain3, view.getContext());
                obtain3.rpage = "task_page";
                obtain3.block3 = "task_detail_blk";
                obtain3.rseat = "get_points_btn";
                Long taskId = ((Task) this.task).getTaskId();
                obtain3.rParam = taskId != null ? String.valueOf(taskId.longValue()) : null;
                obtain3.send();
                // The view's tag may hold an ObjectAnimator, which is cancelled before the award
                // bean is built; a tag of any other type is ignored.
                Object tag = view.getTag();
                if (!(tag instanceof ObjectAnimator)) {
                    tag = null;
                }
                ObjectAnimator objectAnimator = (ObjectAnimator) tag;
                if (objectAnimator != null) {
                    objectAnimator.cancel();
                }
                // getLocationInWindow fills in the x and then the y of the iv_task_type icon in
                // the window, and these become the Point given to the AwardAnimBean.
                int[] location = new int[2];
                View view4 = ((DailyTaskAdapter2.TaskViewHolder) this.target).itemView;
                Intrinsics.checkExpressionValueIsNotNull(view4, "itemView");
                ((ImageView) view4.findViewById(ViewIds.iv_task_type)).getLocationInWindow(location);
                Long taskId2 = ((Task) this.task).getTaskId();
                // Fallbacks for null fields: task id 0 and energy can id 1.
                long longValue = taskId2 != null ? taskId2.longValue() : 0;
                EnergyCan energyCan = ((Task) this.task).getEnergyCan();
                int energyCanId = energyCan != null ? energyCan.getId() : 1;
                int score = ((Task) this.task).getScore();
                Point point = new Point(location[0], location[1]);
                View view5 = ((DailyTaskAdapter2.TaskViewHolder) this.target).itemView;
                Intrinsics.checkExpressionValueIsNotNull(view5, "itemView");
                // Both icon views are held only through WeakReferences, so the bean does not keep
                // them strongly reachable.
                WeakReference weakReference = new WeakReference((ImageView) view5.findViewById(ViewIds.iv_task_type));
                View view6 = ((DailyTaskAdapter2.TaskViewHolder) this.target).itemView;
                Intrinsics.checkExpressionValueIsNotNull(view6, "itemView");
                AwardAnimBean awardAnimBean = new AwardAnimBean(longValue, energyCanId, score, point, weakReference, new WeakReference((ImageView) view6.findViewById(ViewIds.iv_award_collected)));
                DailyTaskViewController viewController = ((DailyTaskAdapter2.TaskViewHolder) this.target).adapter.viewController;
                Long taskId3 = ((Task) this.task).getTaskId();
                // The bean is submitted under the task id, or under 0 when the id is null.
                viewController.submitHelperBean(taskId3 != null ? taskId3.longValue() : 0L, awardAnimBean);
                return;
            // Any variant outside 0 to 2 throws a NullPointerException.
            default:
                throw null;
        }
    }

    public TaskItemClickHandler(int variant, Object target, Object task) {
        this.variant = variant;
        this.target = target;
        this.task = task;
    }
}
