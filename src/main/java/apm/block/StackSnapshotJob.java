/*
 * Periodic job that captures the main thread's stack as text laid out like a thread dump and turns
 * it into a JSON report through ReportUtil.buildReport, tagged with btype 1. BlockProvider creates
 * it with the main looper's thread and starts its tick on the shared looper thread when block
 * sampling is on. Each tick replaces report with the newest snapshot.
 */
package apm.block;

import android.content.Context;

import app.device.DeliverUtils;
import app.util.StringUtils;
import crash.config.CrashConfig;
import crash.util.ReportUtil;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class StackSnapshotJob extends PeriodicJob {

    public JSONObject report;
    public Context context;
    public String cmdLine;
    public Thread mainThread;
    public CrashConfig config;

    static {
        new LinkedHashMap<>();
    }

    public StackSnapshotJob(Context context, String cmdLine, Thread mainThread, CrashConfig config, SamplingStrategy samplingStrategy) {
        // Passing 0 selects PeriodicJob's default period of 300 ms.
        super(0);

        this.context = context;
        this.cmdLine = cmdLine;
        this.mainThread = mainThread;
        this.config = config;

        DeliverUtils.getBlockDirectory(this.context);
    }

    @Override
    public void doWork() {
        // 收集主线程堆栈信息
        StringBuilder stackInfos = new StringBuilder();
        stackInfos.append(StringUtils.builder("\nCmd line: ").append(this.cmdLine).append("\n").toString());
        stackInfos.append("\"main\" prio=").append(mainThread.getPriority())
                .append(" tid=").append(mainThread.getId())
                .append(" ").append(mainThread.getState())
                .append("\n");

        // The trace is read from another thread, so its frames show wherever the main thread is at
        // that moment and may not match the state printed above.
        for (StackTraceElement stackElem : mainThread.getStackTrace()) {
            stackInfos.append("at ").append(stackElem.toString()).append("\n");
        }

        stackInfos.append("\n");

        String stackInfo = stackInfos.toString();

        this.report = ReportUtil.buildReport(this.context, stackInfo, cmdLine, this.config, 5);

        try {
            // A failed put is only printed; report keeps the fields that buildReport produced.
            report.put("btype", 1);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
}
