/*
 * Handles a tap on a feed card's task. A task in state 1 only shows the task_offline_toast text;
 * otherwise a task with a positive id opens TaskAlbumActivity. An EventPingback is sent after
 * either branch, so taps on offline tasks are counted too.
 */
package app.feed.ui;

import android.content.Context;
import android.view.View;

import com.iqiyi.flag.R;
import com.iqiyi.flag.dailytask.album.TaskAlbumActivity;
import com.iqiyi.flag.data.model.Feed;

import app.common.util.AppUtilsKt;
import app.passport.helper.PassportUtilsKt;
import app.pingback.EventPingback;

public final class TaskClickListener implements View.OnClickListener {
    public final View view;
    public final FeedCardBinder holder;
    public final Feed feed;

    public TaskClickListener(View view, FeedCardBinder holder, Feed feed, int position) {
        this.view = view;
        this.holder = holder;
        this.feed = feed;
    }

    @Override
    public final void onClick(View v) {
        Feed.SimpleTask taskInfo = feed.getTaskInfo();
        if (taskInfo != null && taskInfo.getState() == 1) {
            Context context = view.getContext();
            String message = holder.adapter.getString(R.string.task_offline_toast);
            PassportUtilsKt.showToast(context, message, null);
        } else {
            Feed.SimpleTask launchTaskInfo = feed.getTaskInfo();
            // No launch happens when there is no task info, no id, or an id of 0 or below; for
            // example, id 0 falls through without opening anything.
            if (launchTaskInfo != null && launchTaskInfo.getId() != null) {
                Long id = launchTaskInfo.getId();
                if (id == null) {
                    throw new NullPointerException();
                }
                if (id > 0L) {
                    Context context = view.getContext();
                    Long taskId = launchTaskInfo.getId();
                    if (taskId == null) {
                        throw new NullPointerException();
                    }
                    TaskAlbumActivity.Companion.startWithTaskId(
                            context,
                            taskId.longValue()
                    );
                }
            }
        }
        // The pingback runs for every tap. rParam is the task id as text, such as "42" for id 42,
        // or null when the task or its id is missing.
        EventPingback pingback = EventPingback.obtain();
        AppUtilsKt.applyActivityHash(pingback, holder.adapter.getActivity());
        pingback.rpage = holder.adapter.getUserId();
        pingback.block3 = "dyna_blk";
        pingback.rseat = "task_btn";
        String taskIdParam = null;
        Feed.SimpleTask pingbackTaskInfo = feed.getTaskInfo();
        if (pingbackTaskInfo != null) {
            Long id = pingbackTaskInfo.getId();
            if (id != null) {
                taskIdParam = String.valueOf(id.longValue());
            }
        }
        pingback.rParam = taskIdParam;
        pingback.send();
    }
}
