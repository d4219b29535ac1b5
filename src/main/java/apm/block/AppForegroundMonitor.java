/*
 * Shared monitor, kept in a static field, that reacts to the app-level switches reported by
 * ActivityLifecycleTracker. Going to the background posts a task that saves the frame counters to
 * a file, and it schedules a ResumeTask on the shared looper thread that sets the foreground flag
 * back to true after 30 seconds. Returning to the foreground reads that flag to decide whether to
 * report the frozen-frame counters and reset them. blockProvider stays null until
 * BlockProvider.init assigns it; until then both handlers only log, and the background handler
 * still schedules the reset.
 */
package apm.block;

import android.app.Activity;
import android.app.Application;

import com.qualafen.crashreporter.core.ApmLifecycleObserver;

import app.util.StringUtils;
import crash.util.LogUtil;
import crash.util.TaskExecutor;

public class AppForegroundMonitor {

    public static volatile AppForegroundMonitor instance = new AppForegroundMonitor();

    public BlockProvider blockProvider;

    public Application.ActivityLifecycleCallbacks activityLifecycleCallbacks;

    /**
     * Set false on each background switch and set back to true by ResumeTask 30 s later;
     * onBackToForeground treats true as the start of a new session.
     */
    public volatile boolean foreground = true;

    public ApmLifecycleObserver observer = new ApmLifecycleObserver();

    private ResumeTask resumeTask;

    public static ApmLifecycleObserver getObserver(AppForegroundMonitor appForegroundMonitor) {
        return appForegroundMonitor.observer;
    }

    public static boolean setForeground(AppForegroundMonitor appForegroundMonitor, boolean foreground) {
        appForegroundMonitor.foreground = foreground;
        return foreground;
    }

    // 从后台切换到前台
    public final void onBackToForeground(Activity activity) {
        LogUtil.logDebug("AppSessionMonitor", new Object[]{activity.getClass().getSimpleName() + ":后台->前台"});

        if (blockProvider != null){
            // Example: a background-then-foreground switch within 30 s sees false, so the counters
            // keep accumulating; after more than 30 s it sees true, and the counters are reported
            // and zeroed.
            Boolean isNewSession = foreground;
            blockProvider.logInfo("onBackgroundToForeground");
            FrozenFrameProvider frameHandler = blockProvider.frameProvider;
            if (frameHandler.isSampling()){

                frameHandler.logInfo("change to foreground, post frozen report if is new session");
                if (isNewSession) {
                    // When frames were counted, the totals are reported directly, with the average
                    // dividing by at least 1 so that zero blocked frames cannot divide by zero;
                    // otherwise PendingFrameReportTask is posted.
                    if (frameHandler.totalFrameCount > 0) {
                        frameHandler.logInfo(StringUtils.builder("mBlockFrameCount, mTotalFrameCount, avg->").append(frameHandler.blockFrameCount)
                                .append(", ").append(frameHandler.totalFrameCount).append(", ")
                                .append(frameHandler.frameTimeSum / Math.max(1L, frameHandler.blockFrameCount)).toString());
                        frameHandler.reportFrozenFrames(frameHandler.blockFrameCount, frameHandler.totalFrameCount, frameHandler.frameTimeSum / Math.max(1L, frameHandler.blockFrameCount));
                    } else {
                        TaskExecutor.INSTANCE.post(new PendingFrameReportTask(frameHandler));
                    }
                    frameHandler.blockFrameCount = 0;
                    frameHandler.totalFrameCount = 0;
                    frameHandler.frameTimeSum = 0;
                }
            }
        }
    }

    // 从前台切换到后台
    public final void onForegroundToBackground(Activity activity){
        LogUtil.logDebug("AppSessionMonitor", new Object[]{ activity.getClass().getSimpleName() + ":前台->后台" });

        if (blockProvider != null){
            blockProvider.logInfo("onForegroundToBackground");
            FrozenFrameProvider frameHandler = blockProvider.frameProvider;
            if (frameHandler.samplerStrategy.sampling) {
                frameHandler.logInfo("change to background，save frame data");
                TaskExecutor.INSTANCE.post(new FrameStatsLogTask(frameHandler));
            }
        }

        foreground = false;
        // Cancelling the earlier pending task means only the latest background switch decides when
        // the flag turns true again.
        if (resumeTask != null) {
            ApmThreads.loopThread.handler.removeCallbacks(resumeTask);
        }
        resumeTask = new ResumeTask(this);
        ApmThreads.loopThread.handler.postDelayed(resumeTask, (long) 30000);
    }

    public static void notifyForeground(AppForegroundMonitor appForegroundMonitor, Activity activity) {
        appForegroundMonitor.onBackToForeground(activity);
    }

    public static void notifyBackground(AppForegroundMonitor appForegroundMonitor, Activity activity) {
        appForegroundMonitor.onForegroundToBackground(activity);
    }
}
