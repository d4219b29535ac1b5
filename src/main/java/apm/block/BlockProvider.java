/*
 * Wires the block-detection pieces together. init builds the block sampling decision from the
 * config, creates the main-thread stack sampler and starts it if this process is sampled, and
 * creates the frozen-frame provider. It then registers the lifecycle tracker on the Application
 * and hands this provider to AppForegroundMonitor. Foreground and background switches reach the
 * frame counters only after init has run, because the monitor's blockProvider is null until then.
 */
package apm.block;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.os.Looper;

import app.util.StringUtils;
import crash.config.CrashConfig;
import crash.util.LogUtil;

public class BlockProvider {

    @SuppressLint("StaticFieldLeak")
    public static BlockProvider instance;

    public FrozenFrameProvider frameProvider;
    public StackSnapshotJob stackJob;

    public void init(Context context, String cmd, CrashConfig config) {

        LogUtil.logInfo("BlockProvider", StringUtils.concat("BlockProvider:", "init BlockProvider"));

        // Switches to the application context, so the Application branch below is also taken when
        // an activity or service context is passed.
        if (!(context instanceof Application)){
            context = context.getApplicationContext();
        }

        int percentEnable = config.getSamplePercent();
        // Any non-zero sample percent enables sampling; the ratio string then decides through a
        // random draw whether this process samples.
        boolean crashSampling = percentEnable != 0;
        int sampleLimit = config.sampleLimit;
        BlockSamplerStrategy samplerStrategy = new BlockSamplerStrategy(crashSampling, config.blockSampleRatio);

        stackJob = new StackSnapshotJob(context, cmd, Looper.getMainLooper().getThread(), config, samplerStrategy);
        // The main-thread stack sampler starts here when this process is sampled; its tick reposts itself every period.
        if (samplerStrategy.needSampling && stackJob.running.compareAndSet(false, true)) {
            // compareAndSet sets running to true only once, so a repeated start on the same job
            // posts no extra tick; PeriodicTask keeps reposting for as long as running stays true.
            ApmThreads.loopThread.handler.post(stackJob.tick);
        }
        frameProvider = new FrozenFrameProvider(context, cmd, config);

        if (context instanceof Application){
            AppForegroundMonitor monitor = AppForegroundMonitor.instance;
            Application application = (Application) context;
            // The tracker object is created only on the first call; later calls reuse the same
            // instance.
            if (monitor.activityLifecycleCallbacks == null) {
                monitor.activityLifecycleCallbacks = new ActivityLifecycleTracker(monitor);
            }
            application.registerActivityLifecycleCallbacks(monitor.activityLifecycleCallbacks);
            AppForegroundMonitor.instance.blockProvider = this;
        }else{
            LogUtil.logError("BlockHandler", "context is not application");
        }
    }

    public void onSamplingChanged(boolean enable) {
    }

    public final void logInfo(String message) {
        LogUtil.logInfo("BlockHandler", StringUtils.concat("BlockHandler:", message));
    }
}
